/*
 * Converts a CastId to and from a plain string, writing it through CastId.toString and rebuilding
 * it from the decoded text.
 */
package jp.co.dorneren.fodviewer.tv.model.cast

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CastIdAsStringSerializer : KSerializer<CastId> {
    override val descriptor = PrimitiveSerialDescriptor("CastId", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: CastId) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): CastId {
        val id = decoder.decodeString()
        // Fails with IllegalArgumentException on "", so CastId.NONE can be encoded but never
        // decoded back.
        require(id.isNotEmpty()) { "空IDは対応されない" }
        return CastId(id)
    }
}
