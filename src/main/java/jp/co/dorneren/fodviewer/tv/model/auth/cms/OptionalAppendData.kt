/*
 * Mutable key and nullable value, plus a condition lambda that by default returns true.
 */
package jp.co.dorneren.fodviewer.tv.model.auth.cms

data class OptionalAppendData(
    var key: String,
    var value: Any?,
    var condition: () -> Boolean = { true },
)
