/*
 * Writes an EpisodeId as a bare string and reads it back, refusing empty strings.
 */
package jp.co.dorneren.fodviewer.tv.model.episode

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object EpisodeIdAsStringSerializer : KSerializer<EpisodeId> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "EpisodeId", PrimitiveKind.STRING
    )

    /**
     * An empty string fails takeIf and becomes null, so the elvis throws IllegalArgumentException;
     * "ep1" yields EpisodeId("ep1").
     */
    override fun deserialize(decoder: Decoder): EpisodeId =
        decoder.decodeString().takeIf { it.isNotEmpty() }?.let { EpisodeId(it) }
            ?: throw IllegalArgumentException("空IDは対応されない")

    override fun serialize(encoder: Encoder, value: EpisodeId) =
        encoder.encodeString(value.toString())
}
