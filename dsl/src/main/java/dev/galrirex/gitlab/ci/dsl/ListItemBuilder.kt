package dev.galrirex.gitlab.ci.dsl

/**
 * Base of the builders that gather a list; subclasses add to items.
 */
abstract class ListItemBuilder<T> {
    /**
     * Items keep insertion order, and that order is the rendered order.
     */
    protected val items: MutableList<T> = mutableListOf()

    // Hands back a copy, so later additions leave a built list unchanged.
    open fun build(): List<T> = items.toList()
}
