package dev.galrirex.gitlab.ci.core.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Encodes only: a simple key as its plain string, a complex key as an object with its files and
 * its prefix, which is left out when null.
 */
internal object CacheKeySerializer : KSerializer<CacheKey> {
    override val descriptor = PrimitiveSerialDescriptor("cache-key", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): CacheKey {
        TODO("Not yet implemented")
    }

    /**
     * A ComplexCacheKey goes through its generated serializer, so a null prefix is dropped. For
     * example, files pom.xml gives {"files":["pom.xml"]}.
     */
    override fun serialize(encoder: Encoder, value: CacheKey) = when (value) {
        is SimpleCacheKey -> encoder.encodeString(value.key)
        is ComplexCacheKey -> encoder.encodeSerializableValue(ComplexCacheKey.serializer(), value)
    }
}
