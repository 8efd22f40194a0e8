/*
 * Serializable cache settings for a CI job: paths, an optional key built through CacheKey, and
 * nullable options whose defaults are pull-push policy and on-success timing.
 */
package dev.galrirex.gitlab.ci.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Cache(
    val paths: List<Path> = emptyList(),
    val key: CacheKey? = null,

    val untracked: Boolean? = false,
    val unprotect: Boolean? = false,
    val `when`: When? = When.ON_SUCCESS,
    val policy: Policy? = Policy.PULL_PUSH,
    @SerialName("fallback_keys")
    val fallbackKeys: List<String>? = emptyList(),
) {
    enum class Policy {
        @SerialName("pull")
        PULL,

        @SerialName("push")
        PUSH,

        /**
         * The hyphenated name is what gets serialized, not the constant name.
         */
        @SerialName("pull-push")
        PULL_PUSH;
    }

    companion object
}
