package jp.co.dorneren.fodviewer.tv.ui.player

import jp.co.dorneren.fodviewer.tv.StartApp.Companion.follow
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.ui.dialog.DialogActivity
import jp.co.dorneren.fodviewer.tv.ui.player.PlayerTest.Companion.playEpisode
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The geo rule of the playback checks: outside Japan (the geo endpoint says so) a granted episode is not played; the player says why. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class OverseasTest {
    private val server = StandInServer().start().apply { country = "US" }

    @After
    fun stop() = server.stop()

    @Test
    fun episodeIsNotPlayedOutsideJapan() {
        val player = playEpisode(server, "Harbour Lights #2")
        val dialog = follow(player) { it is DialogActivity }
        assertTrue(visibleTexts(dialog).toString(), visibleTexts(dialog).any { "日本国外" in it })
        assertNull(player.player.exoPlayer?.currentMediaItem)
    }
}
