/*
 * Holds the minimum app version, parsed at construction into a comparable VersionText.
 */
package jp.co.dorneren.fodviewer.tv.model.version

data class Version(val androidLowerLimitRaw: String) {

    val androidLowerLimit = VersionText(androidLowerLimitRaw)
}
