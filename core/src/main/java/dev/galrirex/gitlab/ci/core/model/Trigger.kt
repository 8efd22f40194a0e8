package dev.galrirex.gitlab.ci.core.model

import kotlinx.serialization.Serializable

/**
 * Starts a pipeline in another project, on its default branch unless one is given.
 */
@Serializable
data class Trigger(
    val project: String,
    val branch: String? = null,
)
