package jp.co.dorneren.fodviewer.tv.ui.player

import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.media3.common.Player
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.ui.player.PlayerTest.Companion.playEpisode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * The player's controller: OK on the remote while the episode plays pauses the stream, and the controller shows 再生;
 * a time chosen on the seek bar plays on 最初から's OK; the controller hides itself and opens again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class PlayerControlTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun okOnTheRemotePausesTheStream() {
        val activity = playEpisode(server, "Harbour Lights #2")
        assertTrue(idleUntil(30000) { activity.player.exoPlayer?.currentMediaItem != null })
        val exo = activity.player.exoPlayer!!
        val controller = activity.player.controller!!
        assertTrue(exo.playWhenReady)
        assertEquals("一時停止", controller.playPauseButton.title)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        idleUntil(500) { false }
        assertFalse(exo.playWhenReady)
        assertFalse(exo.isPlaying)
        assertEquals("再生", controller.playPauseButton.title)
    }

    /** The controller hides itself 5 s after DOWN opens it, and DOWN opens it again. */
    @Test
    fun downOpensTheControllerAgainAfterItHides() {
        val activity = playEpisode(server, "Harbour Lights #2")
        assertTrue(idleUntil(30000) { activity.player.exoPlayer?.playbackState == Player.STATE_READY })
        val controller = activity.player.controller!!
        // the player's progress tick gives the controller the stream's length, without which DOWN does not open it
        idleUntil(1000) { false }
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        assertTrue("not opened", idleUntil(1000) { controller.visible })
        assertTrue("not hidden", idleUntil(10000) { !controller.visible })
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        assertTrue("not opened again", idleUntil(1000) { controller.visible })
    }

    /** A touch on the open controller's seek bar chooses a time and moves the focus to 最初から, whose OK plays from that time. */
    @Test
    fun restartPlaysFromTheTimeChosenOnTheSeekBar() {
        val activity = playEpisode(server, "Harbour Lights #2")
        assertTrue(idleUntil(30000) { activity.player.exoPlayer?.playbackState == Player.STATE_READY })
        val exo = activity.player.exoPlayer!!
        val controller = activity.player.controller!!
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        idleUntil(500) { false }
        val bar = controller.mSeekBarView
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.width / 2f, 1f, 0))
        assertTrue(controller.restartButton.isFocused)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        idleUntil(500) { false }
        assertTrue("${exo.currentPosition}", exo.currentPosition - exo.duration / 2 in 0..1000)
        assertTrue(exo.playWhenReady)
    }
}
