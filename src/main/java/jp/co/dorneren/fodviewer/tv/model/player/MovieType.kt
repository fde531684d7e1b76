/*
 * Subbed or dubbed choice; byValues matches the Japanese caption text rather than the constant
 * name.
 */
package jp.co.dorneren.fodviewer.tv.model.player

enum class MovieType(val caption: String) {
    SUBBED("字幕"),
    DUBBED("吹替"),
    ;

    companion object {
        /**
         * Exposed as a static method to Java callers; null or unmatched text falls back to SUBBED.
         */
        @JvmStatic
        fun byValues(resourceName: String?) = values().firstOrNull { it.caption == resourceName } ?: SUBBED
    }
}
