/*
 * Models one CI job for kotlinx.serialization; each property maps to a key of the job's serialized
 * form, and defaults fill in keys that are absent.
 */
package dev.galrirex.gitlab.ci.core.model

import kotlin.time.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Job(
  @Transient val name: String = "",
  val stage: Stage,
  val image: Image? = null,
  val variables: Map<String, String>? = mapOf(),
  val needs: List<String> = listOf(),
  val artifacts: Artifacts? = null,
  val rules: List<Rule> = listOf(),
  val script: List<String> = listOf(),
  val cache: List<Cache>? = listOf(),
  val coverage: String? = null,
  val interruptible: Boolean? = false,
  @SerialName("allow_failure") val allowFailure: Boolean? = false,
  @Serializable(CustomDurationSerializer::class) val timeout: Duration? = null,
  @SerialName("resource_group") val resourceGroup: ResourceGroup? = null,
  val tags: List<Tag>? = listOf(),
  val environment: Environment? = null,
  val trigger: Trigger? = null,
)
