/*
 * Brings the app up to Home, then builds SeriesDetailActivity directly from an intent that carries
 * program p001. It runs the main looper until the title, the all-episodes tab and two episode
 * titles are visible, and then checks that the tab menu's adapter holds two rows.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import splitties.bundle.putExtras
import standin.StandInServer

/** The program detail job: a program opens with its title, its episode and performer tabs and its episodes (CMS#1410 of the stand-in server). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SeriesDetailTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun programOpensWithItsEpisodes() {
        startedBefore(server)
        // The detail screen below is built directly from its own intent rather than reached from
        // Home; Home is only brought up first.
        launch { it is HomeActivity }
        val intent = Intent(RuntimeEnvironment.getApplication(), SeriesDetailActivity::class.java).apply {
            // The programId is written through the activity's ExtrasSpec, which is where the
            // screen reads it back.
            putExtras(SeriesDetailActivity.ExtrasSpec) { programId = ProgramId("p001") }
        }
        val screen = Robolectric.buildActivity(SeriesDetailActivity::class.java, intent).setup().get()
        val expected = listOf("Harbour Lights", "全エピソード", "Harbour Lights #1", "Harbour Lights #3")
        val end = System.currentTimeMillis() + 30000
        // Each pass runs the main looper's due tasks without moving its clock, then sleeps 50 ms
        // of real time so the loads can post their results. The loop stops as soon as every
        // expected text shows, or after 30 s of wall-clock time.
        while (System.currentTimeMillis() < end && !visibleTexts(screen).containsAll(expected)) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // On timeout, the assertion message reports the texts that were actually visible.
        assertTrue(visibleTexts(screen).toString(), visibleTexts(screen).containsAll(expected))
        // the tab menu: all episodes, and the performers (persons of CMS#1410)
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.series_detail_recycler).adapter?.itemCount)
    }
}
