package app.romaji

/**
 * 映射使用　key button id
 * value label、 input
 */
data class KeyboardButtonValue(val label: String, val input: List<String>)
