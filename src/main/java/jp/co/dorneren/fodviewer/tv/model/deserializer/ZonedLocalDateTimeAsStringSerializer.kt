/*
 * Converts between LocalDateTime and date-time strings that carry a UTC offset, treating every
 * LocalDateTime as Asia/Tokyo wall-clock time. Decoding moves the instant into Tokyo and then
 * drops the zone.
 */
package jp.co.dorneren.fodviewer.tv.model.deserializer

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import jp.co.dorneren.fodviewer.tv.model.util.dates.toZonedString
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ZonedLocalDateTimeAsStringSerializer : KSerializer<LocalDateTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalDateTime) {
        encoder.encodeString(value.toZonedString())
    }

    override fun deserialize(decoder: Decoder): LocalDateTime {
        // The input must include an offset. A string without one makes parse throw.
        val offsetDateTime = OffsetDateTime.parse(decoder.decodeString())

        // The instant is kept and shifted to Tokyo time: 00:00 at offset Z becomes 09:00 local.
        val zdt = offsetDateTime.atZoneSameInstant(ZoneId.of("Asia/Tokyo"))
        return zdt.toLocalDateTime()
    }
}
