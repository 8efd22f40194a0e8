/*
 * Holds one rule's conditions in mutable fields, set directly or through the changes and variables
 * helpers, and copies them unchanged into a Rule.
 */
package dev.galrirex.gitlab.ci.dsl

import dev.galrirex.gitlab.ci.core.model.Rule

@GitlabCiDslMarker
class RuleBuilder(
    setup: RuleBuilder.() -> Unit = {},
) {
    var `if`: String? = null
    var changes: Rule.Change? = null
    var exists: List<String> = emptyList()
    var allowFailure: Boolean? = null
    var variables: Map<String, String> = mutableMapOf()
    var `when`: Rule.When? = null

    init {
        apply(setup)
    }

    fun changes(init: ChangeBuilder.() -> Unit) {
        changes = ChangeBuilder().apply(init).build()
    }

    // Each call merges into a new map, so a repeated key keeps the last value: variables("A" to
    // "1", "A" to "2") leaves A mapped to 2.
    fun variables(vararg entries: Pair<String, String>) {
        variables += entries.asList()
    }

    fun build(): Rule = Rule(
        `if` = `if`,
        changes = changes,
        exists = exists,
        allowFailure = allowFailure,
        variables = variables,
        `when` = `when`,
    )
}
