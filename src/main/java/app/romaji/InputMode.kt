package app.romaji

/** The software keyboard's character set. */
enum class InputMode {
    KANA,
    ALPHABET,
    NUMBER,
}
