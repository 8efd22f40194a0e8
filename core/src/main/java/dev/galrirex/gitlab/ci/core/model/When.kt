package dev.galrirex.gitlab.ci.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When artifacts are uploaded or a cache is saved; each constant serializes under its lowercase
 * GitLab name.
 */
@Serializable
enum class When {
    /**
     * The YAML carries these serial names, such as "when: always", not the constant names.
     */
    @SerialName("on_success")
    ON_SUCCESS,

    @SerialName("on_failure")
    ON_FAILURE,

    @SerialName("always")
    ALWAYS,
}
