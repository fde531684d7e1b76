package jp.co.dorneren.fodviewer.tv.ui.search

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.follow
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.ui.cast.CastDetailActivity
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
 * Search from the 探す tab and the performers' "see all": 英字 turns the keys into Latin letters; with results
 * shown, Right leaves the keyboard for the first performer; Right along the 人物 row reaches its see-all card, whose OK
 * lists every performer of the keyword (CastListActivity), and the one picked opens on the performer page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SearchSeeAllTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    /** The remote's [code], pressed and let go on the focused view */
    private fun key(activity: Activity, code: Int) {
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        settle { true }
    }

    /** The texts inside the focused card under [view] */
    private fun focusedTexts(view: View) = nodes(view).filter { it.config.getOrNull(SemanticsProperties.Focused) == true }
        .flatMap { card -> generateSequence(listOf(card)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten().flatMap(::texts) }

    @Test
    fun alphabetKeysFindPerformersAndSeeAllListsEveryOne() {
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
        // Right from the keyboard's right column goes over to the first performer
        home.findViewById<View>(R.id.keyboardButtonRight).requestFocus()
        settle { true }
        key(home, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(composeTexts(result).toString(), settle { "Ren Hanada" in focusedTexts(result) })
        // Right along the 人物 row to its see-all card, then OK
        val seeAll = (1..10).any { key(home, KeyEvent.KEYCODE_DPAD_RIGHT); "すべて\n見る" in focusedTexts(result) }
        assertTrue(composeTexts(result).toString(), seeAll)
        key(home, KeyEvent.KEYCODE_DPAD_CENTER)
        val hana = listOf("Ren Hanada", "Mio Hanai", "Sora Hanamura", "Yui Hanazawa", "Kai Hanaoka", "Rin Hanada", "Emi Hanashima",
            "Jun Hanayama", "Nao Hanabusa", "Aki Hanawa", "Taro Hanamori", "Yuki Hanaoka")
        val list = follow(home) { it is CastListActivity }
        // the screen's frames, which Robolectric doesn't draw by itself: the grid lays out the performers as they come
        val all = settle { list.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))); composeTexts(list.window.decorView).containsAll(hana) }
        assertTrue(composeTexts(list.window.decorView).toString(), list is CastListActivity && all)
        click(list.window.decorView, "Mio Hanai")
        val detail = follow(list) { it is CastDetailActivity && "Mio Hanai" in visibleTexts(it) }
        assertTrue(visibleTexts(detail).toString(), detail is CastDetailActivity && "Mio Hanai" in visibleTexts(detail))
    }
}
