/*
 * Converts a CategoryId to and from a plain string, using its toString to encode and rejecting
 * empty input when decoding.
 */
package jp.co.dorneren.fodviewer.tv.model.category

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CategoryIdAsStringSerializer : KSerializer<CategoryId> {
    override val descriptor = PrimitiveSerialDescriptor("CategoryId", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: CategoryId) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): CategoryId {
        val id = decoder.decodeString()
        // Fails with IllegalArgumentException on "", so CategoryId.NONE can be encoded but not
        // decoded back.
        require(id.isNotEmpty()) { "空IDは対応されない" }
        return CategoryId(id)
    }
}
