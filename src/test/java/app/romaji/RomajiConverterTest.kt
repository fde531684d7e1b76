/*
 * Feeds RomajiConverter one letter at a time. Each convert returns the kana that letter completes,
 * or an empty string while a syllable is still open; dropPendingChar discards the open letters.
 */
package app.romaji

import org.junit.Assert.assertEquals
import org.junit.Test

class RomajiConverterTest {

    private fun type(converter: RomajiConverter, letters: String) = letters.map { converter.convert(it.toString()) }

    @Test
    fun lettersBecomeKanaOnceASyllableIsComplete() {
        val converter = RomajiConverter()
        // The second t of a doubled consonant yields っ, and tsu is complete at u.
        assertEquals(listOf("", "か", "", "", "しゃ", "", "っ", "", "つ"), type(converter, "kasyattsu"))
        assertEquals(listOf("", "ん", "", "きょ", "", "ん"), type(converter, "nkyonn"))
    }

    @Test
    fun droppedLettersAreForgotten() {
        val converter = RomajiConverter()
        converter.convert("k")
        converter.dropPendingChar()
        assertEquals("あ", converter.convert("a"))
    }
}
