/*
 * Gathers Rule values into a list; the setup block runs during construction, so the rules already
 * exist when build returns them.
 */
package dev.galrirex.gitlab.ci.dsl

import dev.galrirex.gitlab.ci.core.model.Rule

@GitlabCiDslMarker
class RulesBuilder(setup: RulesBuilder.() -> Unit = {}) : ListItemBuilder<Rule>() {

	init {
		setup.invoke(this)
	}

	operator fun Rule.unaryPlus() {
		items.add(this)
	}

	operator fun List<Rule>.unaryPlus() {
		items.addAll(this)
	}

	// Only builds the Rule; prefix the call with + to add it.
	fun rule(init: RuleBuilder.() -> Unit): Rule {
		val builder = RuleBuilder()
		builder.init()
		return builder.build()
	}

	override fun build(): List<Rule> {
		return items
	}
}
