package jp.co.dorneren.fodviewer.tv.ui.player

import android.view.KeyEvent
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

/** The player's controller: OK on the remote while the episode plays pauses the stream, and the controller shows 再生. */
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
}
