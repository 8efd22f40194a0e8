/*
 * Writes a kotlin.time Duration as a string holding whole seconds followed by "s", for use on
 * individual model properties.
 */
package dev.galrirex.gitlab.ci.core.model

import kotlin.time.Duration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CustomDurationSerializer : KSerializer<Duration> {

    /**
     * Declared as a string primitive, which matches the text that serialize emits.
     */
    override val descriptor = PrimitiveSerialDescriptor("custom-duration", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Duration {
        TODO("Not yet implemented")
    }

    override fun serialize(encoder: Encoder, value: Duration) {
        // inWholeSeconds truncates toward zero, so 90.7 seconds is written as "90s".
        encoder.encodeString("${value.inWholeSeconds}s")
    }
}
