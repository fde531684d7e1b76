package jp.co.dorneren.fodviewer.tv.ui.splash

import app.core.PlayerSettingsFactory
import app.core.RepositoryHub
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The start gates SplashViewModel chains (maintenance, API host, app version, terms) and the
 * promotion it then loads, each read from the stand-in server. StartGateTest runs maintenance on
 * through SplashActivity.
 */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    /** Runs [block] off the main thread, idling the main looper (which the app posts to) meanwhile. */
    private fun <T> onWorker(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { job.await() }
    }

    @Test
    fun startGatesReadTheServersSettings() = onWorker {
        val server = StandInServer().start()
        try {
            val hub = RepositoryHub()
            assertFalse(hub.billingFlow.single().getOrNull()!!.isUnderMaintenance)
            assertTrue(hub.observeSession(true).single() is ApiResult.Success)
            assertFalse(VersionText("4.4.2") < hub.courseFlow.single().getOrNull()!!.androidLowerLimit)
            assertEquals(1, hub.pointFlow.single().getOrNull()!!.termsVersion)
            assertEquals("promo1", PlayerSettingsFactory().observeFlag(true).single().getOrNull()!!.promotionId)
        } finally {
            server.stop()
        }
    }
}
