package dev.galrirex.gitlab.ci.dsl.needs

import dev.galrirex.gitlab.ci.core.model.Job
import dev.galrirex.gitlab.ci.dsl.GitlabCiDslMarker
import dev.galrirex.gitlab.ci.dsl.ListItemBuilder

/**
 * DSL builder for [Job] lists.
 *
 * @see Job
 */
@GitlabCiDslMarker
public class NeedsItemBuilder : ListItemBuilder<Job>() {

    /**
     * Adds a need to the needed list.
     */
    public operator fun Job.unaryPlus() {
        // Keeps call order and duplicates, since items is appended to without any check, so
        // needing the same job twice lists it twice.
        items.add(this)
    }
}
