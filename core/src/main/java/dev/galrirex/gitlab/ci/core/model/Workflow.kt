/*
 * Serializable workflow model with an optional name and an empty-by-default rule list.
 */
package dev.galrirex.gitlab.ci.core.model

import kotlinx.serialization.Serializable

@Serializable
class Workflow(
  val name: String? = null,
  val rules: List<Rule> = emptyList()
)
