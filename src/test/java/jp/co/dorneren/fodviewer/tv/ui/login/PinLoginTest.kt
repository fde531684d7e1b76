package jp.co.dorneren.fodviewer.tv.ui.login

import android.content.Intent
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer
import java.net.URL

/** The PIN login job: the login page shows the PIN the server issued (CMS#1030); once its login page is opened, the PIN check (CMS#1040) answers the user and the app logs in and closes the login screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class PinLoginTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun pinShownThenConfirmedLogsIn() {
        startedBefore(server)
        launch { it is HomeActivity }
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()
        assertTrue("no PIN issued", idleUntil(20000) { server.pins.isNotEmpty() })
        val pin = server.pins.keys.single()
        assertTrue("PIN not shown", idleUntil(5000) { activity.findViewById<android.widget.TextView>(app.ids.ResourceIds.auth_faq)?.text == pin })
        assertEquals(false, activity.isFinishing)
        // the user opens the PIN's login page (the QR code's url) and confirms there; the app then logs in and closes the screen
        URL("${server.base}/login?pin=$pin").readText()
        assertTrue("login did not finish: ${server.requests}", idleUntil(30000) { activity.isFinishing })
        assertTrue("PIN not used", server.pins.isEmpty())
    }
}
