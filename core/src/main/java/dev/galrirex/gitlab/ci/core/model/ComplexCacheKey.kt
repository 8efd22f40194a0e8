/*
 * File-based CacheKey variant holding a file list and an optional prefix.
 */
package dev.galrirex.gitlab.ci.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ComplexCacheKey(
    val files: List<Path>,
    val prefix: String? = null,
) : CacheKey
