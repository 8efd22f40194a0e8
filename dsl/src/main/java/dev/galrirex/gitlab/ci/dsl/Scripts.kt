/*
 * Turns a script path into two commands: make the file executable, then run it.
 */
package dev.galrirex.gitlab.ci.dsl

object Scripts {
    fun execute(path: String): List<String> = listOf("chmod +x $path", "./$path")
}
