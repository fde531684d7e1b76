/*
 * Encodes a SpecialId as its bare string and decodes it back, rejecting an empty string.
 */
package jp.co.dorneren.fodviewer.tv.model.special

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SpecialIdAsStringSerializer : KSerializer<SpecialId> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("SpecialId", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): SpecialId {
        val id = decoder.decodeString()
        // require throws IllegalArgumentException with the message that empty IDs are not
        // supported, which makes decoding of the enclosing response fail.
        require(id.isNotEmpty()) { "空IDは対応されない" }
        return SpecialId(id)
    }

    override fun serialize(encoder: Encoder, value: SpecialId) {
        // toString returns rawId, so encoding "abc" gives "abc" and decoding that yields an equal
        // SpecialId.
        encoder.encodeString(value.toString())
    }
}
