/*
 * Wraps the Tokyo-based LocalDateTime serializer so that a date that cannot be decoded becomes
 * null instead of failing the enclosing object, and a null date is written as an empty string.
 */
package jp.co.dorneren.fodviewer.tv.model.deserializer

import java.time.LocalDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object NullableZonedLocalDateTimeAsStringSerializer : KSerializer<LocalDateTime?> {
    private val delegate = ZonedLocalDateTimeAsStringSerializer.nullable
    /**
     * The descriptor comes from the nullable wrapper, so it is marked nullable.
     */
    override val descriptor: SerialDescriptor by delegate::descriptor

    /**
     * runCatching turns any exception into null, so an empty string, which OffsetDateTime.parse
     * rejects, decodes to null.
     */
    override fun deserialize(decoder: Decoder): LocalDateTime? = runCatching {
        delegate.deserialize(decoder)
    }.getOrNull()

    override fun serialize(encoder: Encoder, value: LocalDateTime?) =
        value?.let { delegate.serialize(encoder, it) } ?: encoder.encodeString("")
}
