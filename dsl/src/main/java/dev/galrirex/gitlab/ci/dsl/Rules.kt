/*
 * Shared rule constants, built once through the rule DSL.
 */
package dev.galrirex.gitlab.ci.dsl

import dev.galrirex.gitlab.ci.core.model.Rule

object Rules {
    val ONLY_ON_MERGE_REQUESTS = RuleBuilder {
        `if` = "\$CI_PIPELINE_SOURCE == \"merge_request_event\""
    }.build()

    // Skip scheduled pipelines, run in every other case
    val EXCLUDE_ON_SCHEDULE = RulesBuilder {
        +rule {
            `if` = "\$CI_PIPELINE_SOURCE == \"schedule\""
            `when` = Rule.When.NEVER
        }
        +rule {
            // GitLab applies the first matching rule, so this catch-all must stay after the NEVER
            // rule.
            `when` = Rule.When.ALWAYS
        }
    }.build()
}
