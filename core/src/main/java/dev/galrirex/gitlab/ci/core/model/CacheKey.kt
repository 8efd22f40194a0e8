/*
 * Sealed cache key serialized via CacheKeySerializer; the factories build a plain string key or a
 * file-list key.
 */
package dev.galrirex.gitlab.ci.core.model

import kotlinx.serialization.Serializable

@Serializable(with = CacheKeySerializer::class)
sealed interface CacheKey {
    companion object {
        /**
         * Being infix, this allows writing CacheKey of "name".
         */
        infix fun of(key: String): SimpleCacheKey = SimpleCacheKey(key)

        fun of(files: List<Path>, prefix: String? = null): ComplexCacheKey = ComplexCacheKey(files, prefix)
    }
}
