/*
 * Collects script lines through unary plus, taking one string or a whole list, appended in call
 * order.
 */
package dev.galrirex.gitlab.ci.dsl.scripts

import dev.galrirex.gitlab.ci.dsl.GitlabCiDslMarker
import dev.galrirex.gitlab.ci.dsl.ListItemBuilder

/**
 * DSL builder for script lists.
 */
@GitlabCiDslMarker
public class ScriptItemBuilder : ListItemBuilder<String>() {

    public operator fun String.unaryPlus() {
        items.add(this)
    }

    /**
     * An empty list adds nothing; duplicates are kept.
     */
    public operator fun List<String>.unaryPlus() {
        items.addAll(this)
    }
}
