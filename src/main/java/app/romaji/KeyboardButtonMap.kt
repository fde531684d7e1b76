/*
 * Supplies the labels and input candidates for a pad of twelve slots plus a space key, with one
 * set per input mode. buttonIndexes turns a button's view id into a slot number. The map from
 * buttonsFor is keyed by those same slots and gives that button's label and the characters it can
 * enter. Both sides must keep the same slot numbers (0 to 11 and 99), or a button finds no entry.
 */
package app.romaji

import app.ids.R

class KeyboardButtonMap {

    /**
     * The when has no else, so every input mode needs a branch here. Each call builds a new map.
     */
    fun buttonsFor(inputMode: InputMode): Map<Int, KeyboardButtonValue> = when (inputMode) {
        InputMode.KANA -> kanaButtons()
        InputMode.ALPHABET -> alphabetButtons()
        InputMode.NUMBER -> numberButtons()
    }

    /**
     * Slot 99 is kept apart from 0 to 11 for the space key, which has the same entry in every
     * mode.
     */
    fun buttonIndexes(): Map<Int, Int> = mapOf(
        R.id.key_item_wa to 0,
        R.id.key_item_a_group to 1,
        R.id.keyboardButtonKa to 2,
        R.id.keyboardButtonSa to 3,
        R.id.keyboardButtonTa to 4,
        R.id.keyboardButtonNa to 5,
        R.id.keyboardButtonHa to 6,
        R.id.keyboardButtonMa to 7,
        R.id.keyboardButtonYa to 8,
        R.id.keyboardButtonRa to 9,
        R.id.keyboardButtonDashButton to 10,
        R.id.keyboardButtonSmallButton to 11,
        R.id.keyboardButtonSpaceButton to 99,
    )

    /**
     * In kana mode, slot 0 is the わ key. Slot 11 shows a two-line label for the dakuten and
     * small-kana key, and its input list holds one empty string rather than a kana.
     */
    private fun kanaButtons(): Map<Int, KeyboardButtonValue> = mapOf(
        1 to KeyboardButtonValue("あ", listOf("あ", "い", "う", "え", "お")),
        2 to KeyboardButtonValue("か", listOf("か", "き", "く", "け", "こ")),
        3 to KeyboardButtonValue("さ", listOf("さ", "し", "す", "せ", "そ")),
        4 to KeyboardButtonValue("た", listOf("た", "ち", "つ", "て", "と")),
        5 to KeyboardButtonValue("な", listOf("な", "に", "ぬ", "ね", "の")),
        6 to KeyboardButtonValue("は", listOf("は", "ひ", "ふ", "へ", "ほ")),
        7 to KeyboardButtonValue("ま", listOf("ま", "み", "む", "め", "も")),
        8 to KeyboardButtonValue("や", listOf("や", "ゆ", "よ")),
        9 to KeyboardButtonValue("ら", listOf("ら", "り", "る", "れ", "ろ")),
        0 to KeyboardButtonValue("わ", listOf("わ", "を", "ん")),
        10 to KeyboardButtonValue("ー", listOf("ー")),
        11 to KeyboardButtonValue("  ゛゜\n小", listOf("")),
        99 to KeyboardButtonValue("空白", listOf(" ")),
    )

    /**
     * Letters follow a phone keypad, from ABC on slot 2 to WXYZ on slot 9. Slots 0, 1, 10 and 11
     * get an empty label and no inputs.
     */
    private fun alphabetButtons(): Map<Int, KeyboardButtonValue> = mapOf(
        1 to KeyboardButtonValue("", listOf()),
        2 to KeyboardButtonValue("ABC", listOf("A", "B", "C")),
        3 to KeyboardButtonValue("DEF", listOf("D", "E", "F")),
        4 to KeyboardButtonValue("GHI", listOf("G", "H", "I")),
        5 to KeyboardButtonValue("JKL", listOf("J", "K", "L")),
        6 to KeyboardButtonValue("MNO", listOf("M", "N", "O")),
        7 to KeyboardButtonValue("PQRS", listOf("P", "Q", "R", "S")),
        8 to KeyboardButtonValue("TUV", listOf("T", "U", "V")),
        9 to KeyboardButtonValue("WXYZ", listOf("W", "X", "Y", "Z")),
        0 to KeyboardButtonValue("", listOf()),
        10 to KeyboardButtonValue("", listOf()),
        11 to KeyboardButtonValue("", listOf()),
        99 to KeyboardButtonValue("空白", listOf(" ")),
    )

    /**
     * Slot n enters digit n, so slot 0 enters "0". Slots 10 and 11 are left blank.
     */
    private fun numberButtons(): Map<Int, KeyboardButtonValue> = mapOf(
        1 to KeyboardButtonValue("1", listOf("1")),
        2 to KeyboardButtonValue("2", listOf("2")),
        3 to KeyboardButtonValue("3", listOf("3")),
        4 to KeyboardButtonValue("4", listOf("4")),
        5 to KeyboardButtonValue("5", listOf("5")),
        6 to KeyboardButtonValue("6", listOf("6")),
        7 to KeyboardButtonValue("7", listOf("7")),
        8 to KeyboardButtonValue("8", listOf("8")),
        9 to KeyboardButtonValue("9", listOf("9")),
        0 to KeyboardButtonValue("0", listOf("0")),
        10 to KeyboardButtonValue("", listOf()),
        11 to KeyboardButtonValue("", listOf()),
        99 to KeyboardButtonValue("空白", listOf(" ")),
    )

}
