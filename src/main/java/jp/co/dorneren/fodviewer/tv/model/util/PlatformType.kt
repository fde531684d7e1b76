/*
 * Pairs each platform's value string with a device type label; byValue matches value exactly and
 * returns null when none match.
 */
package jp.co.dorneren.fodviewer.tv.model.util

enum class PlatformType(val value: String, val deviceTypeString: String) {
    ANDROID_TV("androidtv", "androidTV"),
    FIRE_TV("firetv", "fireTV");

    companion object {
        fun byValue(value: String): PlatformType? = values().firstOrNull { it.value == value }
    }
}
