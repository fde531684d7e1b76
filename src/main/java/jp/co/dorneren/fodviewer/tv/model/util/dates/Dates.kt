package jp.co.dorneren.fodviewer.tv.model.util.dates

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** The app's clock: the server's times are Tokyo times. */
private val TOKYO: ZoneId = ZoneId.of("Asia/Tokyo")

/** Date and minute without separators, e.g. 202401311530 (the membership uid's seed). */
val BASIC_ISO_DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmm")

/** Date and second without separators, e.g. 20240131153000. */
val BASIC_ISO_DATE_TIME_SECONDS: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")

/** A Tokyo local time written with its offset, e.g. 2024-01-31T15:30:00+09:00. */
fun LocalDateTime.toZonedString(): String =
    atZone(TOKYO).toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

/** A UTC local time written with its offset, e.g. 2024-01-31T06:30:00Z. */
fun LocalDateTime.toUtcString(): String =
    atOffset(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

/** The counterpart of toUtcString: an offset time as UTC local time. */
fun String.toLocalDateTime(): LocalDateTime =
    OffsetDateTime.parse(this).withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime()

/** An offset time as Tokyo local time, or a plain local time as it is; null when neither parses. */
fun String?.toLocalDateTimeOrNull(): LocalDateTime? {
    if (this.isNullOrEmpty()) return null
    return runCatching { OffsetDateTime.parse(this).atZoneSameInstant(TOKYO).toLocalDateTime() }
        .recoverCatching { LocalDateTime.parse(this) }
        .getOrNull()
}

/** An ISO date such as 2024-01-31, or null when it doesn't parse. */
fun String?.toLocalDateOrNull(): LocalDate? =
    if (this.isNullOrEmpty()) null else runCatching { LocalDate.parse(this) }.getOrNull()
