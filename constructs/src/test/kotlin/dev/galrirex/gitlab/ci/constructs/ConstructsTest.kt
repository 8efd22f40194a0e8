/*
 * Checks the constructs module's ready-made Maven and Codecov jobs and its default pipeline. Each
 * test builds a pipeline through the DSL. It then either compares the whole toYml text or inspects
 * the model's stages, jobs and workflow directly. The two Stage fields are shared by the tests and
 * handed to jobs by reference.
 */
package dev.galrirex.gitlab.ci.constructs

import dev.galrirex.gitlab.ci.constructs.jobs.CodecovJob.codecovJob
import dev.galrirex.gitlab.ci.constructs.jobs.MvnJob.mvnJob
import dev.galrirex.gitlab.ci.constructs.jobs.MvnJob.mvnwJob
import dev.galrirex.gitlab.ci.constructs.pipelines.DefaultPipeline
import dev.galrirex.gitlab.ci.constructs.pipelines.DefaultPipeline.defaultPipeline
import dev.galrirex.gitlab.ci.core.model.Image
import dev.galrirex.gitlab.ci.core.model.Stage
import dev.galrirex.gitlab.ci.core.toYml
import dev.galrirex.gitlab.ci.dsl.PipelineBuilder
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class ConstructsTest {
    /**
     * The rendered "stages:" list and each job's "stage:" value come from these names.
     */
    private val build = Stage("build")
    private val report = Stage("report")

    @Test
    fun `ready-made jobs carry image, script and the Maven cache`() {
        val pipeline = PipelineBuilder {
            stages {
                +build
                +report
            }
            // The expected YAML shows the result: "compile" becomes the job key, and "package"
            // ends the script line after -Dmaven.repo.local=.m2/repository --batch-mode. The
            // maven:3.9.1-eclipse-temurin-17 image and the .m2/ cache are added without being set
            // here.
            mvnJob("compile", "package") { stage = build }
            mvnwJob("verify", "verify") {
                stage = build
                // Setting image in the block overrides the default image. "verify" keeps the
                // ./mvnw script but renders with eclipse-temurin:21-jdk.
                image = Image.of("eclipse-temurin:21-jdk")
            }
            // The Codecov script renders as one multi-line "|-" string, not three list items.
            codecovJob { stage = report }
        }.build()

        // ${'$'} puts a literal dollar sign into the raw string, so $CODECOV_TOKEN is not treated
        // as a template. The "\n" is added because toYml output ends with a newline.
        assertEquals(
            """
            stages:
              - build
              - report
            compile:
              stage: build
              image:
                name: maven:3.9.1-eclipse-temurin-17
              script:
                - mvn -Dmaven.repo.local=.m2/repository --batch-mode package
              cache:
                - paths:
                    - .m2/
            verify:
              stage: build
              image:
                name: eclipse-temurin:21-jdk
              script:
                - ./mvnw -Dmaven.repo.local=.m2/repository --batch-mode verify
              cache:
                - paths:
                    - .m2/
            codecov:
              stage: report
              image:
                name: curlimages/curl
              script:
                - |-
                  curl -Os https://uploader.codecov.io/latest/alpine/codecov
                  chmod +x codecov
                  ./codecov -t ${'$'}CODECOV_TOKEN
            """.trimIndent() + "\n",
            pipeline.toYml(),
        )
    }

    @Test
    fun `a ready-made job without a stage fails`() {
        // No build() is called here. PipelineBuilder runs its setup block in init, so the missing
        // stage is rejected while the job is being added.
        assertEquals("every job needs a stage", assertFailsWith<Exception> {
            PipelineBuilder { mvnJob("compile", "package") }
        }.message)
    }

    @Test
    fun `the default pipeline runs for merge requests and on the default branch unless replaced`() {
        // defaultPipeline returns the model directly, which is why stages, jobs and workflow can
        // be read without a build() call.
        val pipeline = defaultPipeline {
            stages { +build }
            mvnJob("compile", "package") { stage = build }
        }
        // Only the text before "\nstages:" is compared, which isolates the two workflow rules the
        // default adds.
        assertEquals(
            """
            workflow:
              rules:
                - if: ${'$'}CI_PIPELINE_SOURCE == "merge_request_event"
                - if: ${'$'}CI_COMMIT_BRANCH == ${'$'}CI_DEFAULT_BRANCH
            """.trimIndent(),
            pipeline.toYml().substringBefore("\nstages:"),
        )
        assertEquals(listOf("build"), pipeline.stages.map { it.name })
        assertEquals(listOf("compile"), pipeline.jobs.map { it.name })

        // A workflow given in the block replaces the default one. The rules list is exactly
        // [ALWAYS], so neither default rule is kept.
        val replaced = defaultPipeline { workflow(listOf(DefaultPipeline.Rules.ALWAYS)) }
        assertEquals(listOf(DefaultPipeline.Rules.ALWAYS), replaced.workflow!!.rules)
    }
}
