package jp.co.dorneren.fodviewer.tv.ui.rental

import android.content.Intent
import android.widget.Button
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.logInAsUser1
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.rental.RentalId
import jp.co.dorneren.fodviewer.tv.ui.dialog.RentalDialogActivity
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

/**
 * The rent-with-coins job: the rental screen shows the episode's price (CMS#2810) and the user's coins (CMS#2350);
 * with enough coins its button rents the episode (CMS#2330), which spends the coins on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class RentalTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    private fun rentalScreen(episode: String, program: String): RentalActivity {
        startedBefore(server)
        launch { it is HomeActivity }
        val app = RuntimeEnvironment.getApplication()
        logInAsUser1()
        val intent = Intent(app, RentalActivity::class.java).apply {
            // The rental id wraps the EpisodeId, so the episode given here is the one expected in
            // server.rented after a successful rent.
            putExtras(RentalActivity.RentalLauncher) { rentalId = RentalId(EpisodeId(episode)); programId = ProgramId(program) }
        }
        return Robolectric.buildActivity(RentalActivity::class.java, intent).setup().get()
    }

    @Test
    fun rentingWithCoinsSpendsThem() {
        val screen = rentalScreen("p002e1", "p002")
        val rent = screen.findViewById<Button>(app.ids.ResourceIds.rentalButton)
        // The 200コイン price and the 300 coins held must both show before the click; with 300 held
        // and 200 spent, the server should be left with 100.
        assertTrue(visibleTexts(screen).toString(), idleUntil(30000) {
            visibleTexts(screen).containsAll(listOf("The Paper Garden", "The Paper Garden #1", "200コイン", "300")) && rent.isShown
        })
        rent.performClick()
        assertTrue("coins not spent: ${server.requests}", idleUntil(30000) { server.coins == 100 })
        assertEquals(setOf("p002e1"), server.rented)
        // The dialog's start is only peeked, not built, so the test checks that it was started,
        // not what it shows.
        assertTrue(idleUntil(10000) { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className == RentalDialogActivity::class.java.name })
    }

    @Test
    fun tooFewCoinsShowNoRentalButton() {
        // 50 coins against the 200 price leaves 150 short, which is the amount in the text awaited
        // below.
        server.coins = 50
        val screen = rentalScreen("p002e1", "p002")
        assertTrue(visibleTexts(screen).toString(), idleUntil(30000) { "150コイン不足しています" in visibleTexts(screen) })
        assertEquals(false, screen.findViewById<Button>(app.ids.ResourceIds.rentalButton).isShown)
        assertTrue(server.rented.isEmpty())
    }
}
