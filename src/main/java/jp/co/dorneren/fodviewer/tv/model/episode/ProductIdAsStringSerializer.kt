/*
 * Encodes ProductId as a plain string and decodes it back, refusing empty input.
 */
package jp.co.dorneren.fodviewer.tv.model.episode

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ProductIdAsStringSerializer : KSerializer<ProductId> {
    /**
     * A STRING primitive descriptor makes a ProductId appear as a bare string such as "abc123"
     * instead of an object with a rawId field.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ProductId", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ProductId {
        val value = decoder.decodeString()
        // require throws IllegalArgumentException on an empty string, so decoding fails instead of
        // producing an id.
        require(value.isNotEmpty()) { "空IDは対応されない" }
        return ProductId(value)
    }

    override fun serialize(encoder: Encoder, value: ProductId) =
        encoder.encodeString(value.toString())
}
