/*
 * Gathers stages, an optional workflow and jobs from a setup block run at construction, then
 * build() packs them into a Pipeline. Each stages call appends to the stage list. Each workflow
 * call replaces the earlier workflow. Each job call adds a finished Job in call order, so later
 * duplicates follow earlier ones.
 */
package dev.galrirex.gitlab.ci.dsl

import dev.galrirex.gitlab.ci.core.model.Job
import dev.galrirex.gitlab.ci.core.model.Pipeline
import dev.galrirex.gitlab.ci.core.model.Rule
import dev.galrirex.gitlab.ci.core.model.Stage
import dev.galrirex.gitlab.ci.core.model.Workflow

@GitlabCiDslMarker
class PipelineBuilder(
    setup: PipelineBuilder.() -> Unit = {},
) : Builder<Pipeline> {
    private val stages: MutableList<Stage> = mutableListOf()
    private var workflow: Workflow? = null
    private val jobs: MutableList<Job> = mutableListOf()

    init {
        // Because setup runs here, failures from nested builders are thrown by the constructor,
        // before build() is ever called.
        apply(setup)
    }

    fun stages(init: StagesItemBuilder.() -> Unit) {
        stages += StagesItemBuilder().apply(init).build()
    }

    // Replaces any earlier workflow.
    fun workflow(init: WorkflowBuilder.() -> Unit) {
        workflow = WorkflowBuilder(init).build()
    }

    fun workflow(rules: List<Rule>) = workflow { rules(rules) }

    fun job(job: Job) {
        jobs += job
    }

    override fun build(): Pipeline = Pipeline(
        workflow = workflow,
        stages = stages,
        jobs = jobs,
    )
}
