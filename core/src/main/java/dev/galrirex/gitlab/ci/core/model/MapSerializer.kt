/*
 * Serializes an Include by writing its include map through a string-to-string map serializer, so
 * the output is a flat map of keys to strings.
 */
package dev.galrirex.gitlab.ci.core.model

import dev.galrirex.gitlab.ci.core.filterNotNullValues
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MapSerializer : KSerializer<Include> {
    private val mapSerializer = MapSerializer(String.serializer(), String.serializer())
    override val descriptor = PrimitiveSerialDescriptor("name", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Include {
        TODO("Not yet implemented")
    }

    /**
     * filterNotNullValues has to turn the nullable-valued map into one with non-null String
     * values, because mapSerializer only accepts String values; an IncludeProject's null ref is
     * handled at this step.
     */
    override fun serialize(encoder: Encoder, value: Include) =
        mapSerializer.serialize(encoder, value.include.filterNotNullValues())

}
