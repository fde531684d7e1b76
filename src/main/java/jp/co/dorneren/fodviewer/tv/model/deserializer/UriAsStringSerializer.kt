/*
 * Serializes android.net.Uri as its string form and parses strings back into Uri, for fields that
 * use the contextual Uri registration.
 */
package jp.co.dorneren.fodviewer.tv.model.deserializer

import android.net.Uri
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object UriAsStringSerializer : KSerializer<Uri> {
    /**
     * The Uri is described as a primitive string, so it appears in JSON as a plain quoted value.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Uri", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Uri) =
        encoder.encodeString(value.toString())

    /**
     * The decoded string goes to Uri.parse as it is, with no check made here.
     */
    override fun deserialize(decoder: Decoder): Uri = Uri.parse(decoder.decodeString())
}
