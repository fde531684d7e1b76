package jp.co.dorneren.fodviewer.tv.ui.player

import jp.co.dorneren.fodviewer.tv.StartApp.Companion.follow
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.ui.dialog.DialogActivity
import jp.co.dorneren.fodviewer.tv.ui.login.PlaybackLoginActivity
import jp.co.dorneren.fodviewer.tv.ui.player.PlayerTest.Companion.find
import jp.co.dorneren.fodviewer.tv.ui.player.PlayerTest.Companion.playEpisode
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The premium rule of the playback checks: a free member's pick of a premium episode is not played; OK on the notice opens the premium page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class PremiumEpisodeTest {
    /**
     * Set in apply right after start, so the flag is already off when startedBefore and the login
     * inside playEpisode run.
     */
    private val server = StandInServer().start().apply { premium = false }

    @After
    fun stop() = server.stop()

    @Test
    fun premiumEpisodeNeedsPremium() {
        val dialog = follow(playEpisode(server, "Harbour Lights #2")) { it is DialogActivity }
        assertTrue(visibleTexts(dialog).toString(), visibleTexts(dialog).any { "プレミアム登録が必要" in it })
        find(dialog.window.decorView, "OK")!!.performClick()
        assertTrue(follow(dialog) { it is PlaybackLoginActivity } is PlaybackLoginActivity)
        assertTrue("p001e2" !in server.played)
    }
}
