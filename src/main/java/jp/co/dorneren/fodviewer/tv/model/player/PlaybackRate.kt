/*
 * Lists the playback speeds; byValue resolves an exact caption such as "x1.3" to its entry, and
 * anything else, including null, to x1.0.
 */
package jp.co.dorneren.fodviewer.tv.model.player

enum class PlaybackRate(val caption: String) {
    Rate1Point1_0("x1.0"),
    Rate1Point1_3("x1.3"),
    Rate1Point1_5("x1.5"),;

    companion object {
        @JvmStatic
        val default = Rate1Point1_0

        @JvmStatic
        fun byValue(value: String?): PlaybackRate {
            return values().firstOrNull { it.caption == value } ?: default
        }
    }
}
