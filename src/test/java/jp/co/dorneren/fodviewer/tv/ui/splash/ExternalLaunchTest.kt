package jp.co.dorneren.fodviewer.tv.ui.splash

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.follow
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launcherIntent
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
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
import standin.StandInServer

/** Opening the app from outside: a preview program on the TV home channel opens the title it names. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class ExternalLaunchTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun homeChannelProgramOpensItsTitle() {
        startedBefore(server)
        val app = RuntimeEnvironment.getApplication()
        launcherIntent()
        // the preview program's intent, as ChannelUpdaterJob publishes it; the manifest picks the screen
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("fuji-tv-fodviewer://play/p001?autoEpisode=true"))
            .setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(ExternallyLaunchedActivity::class.java.name, target.name)
        link.setClassName(app, target.name)
        val first = Robolectric.buildActivity(ExternallyLaunchedActivity::class.java, link).setup().get()
        val screen: Activity = follow(first) { it is SeriesDetailActivity }
        assertTrue(screen.javaClass.name, screen is SeriesDetailActivity)
        idleUntil(30000) { "Harbour Lights" in visibleTexts(screen) }
        assertTrue(visibleTexts(screen).toString(), "Harbour Lights" in visibleTexts(screen))
    }
}
