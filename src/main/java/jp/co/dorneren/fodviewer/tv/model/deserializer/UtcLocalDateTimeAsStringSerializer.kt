/*
 * Converts LocalDateTime to and from a string for kotlinx.serialization. Decoding rejects an empty
 * string, then parses the rest with toLocalDateTime. Encoding writes the output of toUtcString.
 * The descriptor declares a primitive string, so formats write the value as a plain string.
 */
package jp.co.dorneren.fodviewer.tv.model.deserializer

import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.model.util.dates.toLocalDateTime
import jp.co.dorneren.fodviewer.tv.model.util.dates.toUtcString
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UtcLocalDateTimeAsStringSerializer : KSerializer<LocalDateTime> {

    override fun deserialize(decoder: Decoder): LocalDateTime = decoder.decodeString().let {
        // An empty string makes require throw IllegalArgumentException before any parsing is
        // tried.
        require(it.isNotEmpty()) { "\u7a7a\u6b04\u306e\u65e5\u4ed8\u30d5\u30a3\u30fc\u30eb\u30c9\u306f\u5bfe\u5fdc\u3055\u308c\u306a\u3044" }
        it.toLocalDateTime()
    }

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalDateTime) {
        encoder.encodeString(value.toUtcString())
    }
}
