package dev.galrirex.gitlab.ci.dsl.tags

import dev.galrirex.gitlab.ci.core.model.Tag
import dev.galrirex.gitlab.ci.dsl.GitlabCiDslMarker
import dev.galrirex.gitlab.ci.dsl.ListItemBuilder

/**
 * DSL builder for [Tag] list items.
 *
 * @see Tag
 */
@GitlabCiDslMarker
public class TagItemBuilder : ListItemBuilder<Tag>() {

    /**
     * Adds a tag to the tags list.
     */
    public operator fun String.unaryPlus() {
        // Wraps the string as written in Tag; duplicates and empty strings are kept.
        items.add(Tag(this))
    }

    /**
     * Adds a tag to the tags list.
     */
    public operator fun Tag.unaryPlus() {
        items.add(this)
    }

    /**
     * Adds a list of tags to the tags list.
     */
    public operator fun List<Tag>.unaryPlus() {
        // Appends all tags in list order; an empty list adds nothing.
        items.addAll(this)
    }
}
