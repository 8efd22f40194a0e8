/*
 * Collects script command strings; unary plus appends one command or a whole list.
 */
package dev.galrirex.gitlab.ci.dsl

@GitlabCiDslMarker
class ScriptItemBuilder : ListItemBuilder<String>() {
	operator fun String.unaryPlus() {
		items.add(this)
	}

	operator fun List<String>.unaryPlus() {
		items.addAll(this)
	}
}
