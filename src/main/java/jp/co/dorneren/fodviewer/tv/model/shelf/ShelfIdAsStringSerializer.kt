/*
 * Maps ShelfId to and from a single JSON string, so an ID appears as a plain value rather than as
 * an object with a rawId field.
 */
package jp.co.dorneren.fodviewer.tv.model.shelf

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Define a serializer to decode/encode ShelfId as a primitive String.
 */
object ShelfIdAsStringSerializer : KSerializer<ShelfId> {

    /**
     * The primitive STRING kind makes formats treat the ID as a scalar.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ShelfId", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder) = ShelfId(decoder.decodeString())

    /**
     * Relies on ShelfId.toString returning rawId, so a decode followed by an encode keeps the ID
     * unchanged.
     */
    override fun serialize(encoder: Encoder, value: ShelfId) =
        encoder.encodeString(value.toString())
}
