/*
 * Include whose map always holds project, file and ref keys, with ref possibly null.
 */
package dev.galrirex.gitlab.ci.core.model

class IncludeProject(
    project: String,
    file: String,
    ref: String? = null
) : Include(
    mapOf(
        "project" to project,
        "file" to file,
        "ref" to ref
    )
)
