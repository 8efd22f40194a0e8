/*
 * Maven goal that runs a Kotlin script and writes the value of its last expression, as text, to a
 * file. It checks that the input exists, evaluates it with a fresh engine, rejects a null result,
 * then writes the output.
 */
package dev.galrirex.gitlab.ci.maven.plugin

import java.io.FileReader
import java.nio.file.Files
import java.nio.file.Paths
import javax.inject.Inject
import javax.script.ScriptEngine
import javax.script.ScriptEngineManager
import org.apache.maven.plugin.AbstractMojo
import org.apache.maven.plugins.annotations.LifecyclePhase
import org.apache.maven.plugins.annotations.Mojo
import org.apache.maven.plugins.annotations.Parameter

@Mojo(name = "build", defaultPhase = LifecyclePhase.GENERATE_RESOURCES)
class BuildMojo  @Inject constructor(
    @Parameter(required = true, defaultValue = "\${inputFile}") var inputFile: String,
    @Parameter(required = true, defaultValue = "\${outputFile}") var outputFile: String
) : AbstractMojo() {

  override fun execute() {
    logger.info("Using input file: $inputFile")
    logger.info("Using output file: $outputFile")

    // Checked before the engine is built, so a bad path fails quickly with a clear message.
    if(!Files.exists(Paths.get(inputFile))){
      throw IllegalArgumentException("Input file does not exist!")
    }

    val scriptEngine = getScriptEngine()
    val result = FileReader(inputFile).use { scriptEngine.eval(it) }
    // The engine returns the value of the script's last expression, so a script ending in a
    // statement gives null.
    if (result == null){
      throw IllegalArgumentException("Failed to generate pipe! Check if your last line is similar to pipe.toYaml()")
    }

    // Writes UTF-8 bytes and creates or truncates the file; missing parent directories make this
    // throw.
    Files.write(Paths.get(outputFile), result.toString().toByteArray())
  }

  // Kotlin script engine from kotlin-scripting-jsr223, registered for the "kts" extension; it also
  // runs *.main.kts files, but does not read main.kts annotations such as @file:DependsOn
  private fun getScriptEngine(): ScriptEngine {
    // Throws NullPointerException when no engine for "kts" is on the classpath.
    return ScriptEngineManager().getEngineByExtension("kts")!!
  }
}
