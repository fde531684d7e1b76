package jp.co.dorneren.fodviewer.tv.model.episode

import cn.e_2
import cn.g_2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object EpisodeIdAsStringSerializer : KSerializer<EpisodeId> {
    override val descriptor: SerialDescriptor = g_2.a(
        "EpisodeId", e_2.i_2.a
    )

    /**
     * An empty string is rejected. NONE still encodes as "" but cannot be decoded back.
     */
    override fun deserialize(decoder: Decoder): EpisodeId =
        decoder.decodeString().takeIf { it.isNotEmpty() }?.let { EpisodeId(it) }
            ?: throw IllegalArgumentException("空IDは対応されない")

    override fun serialize(encoder: Encoder, value: EpisodeId) =
        encoder.encodeString(value.toString())
}
