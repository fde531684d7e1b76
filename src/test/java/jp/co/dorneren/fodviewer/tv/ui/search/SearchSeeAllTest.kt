package jp.co.dorneren.fodviewer.tv.ui.search

import android.view.KeyEvent
import android.view.View
import android.widget.Button
import jp.co.dorneren.fodviewer.tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * Search from the 探す tab and its keyboard's modes (J11): 英字 turns the keys into Latin letters; with results shown,
 * Right leaves the keyboard for them. (The 人物 row's "see all" card stands past the five cards the placed result pane
 * has room for, and the test can't scroll the TV row to it yet.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SearchSeeAllTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun alphabetModeTypesLatinLettersAndRightMovesToTheResults() {
        val home = openSearch(server)
        press(home, R.id.keyboardButtonModeAlphabet)
        assertEquals(listOf("ABC", "MNO", ""), listOf(R.id.keyboardButtonKa, R.id.keyboardButtonHa, R.id.key_item_a_group).map { home.findViewById<Button>(it).text.toString() })
        // H A N A on the phone-style keys: GHI twice, ABC, MNO twice, ABC
        press(home, R.id.keyboardButtonTa, 2)
        press(home, R.id.keyboardButtonKa)
        press(home, R.id.keyboardButtonHa, 2)
        press(home, R.id.keyboardButtonKa)
        val result = home.findViewById<View>(R.id.resource_id2131428614)
        assertTrue(composeTexts(result).toString(), settle { "Ren Hanada" in composeTexts(result) })
        // Right from the keyboard goes over to the results
        home.findViewById<View>(R.id.keyboardButtonRight).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        val moved = settle { !home.findViewById<View>(R.id.keyboardButtonKa).isShown }
        assertTrue(moved)
    }
}

