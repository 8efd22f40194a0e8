/*
 * Serializes a Stage as nothing but its name string.
 */
package dev.galrirex.gitlab.ci.core.model

internal object StageSerializer : SingleValueSerializer<Stage>() {

	override fun extractValue(value: Stage): String = value.name

}
