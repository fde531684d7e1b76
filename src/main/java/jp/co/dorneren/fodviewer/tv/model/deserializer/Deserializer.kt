/*
 * Builds the shared Json instance for this model layer, registering contextual serializers for
 * Uri, LocalDateTime and Duration and relaxing parsing for loosely shaped server responses.
 */
package jp.co.dorneren.fodviewer.tv.model.deserializer

import android.net.Uri
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

private val module = SerializersModule {
    contextual(Uri::class, UriAsStringSerializer)
    contextual(LocalDateTime::class, ZonedLocalDateTimeAsStringSerializer)
    ZonedLocalDateTimeAsStringSerializer.nullable
    contextual(Duration::class, DurationAsSecondsIntSerializer)
}

val defaultDeserializer = Json {
    serializersModule = module

    ignoreUnknownKeys = true
    // A null or unknown enum value for a property that has a default takes that default instead of
    // failing.
    coerceInputValues = true
    isLenient = true
}
