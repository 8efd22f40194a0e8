/*
 * Accumulates one named job's settings from a setup lambda and nested builders, then assembles a
 * Job. Artifacts and cache are replaced on each call, while needs, scripts, rules and tags append.
 * build requires a stage and at least one script line, keeps only the names of needed jobs, and
 * turns the optional cache into a list of zero or one entry.
 */
package dev.galrirex.gitlab.ci.dsl

import dev.galrirex.gitlab.ci.core.model.Artifacts
import dev.galrirex.gitlab.ci.core.model.Cache
import dev.galrirex.gitlab.ci.core.model.Image
import dev.galrirex.gitlab.ci.core.model.Job
import dev.galrirex.gitlab.ci.core.model.ResourceGroup
import dev.galrirex.gitlab.ci.core.model.Rule
import dev.galrirex.gitlab.ci.core.model.Stage
import dev.galrirex.gitlab.ci.core.model.Tag
import kotlin.time.Duration

@GitlabCiDslMarker
open class JobBuilder(
    private val name: String,
    setup: JobBuilder.() -> Unit = {},
) {
    lateinit var stage: Stage
    var image: Image? = null
    // This starts as an empty map and interruptible starts as false, not null, so both reach the
    // Job unless cleared.
    var variables: Map<String, String>? = emptyMap()
    private var artifacts: Artifacts? = null
    private val needs: MutableList<Job> = mutableListOf()
    private val scripts: MutableList<String> = mutableListOf()
    var interruptible: Boolean? = false
    private val rules: MutableList<Rule> = mutableListOf()
    private var cache: Cache? = null
    private val tags: MutableList<Tag> = mutableListOf()
    var resourceGroup: ResourceGroup? = null
    var timeout: Duration? = null
    var coverage: String? = null

    // Runs after every property initializer above, so the setup lambda sees initialized lists.
    init {
        apply(setup)
    }

    fun artifacts(init: ArtifactsBuilder.() -> Unit = {}): Artifacts {
        artifacts = ArtifactsBuilder().apply(init).build()
        return artifacts!!
    }

    fun needs(init: NeedsItemBuilder.() -> Unit) {
        needs += NeedsItemBuilder().apply(init).build()
    }

    fun needs(vararg job: Job) {
        needs += job.asList()
    }

    fun scripts(init: ScriptItemBuilder.() -> Unit) {
        scripts += ScriptItemBuilder().apply(init).build()
    }

    fun cache(cache: Cache) {
        this.cache = cache
    }

    fun cache(init: CacheBuilder.() -> Unit): Cache {
        cache = CacheBuilder().apply(init).build()
        return cache!!
    }

    fun rules(init: RulesBuilder.() -> Unit) {
        rules(RulesBuilder().apply(init).build())
    }

    // The parameter shadows the field, hence this.rules; the vararg overload below needs no
    // qualifier because its parameter is named rule.
    fun rules(rules: List<Rule>) {
        this.rules += rules
    }

    fun rules(vararg rule: Rule) {
        rules += rule
    }

    fun tags(vararg tag: Tag) {
        tags += tag.asList()
    }

    fun build(): Job {
        if (!::stage.isInitialized) {
            throw Exception("every job needs a stage")
        }
        // For a job named test with no scripts call, this throws "test does not have a script
        // section".
        if (scripts.isEmpty()) {
            throw Exception("$name does not have a script section")
        }
        return Job(
            name = name,
            stage = stage,
            image = image,
            variables = variables,
            needs = needs.map { it.name },
            artifacts = artifacts,
            rules = rules,
            script = scripts,
            cache = listOfNotNull(cache),
            coverage = coverage,
            interruptible = interruptible,
            timeout = timeout,
            resourceGroup = resourceGroup,
            tags = tags,
            environment = null,
        )
    }
}
