/*
 * Collects optional artifact settings in mutable properties and two appending functions, then
 * copies their current values into an Artifacts model on build. Nothing is checked, so unset
 * fields stay null.
 */
package dev.galrirex.gitlab.ci.dsl

import dev.galrirex.gitlab.ci.core.model.Artifacts
import dev.galrirex.gitlab.ci.core.model.Path
import dev.galrirex.gitlab.ci.core.model.When
import dev.galrirex.gitlab.ci.dsl.paths.PathsBuilder
import kotlin.time.Duration

@GitlabCiDslMarker
class ArtifactsBuilder : Builder<Artifacts> {
    var name: String? = null
    var public: Boolean? = null
    var expireIn: Duration? = null
    var exposeAs: String? = null
    private var paths: List<Path> = mutableListOf()
    var untracked: Boolean? = null
    var `when`: When? = null
    private var reports: List<Artifacts.Report> = mutableListOf()

    /**
     * Each call builds a fresh path list and appends it, so repeated calls add paths rather than
     * replacing them.
     */
    fun paths(init: PathsBuilder.() -> Unit) {
        val pathsBuilder = PathsBuilder()
        pathsBuilder.init()
        paths += pathsBuilder.build()
    }

    /**
     * Reports passed across several calls all accumulate in call order.
     */
    fun reports(vararg report: Artifacts.Report) {
        reports += report
    }

    override fun build(): Artifacts = Artifacts(
        name = name,
        public = public,
        expireIn = expireIn,
        exposeAs = exposeAs,
        paths = paths,
        reports = reports,
        untracked = untracked,
        `when` = `when`,
    )
}
