/*
 * Maps mail magazine consent to the integers 1 and 0.
 */
package jp.co.dorneren.fodviewer.tv.model.login

enum class MailMagazine(val dataValue: Int) {
    ACCEPT(1),
    REJECT(0);

    companion object {
        private val map: Map<Int, MailMagazine> = MailMagazine.values().associateBy { it.dataValue }
        /**
         * Returns null for any integer other than 1 or 0.
         */
        fun fromInt(i: Int): MailMagazine? = map[i]
    }
}
