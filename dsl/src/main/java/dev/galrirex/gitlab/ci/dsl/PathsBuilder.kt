/*
 * Lets a block collect path strings, each added with a leading unary plus.
 */
package dev.galrirex.gitlab.ci.dsl

@GitlabCiDslMarker
class PathsBuilder : ListItemBuilder<String>() {
    operator fun String.unaryPlus() {
        items += this
    }
}
