/*
 * Builds a Workflow from an optional name and a rule list; the setup block runs in the
 * constructor, and every rules overload appends to the same list.
 */
package dev.galrirex.gitlab.ci.dsl

import dev.galrirex.gitlab.ci.core.model.Rule
import dev.galrirex.gitlab.ci.core.model.Workflow

@GitlabCiDslMarker
class WorkflowBuilder(setup: WorkflowBuilder.() -> Unit = {}) {
	var name: String? = null

	private val rules = mutableListOf<Rule>()

	init {
		setup.invoke(this)
	}

	fun rules(init: RulesBuilder.() -> Unit) {
		rules(RulesBuilder().apply(init).build())
	}

	fun rules(rules: List<Rule>) {
		this.rules.addAll(rules)
	}

	fun rules(vararg rule: Rule) {
		this.rules.addAll(rule)
	}

	fun build(): Workflow {
		// At least one rules call with a non-empty result must come before build, or it throws.
		if (rules.isEmpty()) {
			throw Exception("workflow must have rules")
		}
		return Workflow(name = name, rules = rules)
	}
}
