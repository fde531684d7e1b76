package jp.co.dorneren.fodviewer.tv

import jp.co.dorneren.fodviewer.tv.StartApp.Companion.nextScreen
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The start job: the launcher, with the stand-in server, goes on to Home. (One test a class: the app keeps state in singletons across tests in one sandbox.) */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun deviceThatStartedBeforeGoesHome() {
        startedBefore(server)
        assertEquals(HomeActivity::class.java.name, nextScreen().component!!.className)
    }
}
