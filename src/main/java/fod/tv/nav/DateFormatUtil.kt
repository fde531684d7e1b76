/*
 * Turns raw values into display strings. formatDate parses an ISO 8601 timestamp with an offset
 * and reformats it in the default time zone. maskEmail hides the middle of the text before the
 * first @. relativeDate maps the calendar-day gap to today onto Japanese labels.
 */
package fod.tv.nav

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

// ISO 8601形式の日時文字列を指定パターンの文字列に変換する
fun String.formatDate(pattern: String): String =
    SimpleDateFormat(pattern).format(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(this))

// @より前が5文字以上の場合、先頭2文字と末尾2文字以外を*で伏せる
fun String.maskEmail(): String {
    var maskedEmail = this
    val beforeAt = split("@")
    if (beforeAt.first().length > 4) {
        var starMask = ""
        beforeAt.first().forEachIndexed { index, c ->
            starMask += if (index in 2 until beforeAt.first().length - 2) "*" else c
        }
        maskedEmail = maskedEmail.replaceFirst(beforeAt.first(), starMask)
    }
    return maskedEmail
}

fun relativeDate(
    localDateTime: LocalDateTime?,
): String {
    if (localDateTime == null) {
        return ""
    }
    // The count uses dates only, so any time earlier today gives 0; a future date gives a negative
    // count and also falls into '今日'.
    val between = ChronoUnit.DAYS.between(
        localDateTime.toLocalDate(),
        LocalDate.now(),
    )
    return when {
        between < 1 -> {
            "今日"
        }
        between < 2 -> {
            "昨日"
        }
        between < 7 -> {
            "${between}日前"
        }
        // Integer division: 20 days gives 20/7 = 2 weeks, and 45 days gives 45/31 = 1 month.
        between < 31 -> {
            "${between / 7}週間前"
        }
        else -> {
            "${between / 31}ヶ月前"
        }
    }
}
