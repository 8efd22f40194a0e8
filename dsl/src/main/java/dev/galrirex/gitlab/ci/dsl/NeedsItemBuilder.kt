/*
 * Lets a needs block add each job by writing a unary plus before it.
 */
package dev.galrirex.gitlab.ci.dsl

import dev.galrirex.gitlab.ci.core.model.Job

@GitlabCiDslMarker
class NeedsItemBuilder : ListItemBuilder<Job>() {
    operator fun Job.unaryPlus() {
        items += this
    }
}
