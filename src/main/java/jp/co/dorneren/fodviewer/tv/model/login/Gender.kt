/*
 * Gender choices with fixed integer codes, looked up by code.
 */
package jp.co.dorneren.fodviewer.tv.model.login

enum class Gender(
    val num: Int
) {
    MALE(1),
    FEMALE(2),
    OTHER(9),
    NO_ANSWER(0);

    companion object {
        private val map = values().associateBy(Gender::num)
        /**
         * Unlisted codes, such as 3, yield null.
         */
        fun fromInt(i: Int) = map[i]
    }
}
