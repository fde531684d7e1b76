/*
 * Closed-caption setting that defaults to OFF; byValue matches constant names, not the display
 * captions, and returns null when nothing matches.
 */
package jp.co.dorneren.fodviewer.tv.model.player

enum class ClosedCaptionType(val caption: String) {
    OFF("OFF"),
    JP("日本語"),
    ;

    companion object {
        val default = OFF

        fun byValue(name: String?) = values().firstOrNull { it.name == name }
    }
}
