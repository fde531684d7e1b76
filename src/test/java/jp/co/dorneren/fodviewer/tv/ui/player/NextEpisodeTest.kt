package jp.co.dorneren.fodviewer.tv.ui.player

import android.view.View
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.ui.player.PlayerTest.Companion.playEpisode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** Next episode: the server's grant of episode 1 names episode 2 (CMS#3120 nextproductid), so the controller shows its next-episode button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class NextEpisodeTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun grantOfAnEpisodeWithANextOneShowsTheNextEpisodeButton() {
        val activity = playEpisode(server, "Harbour Lights #1")
        assertTrue(idleUntil(30000) { activity.player.exoPlayer?.currentMediaItem != null })
        val button = activity.player.controller!!.nextEpisodeButton
        assertEquals(View.VISIBLE, button.visibility)
    }
}
