package jp.co.dorneren.fodviewer.tv

import jp.co.dorneren.fodviewer.tv.StartApp.Companion.nextScreen
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.ui.dialog.DialogActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** A start gate: when the server's lowest Android TV version is above the app's (4.4.2), the launcher asks for an update instead of going Home. */
@RunWith(RobolectricTestRunner::class)
class VersionGateTest {
    private val server = StandInServer().start().apply { minimumVersion = "4.5.0" }

    @After
    fun stop() = server.stop()

    @Test
    fun olderAppIsAskedToUpdate() {
        startedBefore(server)
        val next = nextScreen()
        assertEquals(DialogActivity::class.java.name, next.component!!.className)
        val extras = next.extras!!.let { e -> e.keySet().map { "${e.get(it)}" } }
        assertTrue(extras.toString(), extras.any { "新しいバージョン" in it })
    }
}
