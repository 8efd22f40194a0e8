package dev.galrirex.gitlab.ci.core.model

/**
 * Writes a Path as just its name.
 */
object PathSerializer : SingleValueSerializer<Path>() {
    override fun extractValue(value: Path): String = value.name
}
