/*
 * Defines a runner tag, which TagSerializer writes out as its bare name string.
 */
package dev.galrirex.gitlab.ci.core.model

import kotlinx.serialization.Serializable

/**
 * Tags are attached to runners.
 */
@Serializable(with = TagSerializer::class)
public data class Tag(
	val name: String,
) {
	public companion object {
		public fun of(name: String): Tag = Tag(
			name = name,
		)
	}
}
