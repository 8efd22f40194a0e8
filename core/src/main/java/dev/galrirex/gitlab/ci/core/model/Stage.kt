package dev.galrirex.gitlab.ci.core.model

import kotlinx.serialization.Serializable

/**
 * A stage is a definition of a step of the pipeline.
 */
@Serializable(with = StageSerializer::class)
public data class Stage(
	val name: String,
)
