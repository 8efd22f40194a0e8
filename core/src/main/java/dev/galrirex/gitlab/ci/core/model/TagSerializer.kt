/*
 * Serializes a Tag as nothing but its name string.
 */
package dev.galrirex.gitlab.ci.core.model

internal object TagSerializer : SingleValueSerializer<Tag>() {

	override fun extractValue(value: Tag): String = value.name

}
