/*
 * Lets kotlinx.serialization read and write a GenreId as a bare JSON string instead of an object
 * with a rawId field.
 */
package jp.co.dorneren.fodviewer.tv.model.genre

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object GenreIdAsStringSerializer : KSerializer<GenreId> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("GenreId", PrimitiveKind.STRING)

    /**
     * Writes toString(), which GenreId overrides to return rawId, so GenreId("12") encodes as
     * "12".
     */
    override fun serialize(encoder: Encoder, value: GenreId) = encoder.encodeString(value.toString())

    override fun deserialize(decoder: Decoder) = GenreId(decoder.decodeString())
}
