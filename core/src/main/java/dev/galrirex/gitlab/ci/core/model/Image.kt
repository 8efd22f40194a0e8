/*
 * Serializable container image name with an optional entrypoint; both factory methods pass their
 * arguments unchanged to the constructor.
 */
package dev.galrirex.gitlab.ci.core.model

import kotlinx.serialization.Serializable

@Serializable
data class Image(
    val name: String,
    val entrypoint: String? = null
) {
    companion object {
        fun of(name: String): Image = Image(name)
        fun of(name: String, entrypoint: String?): Image = Image(name, entrypoint)
    }
}
