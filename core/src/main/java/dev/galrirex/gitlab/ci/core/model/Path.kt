/*
 * Wraps a path name whose serialization is delegated to PathSerializer.
 */
package dev.galrirex.gitlab.ci.core.model

import kotlinx.serialization.Serializable

@Serializable(with = PathSerializer::class)
data class Path(val name: String)
