package dev.galrirex.gitlab.ci.dsl.reports

import dev.galrirex.gitlab.ci.core.model.Artifacts
import dev.galrirex.gitlab.ci.dsl.GitlabCiDslMarker
import dev.galrirex.gitlab.ci.dsl.ListItemBuilder

/**
 * DSL builder for [Artifacts.Report] list items.
 *
 * @see Artifacts.Report
 */
@GitlabCiDslMarker
public class ReportsBuilder : ListItemBuilder<Artifacts.Report>() {

    /**
     * Adds a report to the reports list.
     */
    public operator fun Artifacts.Report.unaryPlus() {
        // Appends in call order without de-duplication, so adding the same report twice lists it
        // twice.
        items.add(this)
    }
}
