/*
 * Names a resource group; serialization goes through ResourceGroupSerializer, and of simply calls
 * the constructor.
 */
package dev.galrirex.gitlab.ci.core.model

import kotlinx.serialization.Serializable

@Serializable(with = ResourceGroupSerializer::class)
data class ResourceGroup(val name: String) {
    companion object {
        fun of(name: String): ResourceGroup = ResourceGroup(name)
    }
}
