/*
 * Collects pipeline stages; unary plus appends each Stage in the order written.
 */
package dev.galrirex.gitlab.ci.dsl

import dev.galrirex.gitlab.ci.core.model.Stage

@GitlabCiDslMarker
class StagesItemBuilder : ListItemBuilder<Stage>() {
    operator fun Stage.unaryPlus() {
        items.add(this)
    }
}
