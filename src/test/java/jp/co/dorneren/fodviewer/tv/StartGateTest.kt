package jp.co.dorneren.fodviewer.tv

import jp.co.dorneren.fodviewer.tv.StartApp.Companion.nextScreen
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.ui.maintenance.MaintenanceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** A start gate: with maintenance on, the launcher sends the server's end time and text to the maintenance screen instead of Home. */
@RunWith(RobolectricTestRunner::class)
class StartGateTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun maintenanceSendsTheServersEndTimeAndTextToTheMaintenanceScreen() {
        startedBefore(server)
        server.maintenance = true
        val next = nextScreen()
        assertEquals(MaintenanceActivity::class.java.name, next.component!!.className)
        assertEquals(server.maintenanceMessage, next.extras!!.getString("maintenanceText"))
        assertEquals(server.maintenanceEnd, next.extras!!.getString("estimatedEndTime"))
    }
}
