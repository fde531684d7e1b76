package jp.co.dorneren.fodviewer.tv.ui.special

import android.content.Intent
import android.os.Looper
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.special.SpecialId
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import org.junit.After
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

/** The special collection job: a special opens with its title, its first section and that section's programs (CMS#1710 of the stand-in server). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SpecialDetailTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun specialOpensWithItsSections() {
        startedBefore(server)
        launch { it is HomeActivity }
        val intent = Intent(RuntimeEnvironment.getApplication(), SpecialDetailActivity::class.java).apply {
            putExtras(SpecialDetailActivity.ExtrasSpec) { specialId = SpecialId("sp1") }
        }
        val screen = Robolectric.buildActivity(SpecialDetailActivity::class.java, intent).setup().get()
        val expected = listOf("Summer Picks", "Dramas", "Harbour Lights", "The Paper Garden")
        val end = System.currentTimeMillis() + 30000
        while (System.currentTimeMillis() < end && !visibleTexts(screen).containsAll(expected)) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(visibleTexts(screen).toString(), visibleTexts(screen).containsAll(expected))
    }
}
