package jp.co.dorneren.fodviewer.tv.ui.player

import android.content.Intent
import android.view.View
import android.widget.TextView
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.follow
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.logInAsUser1
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.rental.RentalActivity
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import splitties.bundle.putExtras
import standin.StandInServer

/**
 * The play job: a logged-in premium user picks an episode on the program's detail; the player screen runs the
 * playback checks, the server grants the episode (CMS#3120 auth-contents) and the player plays the stream it named.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class PlayerTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun episodeChosenOnTheDetailPlays() {
        val player = playEpisode(server, "Harbour Lights #2")
        assertTrue("not granted: ${server.requests}", idleUntil(30000) { "p001e2" in server.played })
        assertTrue(idleUntil(10000) { player.player.exoPlayer?.currentMediaItem != null })
        assertEquals("${server.base}/video/p001e2.m3u8", player.player.exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.player.isAdded)
    }

    /** A rental program's episode plays once rented (CMS#2320 lists it); an unrented one opens the rental page. */
    @Test
    fun rentalEpisodePlaysOnlyWhenRented() {
        server.rented += "p002e2"
        playEpisode(server, "The Paper Garden #2", "p002")
        assertTrue("not granted: ${server.requests}", idleUntil(30000) { "p002e2" in server.played })
        val player = playEpisode(server, "The Paper Garden #1", "p002", loggedIn = true)
        follow(player) { it is RentalActivity }
        assertTrue("p002e1" !in server.played)
    }

    /** A simulcast program (simal=on): its url opens an SSAI session, whose stitched stream plays and whose ad tracking loads. */
    @Test
    fun ssaiProgramPlaysItsStitchedStream() {
        val player = playEpisode(server, "Robot Summer #1", "p003")
        assertTrue("not granted: ${server.requests}", idleUntil(30000) { player.player.exoPlayer?.currentMediaItem != null })
        assertEquals("${server.base}/video/p003e1/stitched.m3u8", player.player.exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(server.requests.toString(), idleUntil(10000) { "/ssai/p003e1/tracking 200" in server.requests })
    }

    /**
     * A program with client-side ads (vmap=on): the player fetches its parameters and the VMAP they name, hands the
     * VMAP's pre-roll ad tag (the VAST) to IMA in the ElmeLorPlayer, and plays the episode once the break has ended.
     * IMA asks for the VAST and plays it in a WebView, which Robolectric does not run, so the test ends the break as IMA
     * reports it (all ads completed).
     */
    @Test
    fun adProgramFetchesItsVmapThenPlaysTheEpisode() {
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)") // Android's runtime sets it; the ad tag reads it
        val player = playEpisode(server, "Archive Reel 1 #1", "p006-1").player
        assertTrue(server.requests.toString(), idleUntil(30000) { player.elmeLorPlayer != null })
        assertTrue(server.requests.toString(), "/params/p006-1e1 200" in server.requests && "/ads/p006-1e1/vmap.xml 200" in server.requests)
        val adTag = player.elmeLorPlayer!!.player.currentMediaItem!!.localConfiguration!!.adsConfiguration!!.adTagUri
        assertEquals("${server.base}/ads/p006-1e1/vast.xml", adTag.toString())
        assertEquals(null, player.exoPlayer!!.currentMediaItem)
        player.elmeLorPlayer!!.listener.onAllAdsCompleted()
        assertTrue(idleUntil(10000) { player.exoPlayer?.currentMediaItem != null })
        assertEquals("${server.base}/video/p006-1e1.m3u8", player.exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(null, player.elmeLorPlayer)
    }

    companion object {
        /** From the app's start, logs in as the catalogue's user, opens the program (Harbour Lights) and picks the episode [title]. */
        fun playEpisode(server: StandInServer, title: String, program: String = "p001", loggedIn: Boolean = false): PlayerActivity {
            val detail = openDetail(server, program, loggedIn)
            assertTrue(visibleTexts(detail).toString(), idleUntil(30000) { title in visibleTexts(detail) })
            var item: View = find(detail.window.decorView, title)!!
            while (!item.isClickable) item = item.parent as View
            item.performClick()
            return follow(detail) { it is PlayerActivity } as PlayerActivity
        }

        /** From the app's start (unless [loggedIn]), logs in as the catalogue's user and opens the program's detail. */
        fun openDetail(server: StandInServer, program: String, loggedIn: Boolean = false): SeriesDetailActivity {
            if (!loggedIn) {
                startedBefore(server)
                launch { it is HomeActivity }
                logInAsUser1()
            }
            val intent = Intent(RuntimeEnvironment.getApplication(), SeriesDetailActivity::class.java).apply {
                putExtras(SeriesDetailActivity.ExtrasSpec) { programId = ProgramId(program) }
            }
            return Robolectric.buildActivity(SeriesDetailActivity::class.java, intent).setup().get()
        }

        fun find(view: View, text: String): View? = when {
            view is TextView && view.text.toString() == text && view.isShown -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
            else -> null
        }
    }
}
