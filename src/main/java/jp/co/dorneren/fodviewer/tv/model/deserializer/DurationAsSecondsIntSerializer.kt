/*
 * Maps java.time.Duration to and from a plain JSON integer counting whole seconds, for fields that
 * use the contextual Duration registration.
 */
package jp.co.dorneren.fodviewer.tv.model.deserializer

import java.time.Duration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DurationAsSecondsIntSerializer : KSerializer<Duration> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("JavaDuration", PrimitiveKind.INT)
    /**
     * For example, an input of 90 decodes to a Duration of 90 seconds.
     */
    override fun deserialize(decoder: Decoder): Duration =
        Duration.ofSeconds(decoder.decodeInt().toLong())

    /**
     * Sub-second parts are dropped, and seconds are narrowed to Int with toInt.
     */
    override fun serialize(encoder: Encoder, value: Duration) =
        encoder.encodeInt(value.seconds.toInt())
}
