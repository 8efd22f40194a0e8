/*
 * Builds a rule change condition and refuses to finish unless paths was assigned; compareTo falls
 * back to an empty list.
 */
package dev.galrirex.gitlab.ci.dsl

import dev.galrirex.gitlab.ci.core.model.Path
import dev.galrirex.gitlab.ci.core.model.Rule

@GitlabCiDslMarker
class ChangeBuilder : Builder<Rule.Change> {
    /**
     * Must be set before build, which otherwise throws a plain Exception.
     */
    lateinit var paths: List<Path>
    var compareTo: List<String> = listOf()

    override fun build(): Rule.Change {
        if (!::paths.isInitialized) {
            throw Exception("every change needs paths")
        }
        return Rule.Change(
            paths = paths,
            compareTo = compareTo,
        )
    }
}
