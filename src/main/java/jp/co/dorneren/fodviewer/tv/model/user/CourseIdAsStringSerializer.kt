/*
 * Encodes a CourseId as a JSON string and decodes it back from one. Text that cannot be read as a
 * number becomes a placeholder id.
 */
package jp.co.dorneren.fodviewer.tv.model.user

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CourseIdAsStringSerializer : KSerializer<CourseId> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("CourseId", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): CourseId {
        val rawString = decoder.decodeString()
        // A value like "abc" yields CourseId.NONE (-1) instead of failing the whole decode.
        return runCatching { CourseId(rawString) }.getOrElse { CourseId.NONE }
    }

    override fun serialize(encoder: Encoder, value: CourseId) {
        // Writes toString's output, so 15 round-trips as "15".
        return encoder.encodeString(value.toString())
    }
}
