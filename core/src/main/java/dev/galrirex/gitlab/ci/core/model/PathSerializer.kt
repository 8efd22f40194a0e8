/*
 * Supplies a Path's name as the value that SingleValueSerializer works with.
 */
package dev.galrirex.gitlab.ci.core.model

internal object PathSerializer : SingleValueSerializer<Path>() {
    override fun extractValue(value: Path): String = value.name
}
