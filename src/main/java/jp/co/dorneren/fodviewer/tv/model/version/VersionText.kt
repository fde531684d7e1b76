/*
 * Parses an X.Y.Z string into three integers and orders versions numerically, major first.
 */
package jp.co.dorneren.fodviewer.tv.model.version

/**
 * バージョン情報を表現するクラス。ドットごとの数字と字句順比較が可能。
 * 記法はX.Y.Zのみ
 *
 * ex) 1.2.0 == 1.2.0 / 1.2.0 < 1.2.1 / 8.4.1 < 8.20.0
 */
data class VersionText(val rawValue: String) : Comparable<VersionText> {

    private val major: Int
    private val minor: Int
    private val patch: Int

    init {
        // Needs at least three dot-separated integer parts, or indexing or toInt throws; later
        // parts are ignored.
        rawValue.split(".").let {
            major = it[0].toInt()
            minor = it[1].toInt()
            patch = it[2].toInt()
        }
    }

    /**
     * Returns the difference of the first unequal part, e.g. 8.4.1 against 8.20.0 gives 4 - 20 =
     * -16.
     */
    override fun compareTo(other: VersionText): Int {
        if (major == other.major) {
            if (minor == other.minor) {
                return patch - other.patch
            }
            return minor - other.minor
        }
        return major - other.major
    }
}
