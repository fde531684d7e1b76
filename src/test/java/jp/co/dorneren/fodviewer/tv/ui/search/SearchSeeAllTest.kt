package jp.co.dorneren.fodviewer.tv.ui.search

import android.view.KeyEvent
import android.view.View
import android.widget.Button
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.follow
import jp.co.dorneren.fodviewer.tv.ui.cast.CastListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * Search from the 探す tab, its keyboard's modes and the 人物 row's "see all" (J11): 英字 turns the keys into Latin
 * letters; with results shown, Right leaves the keyboard for them, and "see all" opens the performer list of the keyword.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SearchSeeAllTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun alphabetModeAndSeeAllListsEveryPerformer() {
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
        // Right from the keyboard goes over to the results, which show the see-all card
        home.findViewById<View>(R.id.keyboardButtonRight).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertTrue(settle { !home.findViewById<View>(R.id.keyboardButtonKa).isShown && "すべて\n見る" in composeTexts(result) })
        val talentSearches = { server.requests.count { it.startsWith("/api/talent_search_result_api.php 200") } }
        val before = talentSearches()
        click(result, "すべて\n見る")
        // the performer list: CastListActivity, whose pager asks the server for every performer of the keyword
        val list = follow(home) { it is CastListActivity }
        assertTrue(list is CastListActivity && settle { "人物" in composeTexts(list.window.decorView) })
        assertTrue(server.requests.toString(), settle { talentSearches() > before })
    }
}
