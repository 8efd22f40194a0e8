/*
 * Checks the core renderer on Pipeline and Job models built directly, without the DSL. It compares
 * toYml text, the file written by goesTo, and the keys and values of toJson. The first test sets
 * nearly every job field, which pins down the key order and naming in the output. The second test
 * covers what the renderer leaves out.
 */
package dev.galrirex.gitlab.ci.core

import dev.galrirex.gitlab.ci.core.model.Artifacts
import dev.galrirex.gitlab.ci.core.model.Cache
import dev.galrirex.gitlab.ci.core.model.CacheKey
import dev.galrirex.gitlab.ci.core.model.Environment
import dev.galrirex.gitlab.ci.core.model.Image
import dev.galrirex.gitlab.ci.core.model.Include
import dev.galrirex.gitlab.ci.core.model.Job
import dev.galrirex.gitlab.ci.core.model.Path
import dev.galrirex.gitlab.ci.core.model.Pipeline
import dev.galrirex.gitlab.ci.core.model.ResourceGroup
import dev.galrirex.gitlab.ci.core.model.Rule
import dev.galrirex.gitlab.ci.core.model.Stage
import dev.galrirex.gitlab.ci.core.model.Tag
import dev.galrirex.gitlab.ci.core.model.When
import dev.galrirex.gitlab.ci.core.model.Workflow
import java.nio.file.Files
import kotlin.io.path.createTempFile
import kotlin.test.Test
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlin.test.assertEquals
import kotlin.time.Duration.Companion.minutes

class RendererTest {
    private val build = Stage("build")
    private val deploy = Stage("deploy")

    @Test
    fun `a pipeline renders as GitLab CI YAML and goes to a file`() {
        // This job exercises image, variables, artifacts with two report kinds, a cache keyed on
        // files with a prefix, and tags.
        val compile = Job(
            name = "compile",
            stage = build,
            image = Image.of("maven:3.9"),
            variables = mapOf("MAVEN_OPTS" to "-Xmx1g"),
            script = listOf("mvn package"),
            artifacts = Artifacts(
                paths = listOf(Path("target/")),
                expireIn = 90.minutes,
                reports = listOf(
                    Artifacts.JunitReport(listOf(Path("target/surefire-reports/*.xml"))),
                    Artifacts.CoverageReport(Path("target/site/cobertura.xml")),
                ),
            ),
            cache = listOf(Cache(paths = listOf(Path(".m2/")), key = CacheKey.of(listOf(Path("pom.xml")), "mvn"))),
            tags = listOf(Tag.of("docker")),
        )
        // This job covers needs by job name, a manual rule tied to changed paths, and a plain
        // cache key made with the infix `of`. It also sets an environment, a resource group and a
        // timeout.
        val release = Job(
            name = "release",
            stage = deploy,
            needs = listOf("compile"),
            script = listOf("./release.sh"),
            rules = listOf(Rule(changes = Rule.Change(listOf(Path("src/**/*"))), `when` = Rule.When.MANUAL)),
            cache = listOf(Cache(key = CacheKey of "release", `when` = When.ALWAYS, policy = Cache.Policy.PULL)),
            environment = Environment(name = "production", deploymentTier = Environment.DeploymentTier.PRODUCTION),
            resourceGroup = ResourceGroup.of("production"),
            timeout = 30.minutes,
        )
        // Includes and a workflow are set here, so the include and workflow sections come before
        // stages in the output.
        val pipeline = Pipeline(
            includes = listOf(Include.from("group/templates", "/ci/base.yml")),
            workflow = Workflow(rules = listOf(Rule(`if` = "\$CI_COMMIT_BRANCH == \$CI_DEFAULT_BRANCH"))),
            stages = listOf(build, deploy),
            jobs = listOf(compile, release),
        )
        // The keys do not follow constructor order: top level is include, workflow, stages, then
        // one map per job. Within a job, artifacts and rules come before script, and timeout comes
        // before resource_group. camelCase names become snake_case. Durations render as whole
        // seconds: 90.minutes gives 5400s and 30.minutes gives 1800s. The coverage report also
        // gains coverage_format: cobertura, which the test never sets.
        val expected = """
            include:
              - project: group/templates
                file: /ci/base.yml
            workflow:
              rules:
                - if: ${'$'}CI_COMMIT_BRANCH == ${'$'}CI_DEFAULT_BRANCH
            stages:
              - build
              - deploy
            compile:
              stage: build
              image:
                name: maven:3.9
              variables:
                MAVEN_OPTS: -Xmx1g
              artifacts:
                expire_in: 5400s
                paths:
                  - target/
                reports:
                  junit:
                    - target/surefire-reports/*.xml
                  coverage_report:
                    path: target/site/cobertura.xml
                    coverage_format: cobertura
              script:
                - mvn package
              cache:
                - paths:
                    - .m2/
                  key:
                    files:
                      - pom.xml
                    prefix: mvn
              tags:
                - docker
            release:
              stage: deploy
              needs:
                - compile
              rules:
                - changes:
                    paths:
                      - src/**/*
                  when: manual
              script:
                - ./release.sh
              cache:
                - key: release
                  when: always
                  policy: pull
              timeout: 1800s
              resource_group: production
              environment:
                name: production
                deployment_tier: production
        """.trimIndent() + "\n"

        // The rendered text ends with a newline, which is why "\n" was appended after trimIndent.
        assertEquals(expected, pipeline.toYml())
        val file = createTempFile(suffix = ".yml")
        // goesTo takes the path as a string and writes the same YAML, which is compared line by
        // line.
        pipeline.goesTo(file.toString())
        assertEquals(expected.lines(), Files.readAllLines(file))
    }

    @Test
    fun `empty includes, null ref and prefix, and repeated job names are left out`() {
        // This job is reused below under the same name "test".
        val job = Job(name = "test", stage = build, script = listOf("true"))
        // Two jobs share the key "test", so only one survives, and its script shows the later copy
        // wins. Empty includes and a null workflow produce no keys.
        val pipeline = Pipeline(
            includes = emptyList(),
            stages = listOf(build),
            jobs = listOf(job, job.copy(script = listOf("false"))),
        )
        // Only stages and test remain: there is no include key for the empty list and no workflow
        // key for null.
        assertEquals(setOf("stages", "test"), pipeline.toJson().keys)
        assertEquals("""["false"]""", pipeline.toJson()["test"]!!.jsonObject["script"].toString())

        // The cache key has files but no prefix, and the include has no ref, so both null fields
        // should be absent from the JSON.
        val keyAndInclude = Pipeline(
            includes = listOf(Include.from("group/templates", "/ci/base.yml")),
            jobs = listOf(job.copy(cache = listOf(Cache(key = CacheKey.of(listOf(Path("pom.xml"))))))),
        ).toJson()
        // An include renders as an object with only project and file when ref is null.
        assertEquals("""[{"project":"group/templates","file":"/ci/base.yml"}]""", keyAndInclude["include"].toString())
        assertEquals("""{"files":["pom.xml"]}""", keyAndInclude["test"]!!.jsonObject["cache"]!!.jsonArray[0].jsonObject["key"].toString())
    }
}
