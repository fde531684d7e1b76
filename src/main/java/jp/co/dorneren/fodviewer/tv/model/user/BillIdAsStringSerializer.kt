/*
 * Encodes a BillId as its decimal string and decodes text back through the String constructor of
 * BillId.
 */
package jp.co.dorneren.fodviewer.tv.model.user

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BillIdAsStringSerializer : KSerializer<BillId> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BillId", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: BillId) = encoder.encodeString(value.toString())
    /**
     * A failed parse returns BillId.NONE instead of throwing. Examples are "12a" and "3000000000",
     * which overflows Int.
     */
    override fun deserialize(decoder: Decoder): BillId = decoder.decodeString().runCatching(::BillId).getOrDefault(BillId.NONE)
}
