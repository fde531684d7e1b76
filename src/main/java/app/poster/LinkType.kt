/*
 * Lists poster link kinds, each matched by its label text.
 */
package app.poster

enum class LinkType(val label: String) {
    LINEUP("lineup"),
    SPECIAL("special"),
    CATEGORY("category");

    companion object {
        /**
         * An unknown label gives null. The match is case-sensitive.
         */
        fun fromType(type: String): LinkType? = values().firstOrNull { it.label == type }
    }
}
