/*
 * Serializes a value as one bare string that subclasses supply through extractValue, rather than
 * as a structured object with fields.
 */
package dev.galrirex.gitlab.ci.core.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal abstract class SingleValueSerializer<T> : KSerializer<T> {
	/**
	 * Declares a string primitive, so formats expect and write a plain string here.
	 */
	override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("name", PrimitiveKind.STRING)

	override fun deserialize(decoder: Decoder): T {
		TODO("Not yet implemented")
	}

	override fun serialize(encoder: Encoder, value: T) {
		encoder.encodeString(extractValue(value))
	}

	/**
	 * Returns the exact string that serialize writes for value.
	 */
	abstract fun extractValue(value: T): String
}
