/*
 * Writes a Kotlin script into a temporary directory and runs BuildMojo on it. The script's last
 * expression is the rendered YAML, and the goal writes that text to the output path. The second
 * test checks the two IllegalArgumentException messages, for a missing input file and for a script
 * whose last line is not such an expression.
 */
package dev.galrirex.gitlab.ci.maven.plugin

import kotlin.io.path.createTempDirectory
import kotlin.io.path.readText
import kotlin.io.path.writeText
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class BuildMojoTest {
    private val dir = createTempDirectory()
    /**
     * Both paths sit in the temporary directory. The script file exists only after writeText is
     * called.
     */
    private val script = dir.resolve("pipeline.main.kts")
    private val output = dir.resolve(".gitlab-ci.yml")

    @Test
    fun `the goal writes the YAML that the script's pipeline renders`() {
        // The script ends in a toYml() expression, and the goal writes that returned string
        // unchanged to the output file.
        script.writeText(
            """
            import dev.galrirex.gitlab.ci.constructs.jobs.MvnJob.mvnJob
            import dev.galrirex.gitlab.ci.core.model.Stage
            import dev.galrirex.gitlab.ci.core.toYml
            import dev.galrirex.gitlab.ci.dsl.PipelineBuilder

            val build = Stage("build")
            PipelineBuilder {
                stages { +build }
                mvnJob("compile", "package") { stage = build }
            }.build().toYml()
            """.trimIndent()
        )
        BuildMojo(script.toString(), output.toString()).execute()
        assertEquals(
            """
            stages:
              - build
            compile:
              stage: build
              image:
                name: maven:3.9.1-eclipse-temurin-17
              script:
                - mvn -Dmaven.repo.local=.m2/repository --batch-mode package
              cache:
                - paths:
                    - .m2/
            """.trimIndent() + "\n",
            output.readText(),
        )
    }

    @Test
    fun `a missing input file and a script that ends in a statement fail`() {
        // The script has not been written in this test, so execute stops at the input file check.
        assertEquals("Input file does not exist!", assertFailsWith<IllegalArgumentException> {
            BuildMojo(script.toString(), output.toString()).execute()
        }.message)
        // This script ends in a declaration, which yields no value. The goal rejects it with a
        // hint about the expected last line.
        script.writeText("val yaml = \"stages: []\"")
        assertEquals(
            "Failed to generate pipe! Check if your last line is similar to pipe.toYaml()",
            assertFailsWith<IllegalArgumentException> { BuildMojo(script.toString(), output.toString()).execute() }.message,
        )
    }
}
