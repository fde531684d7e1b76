/*
 * Lists the picture-quality modes; byValue matches only the caption, so null, unknown input or an
 * altCaption such as "high" resolves to AUTO.
 */
package jp.co.dorneren.fodviewer.tv.model.player

enum class PlaybackQuality(val caption: String, val altCaption: String) {
    AUTO("自動", "auto"),
    PRIORITIZE_IMAGE("高画質", "high"),
    PRIORITIZE_SPEED("低画質", "low");


    companion object {
        @JvmStatic
        val default = AUTO

        @JvmStatic
        fun byValue(value: String?): PlaybackQuality {
            return values().firstOrNull { it.caption == value } ?: default
        }
    }
}
