/*
 * Models an environment setting as a serializable data class whose snake_case keys are mapped
 * through SerialName, with every field except name defaulting to null. The auto-stop duration is
 * written as whole seconds by CustomDurationSerializer.
 */
package dev.galrirex.gitlab.ci.core.model

import kotlin.time.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class Environment(
    val name: String,
    val url: String? = null,
    @SerialName("on_stop") val onStop: String? = null,
    val action: Action? = null,
    @SerialName("auto_stop_in")
    @Serializable(with = CustomDurationSerializer::class)
    val autoStopIn: Duration? = null,
    @SerialName("deployment_tier") val deploymentTier: DeploymentTier? = null,
) {
    /**
     * Each constant is written as its lowercase SerialName, so STOP becomes "stop".
     */
    public enum class Action {
        @SerialName("start") START,
        @SerialName("prepare") PREPARE,
        @SerialName("stop") STOP,
        @SerialName("verify") VERIFY,
        @SerialName("access") ACCESS,
        ;
    }

    /**
     * Values outside these five names cannot be represented.
     */
    public enum class DeploymentTier {
        @SerialName("production") PRODUCTION,
        @SerialName("staging") STAGING,
        @SerialName("testing") TESTING,
        @SerialName("development") DEVELOPMENT,
        @SerialName("other") OTHER,
        ;
    }
}
