/*
 * Looks up the next voiced, semi-voiced or small form of a single hiragana string in a fixed table
 * of variant groups. Each group lists a base kana followed by its variants, and a lookup steps one
 * place to the right within its group without wrapping back to the base.
 */
package app.romaji

class KanaVariantTable {
    /**
     * 濁点・半濁点・小文字の変換候補
     */
    private val dakutenGroups = arrayOf(
        arrayOf("あ", "ぁ"),
        arrayOf("い", "ぃ"),
        arrayOf("う", "ぅ", "ゔ"),
        arrayOf("え", "ぇ"),
        arrayOf("お", "ぉ"),
        arrayOf("か", "が"),
        arrayOf("き", "ぎ"),
        arrayOf("く", "ぐ"),
        arrayOf("け", "げ"),
        arrayOf("こ", "ご"),
        arrayOf("さ", "ざ"),
        arrayOf("し", "じ"),
        arrayOf("す", "ず"),
        arrayOf("せ", "ぜ"),
        arrayOf("そ", "ぞ"),
        arrayOf("た", "だ"),
        arrayOf("ち", "ぢ"),
        arrayOf("つ", "っ", "づ"),
        arrayOf("て", "で"),
        arrayOf("と", "ど"),
        arrayOf("は", "ば", "ぱ"),
        arrayOf("ひ", "び", "ぴ"),
        arrayOf("ふ", "ぶ", "ぷ"),
        arrayOf("へ", "べ", "ぺ"),
        arrayOf("ほ", "ぼ", "ぽ"),
        arrayOf("や", "ゃ"),
        arrayOf("ゆ", "ゅ"),
        arrayOf("よ", "ょ"),
        arrayOf("わ", "ゎ")
    )

    /**
     * 濁点変換
     */
    fun toggleVariant(kanaCharacter: String?): String? {
        if (kanaCharacter.isNullOrBlank()) {
            return null
        }

        // Groups are scanned in table order, and the first group holding the string decides the
        // result.
        for (group in dakutenGroups) {
            if (group.isNotEmpty()) {
                val length = group.size
                for (index in 0 until length) {
                    if (group[index] != kanaCharacter) {
                        continue
                    }
                    // A match steps to the next member: "つ" gives "っ" and "っ" gives "づ". The last
                    // member returns itself, so "づ" and "ぱ" come back unchanged.
                    return if (index >= group.lastIndex) {
                        group.last()
                    } else {
                        group[index + 1]
                    }
                }
            }
        }
        // Kana with no variant, such as "な" or "ん", and any string of more than one kana give
        // null.
        return null
    }
}
