package jp.co.dorneren.fodviewer.tv.ui.player

import android.view.KeyEvent
import androidx.media3.common.C
import app.membership.MembershipRepository
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.ui.player.PlayerTest.Companion.playEpisode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * The playback settings job: a speed chosen in the player's menu is kept (Room player_setting_table) and plays;
 * subtitles chosen in it select the stream's subtitle track.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class PlayerSettingsTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun speedChosenInTheMenuIsStored() {
        val player = playEpisode(server, "Harbour Lights #1")
        assertTrue(idleUntil(30000) { player.player.exoPlayer?.currentMediaItem != null })
        player.onKeyDown(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        val menu = player.player.menuView!!
        assertTrue(menu.isShown)
        // the profile's first change stores its row of defaults; the next one is kept
        for (button in listOf(menu.rate15Button, menu.rate13Button)) {
            idleUntil(1000) { false }
            assertTrue(button.requestFocus())
            player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        }
        val settings = MembershipRepository(RuntimeEnvironment.getApplication())
        assertTrue(idleUntil(10000) { runBlocking { settings.fetchCampaigns() } == "x1.3" })
        assertEquals(1.3f, player.player.exoPlayer!!.playbackParameters.speed)
    }

    /** Subtitles off, then on, in the menu: the stream's subtitle track (字幕) is deselected, then selected. */
    @Test
    fun subtitlesChosenInTheMenuSelectTheStreamsSubtitles() {
        val player = playEpisode(server, "Harbour Lights #1")
        fun subtitles() = player.player.exoPlayer?.currentTracks?.groups.orEmpty().single { it.type == C.TRACK_TYPE_TEXT && it.getTrackFormat(0).label == "字幕" }
        assertTrue(idleUntil(30000) { runCatching { subtitles() }.isSuccess })
        player.onKeyDown(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        val menu = player.player.menuView!!
        for ((button, on) in listOf(menu.subtitleOffButton to false, menu.subtitleOnButton to true)) {
            idleUntil(500) { false }
            assertTrue(button.requestFocus())
            player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
            assertTrue(idleUntil(10000) { subtitles().isSelected == on })
        }
    }

    /** Subtitles chosen in the menu are stored, and the next stream (another episode picked on the detail) starts with its subtitles selected. */
    @Test
    fun storedSubtitlesApplyAtTheNextStreamsStart() {
        val first = playEpisode(server, "Harbour Lights #1")
        assertTrue(idleUntil(30000) { runCatching { subtitles(first) }.isSuccess })
        first.onKeyDown(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        val menu = first.player.menuView!!
        // the profile's first change stores its row of defaults; the next one is kept
        for (button in listOf(menu.subtitleOffButton, menu.subtitleOnButton)) {
            idleUntil(1000) { false }
            assertTrue(button.requestFocus())
            first.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        }
        val settings = MembershipRepository(RuntimeEnvironment.getApplication())
        assertTrue(idleUntil(10000) { runBlocking { settings.fetchFirstPage() } })
        val next = playEpisode(server, "Harbour Lights #2", loggedIn = true)
        assertTrue(idleUntil(30000) { runCatching { subtitles(next).isSelected }.getOrDefault(false) })
    }

    private fun subtitles(player: PlayerActivity) =
        player.player.exoPlayer?.currentTracks?.groups.orEmpty().single { it.type == C.TRACK_TYPE_TEXT && it.getTrackFormat(0).label == "字幕" }
}
