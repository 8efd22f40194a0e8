/*
 * Gathers cache settings, through the constructor lambda or a block applied afterwards, and turns
 * them into a Cache whose key is always null.
 */
package dev.galrirex.gitlab.ci.dsl

import dev.galrirex.gitlab.ci.core.model.Cache
import dev.galrirex.gitlab.ci.core.model.Path
import dev.galrirex.gitlab.ci.core.model.When
import dev.galrirex.gitlab.ci.dsl.paths.PathsBuilder

@GitlabCiDslMarker
class CacheBuilder(
    setup: CacheBuilder.() -> Unit = {},
) : Builder<Cache> {
    private val paths: MutableList<Path> = mutableListOf()
    var `when`: When? = null
    var untracked: Boolean? = null
    var policy: Cache.Policy? = null

    fun paths(init: PathsBuilder.() -> Unit) {
        val pathsBuilder = PathsBuilder()
        pathsBuilder.init()
        paths += pathsBuilder.build()
    }

    // This block sits below the property declarations, so paths and the other fields are
    // initialized before setup runs against them.
    init {
        setup()
    }

    override fun build(): Cache = Cache(
        paths = paths,
        key = null,
        `when` = `when`,
        untracked = untracked,
        policy = policy,
    )
}
