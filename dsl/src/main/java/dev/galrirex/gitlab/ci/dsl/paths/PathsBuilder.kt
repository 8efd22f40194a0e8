package dev.galrirex.gitlab.ci.dsl.paths

import dev.galrirex.gitlab.ci.core.model.Path
import dev.galrirex.gitlab.ci.dsl.GitlabCiDslMarker
import dev.galrirex.gitlab.ci.dsl.ListItemBuilder

/**
 * DSL builder for [Path] list items.
 *
 * @see Path
 */
@GitlabCiDslMarker
public class PathsBuilder : ListItemBuilder<Path>() {

    /**
     * Adds a path to the paths list.
     */
    public operator fun Path.unaryPlus() {
        // Appends in call order with no de-duplication, so repeated paths stay in the list.
        items.add(this)
    }

    /**
     * Adds a path to the paths list.
     */
    public operator fun String.unaryPlus() {
        // Wraps the raw string in Path as written; an empty string still becomes an entry.
        items.add(Path(this))
    }
}
