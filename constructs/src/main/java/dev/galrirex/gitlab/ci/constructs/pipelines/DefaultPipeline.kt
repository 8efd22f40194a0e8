/*
 * Holds reusable workflow rules and a factory that builds a pipeline whose workflow admits
 * merge-request events and default-branch commits, then applies the caller's builder block.
 */
package dev.galrirex.gitlab.ci.constructs.pipelines

import dev.galrirex.gitlab.ci.core.model.Pipeline
import dev.galrirex.gitlab.ci.core.model.Rule
import dev.galrirex.gitlab.ci.dsl.PipelineBuilder

object DefaultPipeline {
    object Rules {
        val MERGE_REQUESTS = Rule(
            `if` = "\$CI_PIPELINE_SOURCE == \"merge_request_event\"",
        )
        val DEFAULT_BRANCH = Rule(
            `if` = "\$CI_COMMIT_BRANCH == \$CI_DEFAULT_BRANCH",
        )

        val ONLY_ON_DEFAULT_BRANCH = Rule(
            `if` = "\$CI_COMMIT_BRANCH == \$CI_DEFAULT_BRANCH",
        )

        /**
         * Matches scheduled pipelines and marks them never to run.
         */
        val EXCLUDE_ON_SCHEDULE = Rule(
            `if` = "\$CI_PIPELINE_SOURCE == \"schedule\"",
            `when` = Rule.When.NEVER,
        )

        /**
         * Has no condition, so it matches every pipeline.
         */
        val ALWAYS = Rule(
            `when` = Rule.When.ALWAYS,
        )
    }

    fun defaultPipeline(setup: PipelineBuilder.() -> Unit): Pipeline {
        // Default workflow: run for merge requests and on the default branch
        val builder = PipelineBuilder {
            workflow(
                listOf(
                    Rules.MERGE_REQUESTS,
                    Rules.DEFAULT_BRANCH,
                )
            )
        }
        // Runs after the workflow is set, so the caller's block starts from a builder that already
        // holds it.
        builder.setup()
        return builder.build()
    }
}
