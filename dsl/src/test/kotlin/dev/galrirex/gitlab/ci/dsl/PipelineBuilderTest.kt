/*
 * Runs the DSL end to end, with nested builders for stages, workflow, job fields, artifacts, cache
 * and rules, and compares the toYml result. It also checks the messages thrown by JobBuilder,
 * PipelineBuilder and RuleBuilder when required parts are missing.
 */
package dev.galrirex.gitlab.ci.dsl

import dev.galrirex.gitlab.ci.core.model.Artifacts
import dev.galrirex.gitlab.ci.core.model.Cache
import dev.galrirex.gitlab.ci.core.model.Image
import dev.galrirex.gitlab.ci.core.model.Path
import dev.galrirex.gitlab.ci.core.model.Rule
import dev.galrirex.gitlab.ci.core.model.Stage
import dev.galrirex.gitlab.ci.core.model.Tag
import dev.galrirex.gitlab.ci.core.toYml
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class PipelineBuilderTest {
    private val build = Stage("build")
    private val deploy = Stage("deploy")

    @Test
    fun `a pipeline built with the DSL renders as YAML`() {
        val pipeline = PipelineBuilder {
            stages {
                +build
                +deploy
            }
            // ONLY_ON_MERGE_REQUESTS renders as a single if-rule on CI_PIPELINE_SOURCE ==
            // "merge_request_event".
            workflow { rules(Rules.ONLY_ON_MERGE_REQUESTS) }
            // The compile job is built first and kept in a local, so that release can refer to it
            // in needs.
            val compile = JobBuilder("compile") {
                stage = build
                image = Image.of("maven:3.9")
                variables = mapOf("MAVEN_OPTS" to "-Xmx1g")
                // Scripts.execute("mvnw") expands into two script lines: chmod +x mvnw, then
                // ./mvnw.
                scripts { +Scripts.execute("mvnw") }
                artifacts {
                    // Unary plus on a String here yields the path entry "target/".
                    paths { +"target/" }
                    reports(Artifacts.JunitReport(listOf(Path("target/surefire-reports/*.xml"))))
                }
                cache {
                    policy = Cache.Policy.PULL
                    paths { +".m2/" }
                }
                tags(Tag("docker"))
                // EXCLUDE_ON_SCHEDULE renders as two rules in order: "when: never" on a schedule
                // source, then "when: always". Both appear before script in the output.
                rules(Rules.EXCLUDE_ON_SCHEDULE)
            }.build()
            job(compile)
            job(JobBuilder("release") {
                stage = deploy
                // needs accepts the Job itself and renders only its name.
                needs { +compile }
                scripts { +"./release.sh" }
                rules {
                    +rule {
                        `when` = Rule.When.MANUAL
                        changes { paths = listOf(Path("src/**/*")) }
                    }
                }
            }.build())
        }.build()

        assertEquals(
            """
            workflow:
              rules:
                - if: ${'$'}CI_PIPELINE_SOURCE == "merge_request_event"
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
                paths:
                  - target/
                reports:
                  junit:
                    - target/surefire-reports/*.xml
              rules:
                - if: ${'$'}CI_PIPELINE_SOURCE == "schedule"
                  when: never
                - when: always
              script:
                - chmod +x mvnw
                - ./mvnw
              cache:
                - paths:
                    - .m2/
                  policy: pull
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
            """.trimIndent() + "\n",
            pipeline.toYml(),
        )
    }

    @Test
    fun `a job without stage or script, a workflow without rules and a change without paths fail`() {
        // This job has a script but no stage. The next one has a stage but no script, and that
        // message names the job.
        assertEquals("every job needs a stage", assertFailsWith<Exception> {
            JobBuilder("compile") { scripts { +"mvn package" } }.build()
        }.message)
        assertEquals("compile does not have a script section", assertFailsWith<Exception> {
            JobBuilder("compile") { stage = build }.build()
        }.message)
        // The failure happens during construction, because the workflow block runs inside
        // PipelineBuilder's init. A workflow with only a name is rejected.
        assertEquals("workflow must have rules", assertFailsWith<Exception> {
            PipelineBuilder { workflow { name = "empty" } }
        }.message)
        assertEquals("every change needs paths", assertFailsWith<Exception> {
            // Giving compareTo without paths inside changes is enough to fail.
            RuleBuilder { changes { compareTo = listOf("main") } }
        }.message)
    }
}
