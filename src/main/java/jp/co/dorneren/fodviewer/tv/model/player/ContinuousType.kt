/*
 * Continuous-play setting that defaults to ON; byValue matches constant names and returns null for
 * null or unknown input.
 */
package jp.co.dorneren.fodviewer.tv.model.player

enum class ContinuousType(val caption: String) {
    ON("ON"),
    OFF("OFF"),
    ;

    companion object {
        val default = ON

        fun byValue(name: String?) = values().firstOrNull { it.name == name }
    }
}
