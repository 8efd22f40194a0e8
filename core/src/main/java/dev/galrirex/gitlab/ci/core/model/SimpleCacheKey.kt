package dev.galrirex.gitlab.ci.core.model

/**
 * Just a simple cache key, consisting of one single key.
 */
data class SimpleCacheKey(
	val key: String,
) : CacheKey
