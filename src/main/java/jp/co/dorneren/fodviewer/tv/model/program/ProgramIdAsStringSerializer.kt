/*
 * Encodes ProgramId as a bare string primitive rather than an object.
 */
package jp.co.dorneren.fodviewer.tv.model.program

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ProgramIdAsStringSerializer : KSerializer<ProgramId> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "ProgramId",
        kind = PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): ProgramId {
        // Builds the id from the string alone, so specId becomes null and a round trip loses it.
        return ProgramId(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: ProgramId) {
        // Relies on ProgramId.toString returning rawId.
        encoder.encodeString(value.toString())
    }
}
