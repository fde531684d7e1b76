package jp.co.dorneren.fodviewer.tv.ui.search

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.follow
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * Search from the 探す tab: a keyword typed in kana with the search keyboard's keys finds the server's performers
 * (by name or kana) and their programs, which the result pane lists; a program opens its detail. The helpers below serve
 * SearchSeeAllTest too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SearchTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun kanaTypedOnTheKeysFindsPerformersAndTheirProgram() {
        val home = openSearch(server)
        press(home, R.id.keyboardButtonHa)
        press(home, R.id.keyboardButtonNa)
        // the keyboard's input box shows the typed keyword, a character a cell, once its list's diff (worked out on a
        // background thread) is applied
        val box = home.findViewById<View>(R.id.key_recycler_view)
        settle { visibleTexts(box).joinToString("") == "はな" }
        assertEquals("はな", visibleTexts(box).joinToString(""))
        val result = home.findViewById<View>(R.id.resource_id2131428614)
        assertTrue(composeTexts(result).toString(), settle { composeTexts(result).containsAll(listOf("Ren Hanada", "Robot Summer")) })
        assertFalse(composeTexts(result).toString(), "Harbour Lights" in composeTexts(result))
        // beside the keyboard the side tabs fold, so the four result columns leave a program card readable (mdpi: px are dp)
        val card = generateSequence(nodes(result).first { "Robot Summer" in texts(it) }) { it.parent }.first { SemanticsActions.OnClick in it.config }.size
        assertTrue(card.toString(), card.width >= 80)
        click(result, "Robot Summer")
        val detail = follow(home) { it is SeriesDetailActivity && "Robot Summer" in visibleTexts(it) }
        assertTrue(visibleTexts(detail).toString(), detail is SeriesDetailActivity && "Robot Summer" in visibleTexts(detail))
    }
}

/** From the start to Home, then the focus on the 探す tab, which shows the search screen and its keyboard. */
internal fun openSearch(server: StandInServer): HomeActivity {
    startedBefore(server)
    val home = launch { it is HomeActivity && "マイページ" in visibleTexts(it) } as HomeActivity
    home.window.decorView.findViewWithTag<View>(HomeTab.Search).requestFocus()
    // the search screen's keyword box, and OK on it: the keyboard
    settle { home.findViewById<View?>(R.id.search_type_footer)?.isShown == true }
    val box = home.findViewById<View>(R.id.search_type_footer)
    assertTrue(visibleTexts(home).toString(), box.requestFocus())
    box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
    // the keyboard shows with its first key focused, so the user types at once
    assertTrue(visibleTexts(home).toString(), settle { home.findViewById<View?>(R.id.key_item_a_group)?.isFocused == true })
    return home
}

/** Moves the focus to the key, as the remote does, and presses it [times] times. */
internal fun press(home: HomeActivity, key: Int, times: Int = 1) {
    home.findViewById<View>(key).requestFocus()
    settle { true }
    repeat(times) { home.findViewById<View>(key).performClick(); settle { true } }
}

/** Runs the main looper, its clock going on (the search screen's animations), until [done] holds, for at most 30 s. */
internal fun settle(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 30000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return true
        Thread.sleep(50)
    }
    return false
}

/** The compose nodes under [view] */
internal fun nodes(view: View): List<SemanticsNode> = when (view) {
    is RootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
    is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
    else -> emptyList()
}

internal fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

/** The texts and descriptions that the compose views under [view] show */
internal fun composeTexts(view: View): List<String> = nodes(view).flatMap(::texts)

/** Clicks the card that shows [text] */
internal fun click(view: View, text: String) {
    nodes(view).filter { text in texts(it) }.firstNotNullOf { generateSequence(it) { n -> n.parent }.firstOrNull { n -> SemanticsActions.OnClick in n.config } }
        .config[SemanticsActions.OnClick].action!!.invoke()
    settle { true }
}
