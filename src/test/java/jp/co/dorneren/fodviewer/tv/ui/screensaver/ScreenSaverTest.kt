package jp.co.dorneren.fodviewer.tv.ui.screensaver

import android.os.Looper
import java.time.Duration
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launchHomeTab
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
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
import org.robolectric.shadows.ShadowChoreographer
import standin.StandInServer

/** Left idle on the ホーム tab for 4.5 minutes, the app shows the screen saver: recommended titles, one a card; 今すぐ見る opens the card's title. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class ScreenSaverTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun idleHomeShowsTheScreenSaver() {
        startedBefore(server)
        val home = launchHomeTab()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // the clock runs on, a second at a time, with no key pressed (a frame a second, so the ホーム tab's animations don't draw 16,000 frames)
        val frameDelay = ShadowChoreographer.getFrameDelay()
        ShadowChoreographer.setFrameDelay(Duration.ofSeconds(1))
        // up to 15 minutes: the timer restarts when Home's late answers (real time) move the focus
        for (second in 1..900) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            if (app.peekNextStartedActivity() != null) break
        }
        ShadowChoreographer.setFrameDelay(frameDelay)
        // frames come only as the test runs the clock: the cards' animations and their 14-second rounds would run it on forever
        ShadowChoreographer.setPaused(true)
        val next = app.nextStartedActivity
        assertEquals(ScreenSaverActivity::class.java.name, next?.component?.className)

        val screen = Robolectric.buildActivity(ScreenSaverActivity::class.java, next).setup().get()
        val end = System.currentTimeMillis() + 30000
        while (screen.binding.screenImage.tag == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        val shown = screen.binding.screenImage.tag as ProgramId
        assertEquals("p001", shown.rawId)
        screen.binding.actionButton.performClick()
        val detail = app.nextStartedActivity
        assertEquals(SeriesDetailActivity::class.java.name, detail.component?.className)
        assertEquals(shown, detail.getParcelableExtra<ProgramId>("programId"))
        assertTrue(screen.isFinishing)
    }
}
