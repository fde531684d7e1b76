package jp.co.dorneren.fodviewer.tv.ui.splash

import android.content.Intent
import android.net.Uri
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.follow
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launcherIntent
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInServer

/** Opening the app from outside: the TV home channel's own link names no title and opens Home (a class of its own: the app keeps singletons per JVM). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class ExternalLaunchHomeTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun homeChannelOpensHome() {
        startedBefore(server)
        val app = RuntimeEnvironment.getApplication()
        launcherIntent()
        // the channel's own app link names no title
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dorneren-launch://")).setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        link.setClassName(app, target.name)
        val first = Robolectric.buildActivity(ExternallyLaunchedActivity::class.java, link).setup().get()
        val screen = follow(first) { it is HomeActivity }
        assertTrue(screen.javaClass.name, screen is HomeActivity)
    }
}
