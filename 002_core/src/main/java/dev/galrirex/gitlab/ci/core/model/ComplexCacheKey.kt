package dev.galrirex.gitlab.ci.core.model

/**
 * Holds the files a cache key is derived from, plus an optional prefix.
 */
data class ComplexCacheKey(
    val files: List<Path>,
    val prefix: String? = null,
) : CacheKey
