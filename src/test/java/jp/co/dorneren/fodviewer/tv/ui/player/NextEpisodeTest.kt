package jp.co.dorneren.fodviewer.tv.ui.player

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.ui.player.PlayerTest.Companion.playEpisode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.time.Duration

/**
 * Next episode: the server's grant of episode 1 names episode 2 (CMS#3120 nextproductid), so the controller shows its
 * next-episode button; the remote's keys walk the controller's button row to it, and its OK plays episode 2. The controller
 * lays its buttons out in pixels for a 1080p screen, which a TV of 960x540 dp has at xhdpi; at mdpi (960 px wide) the
 * row has no room left for the next-episode button, last in it, and RIGHT from settings does not reach it. Episode 2 plays
 * in a view of its own, which replaces episode 1's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class NextEpisodeTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun nextEpisodeButtonPlaysEpisodeTwo() {
        val activity = playEpisode(server, "Harbour Lights #1")
        assertTrue(idleUntil(30000) { activity.player.exoPlayer?.playbackState == Player.STATE_READY })
        val controller = activity.player.controller!!
        assertEquals(View.VISIBLE, controller.nextEpisodeButton.visibility)
        // a second of watching: the player's progress tick (every 500 ms) gives the controller the stream's length,
        // without which DOWN does not open it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // DOWN opens the controller on the seek bar, DOWN goes to 最初から, RIGHT walks My List, settings, next episode
        for (key in listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT)) {
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
            idleUntil(200) { false }
        }
        assertTrue("focus: ${activity.window.decorView.findFocus()}", controller.nextEpisodeButton.isFocused)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        assertTrue("not granted: ${server.requests}", idleUntil(30000) { "p001e2" in server.played })
        assertTrue(idleUntil(10000) { activity.player.exoPlayer?.currentMediaItem?.localConfiguration?.uri.toString() == "${server.base}/video/p001e2.m3u8" })
        // episode 1's view went with its player: one PlayerView shows, the one of episode 2's player
        val root = activity.player.requireView() as ViewGroup
        val views = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<PlayerView>()
        assertEquals(1, views.size)
        assertSame(activity.player.exoPlayer, views[0].player)
    }
}
