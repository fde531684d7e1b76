package jp.co.dorneren.fodviewer.tv.ui.player

import android.app.Activity
import android.content.Intent
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.tv.media.MediaManager
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * Watch on the TV from a phone: the phone's load request (episode p001e2 of Harbour Lights, from 90 s) reaches the
 * app as the Cast receiver's LOAD intent; the screen the manifest names for it runs the checks, fetches the
 * program, the server grants the episode (auth-contents) and the player plays the stream it named from 90 s.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class CastPlayerTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun loadRequestFromThePhonePlaysTheEpisode() {
        startedBefore(server)
        val app = RuntimeEnvironment.getApplication()
        val customData = JSONObject()
            .put("content", JSONObject().put("programId", "p001"))
            .put("user", JSONObject().put("uid", "user1").put("isPremium", true))
            .put("device", JSONObject().put("dvid", "phone-1").put("dvtype", 2).put("uuid", "phone-uuid-1"))
            .put("enquete", JSONObject())
            .put("flags", JSONArray())
        val request = MediaLoadRequestData.Builder()
            .setMediaInfo(MediaInfo.Builder("p001e2").build())
            .setCurrentTime(90_000)
            .setCustomData(customData)
            .build()
        val intent = Intent(MediaManager.ACTION_LOAD).setPackage(app.packageName)
            .putExtra(MediaManager.EXTRA_LOAD_REQUEST_DATA, request)
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        intent.setClassName(app, target)
        val activity = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity::class.java), intent).setup().get()
        val player = (activity as CastPlayerActivity).player

        assertTrue("not granted: ${server.requests}", idleUntil(30000) { "p001e2" in server.played })
        assertTrue(idleUntil(10000) { player.exoPlayer?.currentMediaItem != null })
        assertEquals("${server.base}/video/p001e2.m3u8", player.exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // from 90 s (the stream plays on from there)
        assertTrue("${player.exoPlayer!!.currentPosition}", player.exoPlayer!!.currentPosition - 90_000L in 0..1000)
    }
}
