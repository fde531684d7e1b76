package app.romaji

/**
 * Turns romaji typed one letter at a time into hiragana (KeyboardViewModel.convertInput).
 * Letters that can still grow into a syllable stay pending, and convert returns "" for them;
 * a finished syllable is returned at once ("k" -> "", then "a" -> "か"). A doubled consonant gives
 * "っ" ("tt" -> "っ" with "t" pending), and "n" before a consonant, "nn" or "n'" gives "ん".
 */
class RomajiConverter {

    private var pending = ""

    fun convert(input: String): String {
        val out = StringBuilder()
        pending += input.lowercase()
        while (pending.isNotEmpty()) {
            val kana = TABLE[pending]
            if (kana != null) {
                out.append(kana)
                pending = ""
            } else if (TABLE.keys.any { it.startsWith(pending) }) {
                break
            } else if (pending.length >= 2 && pending[0] == pending[1] && pending[0] in CONSONANTS) {
                out.append("っ")
                pending = pending.substring(1)
            } else if (pending[0] == 'n') {
                out.append("ん")
                pending = pending.substring(1)
            } else {
                // Not romaji (a digit or a sign): passed on as typed.
                out.append(pending[0])
                pending = pending.substring(1)
            }
        }
        return out.toString()
    }

    /** Forgets the letters still waiting to become a syllable. */
    fun dropPendingChar() {
        pending = ""
    }

    private companion object {
        const val CONSONANTS = "bcdfghjklmpqrstvwxyz"

        val TABLE: Map<String, String> = buildMap {
            fun row(prefix: String, kana: String) {
                "aiueo".forEachIndexed { i, v -> if (kana[i] != '・') put(prefix + v, kana[i].toString()) }
            }
            row("", "あいうえお"); row("k", "かきくけこ"); row("s", "さしすせそ"); row("t", "たちつてと")
            row("n", "なにぬねの"); row("h", "はひふへほ"); row("m", "まみむめも"); row("y", "や・ゆ・よ")
            row("r", "らりるれろ"); row("w", "わ・・・を"); row("g", "がぎぐげご"); row("z", "ざじずぜぞ")
            row("d", "だぢづでど"); row("b", "ばびぶべぼ"); row("p", "ぱぴぷぺぽ"); row("x", "ぁぃぅぇぉ")
            row("l", "ぁぃぅぇぉ"); row("c", "か・く・こ")
            listOf("k" to "き", "g" to "ぎ", "n" to "に", "h" to "ひ", "b" to "び", "p" to "ぴ", "m" to "み",
                "r" to "り", "j" to "じ", "z" to "じ", "ch" to "ち", "cy" to "ち", "ty" to "ち", "sh" to "し",
                "sy" to "し", "dy" to "ぢ").forEach { (c, i) ->
                val y = if (c.length == 2 || c == "j") c else c + "y"
                put(y + "a", i + "ゃ"); put(y + "u", i + "ゅ"); put(y + "o", i + "ょ")
                if (c.length == 2 || c == "j") put(y + "e", i + "ぇ")
            }
            put("ji", "じ"); put("shi", "し"); put("chi", "ち"); put("tsu", "つ"); put("fu", "ふ")
            put("fa", "ふぁ"); put("fi", "ふぃ"); put("fe", "ふぇ"); put("fo", "ふぉ")
            put("va", "ゔぁ"); put("vi", "ゔぃ"); put("vu", "ゔ"); put("ve", "ゔぇ"); put("vo", "ゔぉ")
            put("thi", "てぃ"); put("dhi", "でぃ"); put("whi", "うぃ"); put("whe", "うぇ")
            put("xtu", "っ"); put("ltu", "っ"); put("xya", "ゃ"); put("xyu", "ゅ"); put("xyo", "ょ")
            put("lya", "ゃ"); put("lyu", "ゅ"); put("lyo", "ょ"); put("xwa", "ゎ")
            put("nn", "ん"); put("n'", "ん"); put("-", "ー")
        }
    }
}
