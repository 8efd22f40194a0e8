/*
 * Hands a ResourceGroup's name to SingleValueSerializer as its single value.
 */
package dev.galrirex.gitlab.ci.core.model

internal object ResourceGroupSerializer : SingleValueSerializer<ResourceGroup>() {
    override fun extractValue(value: ResourceGroup): String = value.name
}
