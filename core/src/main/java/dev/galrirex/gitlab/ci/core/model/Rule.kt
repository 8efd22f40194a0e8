package dev.galrirex.gitlab.ci.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Property names mirror the GitLab CI rule keys; nulls and empty defaults let a rule carry only
 * the keys it sets.
 */
@Serializable
public data class Rule(
    val `if`: String? = null,
    val changes: Change? = null,
    val exists: List<String> = emptyList(),
    @SerialName("allow_failure") val allowFailure: Boolean? = null,
    val variables: Map<String, String>? = emptyMap(),
    val `when`: When? = null,
) {
    /**
     * compareTo defaults to empty, so only paths must be given.
     */
    @Serializable
    public data class Change(
        val paths: List<Path>,
        @SerialName("compare_to") val compareTo: List<String> = emptyList(),
    )

    public enum class When {

        /**
         * Rule is matched if there are no previous job failures in the pipeline (in any stage).
         */
        @SerialName("on_success")
        ON_SUCCESS,

        @SerialName("manual")
        MANUAL,

        /**
         * Never starts the job.
         */
        @SerialName("never")
        NEVER,

        @SerialName("delayed")
        DELAYED,
        @SerialName("always")
        ALWAYS
    }
}
