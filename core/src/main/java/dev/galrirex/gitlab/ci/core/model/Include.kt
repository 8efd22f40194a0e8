/*
 * Holds include settings as a string map written through MapSerializer; from builds a project
 * include without a ref.
 */
package dev.galrirex.gitlab.ci.core.model

import kotlinx.serialization.Serializable

@Serializable(with = MapSerializer::class)
open class Include(
    val include: Map<String, String?> = mutableMapOf()
) {
    companion object {
        fun from(project: String, file: String): IncludeProject = IncludeProject(project, file)
    }
}
