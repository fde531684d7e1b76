/*
 * Opens CastDetailActivity directly, with a cast id set through its ExtrasSpec, after the app has
 * first been started to Home. The first test logs in, waits until the performer's name and the
 * マイリスト label show, clicks the nearest clickable view holding that label, and waits until the
 * server lists the cast among its favourites. The second opens a performer whose page shows the
 * empty-works note, re-creates the activity through its controller, and checks the note shows
 * again. withText searches depth-first for a TextView whose text equals the given string.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.logInAsUser1
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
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

/**
 * The performer page job: a performer opens with their name and the My List button (CMS#2110 of the stand-in server);
 * for a logged-in user the button adds the performer to the favourites (CMS#2660). A performer with no works shows
 * the empty note, which the system can re-create with the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class CastDetailTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun performerOpensWithTheirName() {
        startedBefore(server)
        // Home must be reached first, because logInAsUser1 begins by waiting for Home's first
        // start to clear the profile selection.
        launch { it is HomeActivity }
        logInAsUser1()
        val intent = Intent(RuntimeEnvironment.getApplication(), CastDetailActivity::class.java).apply {
            putExtras(CastDetailActivity.ExtrasSpec) { castId = CastId("c001") }
        }
        val screen = Robolectric.buildActivity(CastDetailActivity::class.java, intent).setup().get()
        val expected = listOf("Aoi Mori", "マイリスト")
        val end = System.currentTimeMillis() + 30000
        // Runs queued main-looper work without moving its clock on, unlike idleUntil. On timeout
        // the loop just ends, and the assertion below reports the texts it saw.
        while (System.currentTimeMillis() < end && !visibleTexts(screen).containsAll(expected)) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(visibleTexts(screen).toString(), visibleTexts(screen).containsAll(expected))
        // The label TextView may not be clickable itself, so the sequence climbs its parents to
        // the first view that is. If no label is found the sequence is empty, and first throws.
        generateSequence(withText(screen.window.decorView, "マイリスト")) { it.parent as? View }.first { it.isClickable }.performClick()
        // The server's recorded requests go into the failure message.
        assertTrue("not added: ${server.requests}", idleUntil(30000) { "c001" in server.myCasts })
    }

    @Test
    fun performerWithoutWorksKeepsTheEmptyNoteWhenRecreated() {
        startedBefore(server)
        // No login here; the empty note is checked without a user.
        launch { it is HomeActivity }
        val intent = Intent(RuntimeEnvironment.getApplication(), CastDetailActivity::class.java).apply {
            putExtras(CastDetailActivity.ExtrasSpec) { castId = CastId("c003") }
        }
        val controller = Robolectric.buildActivity(CastDetailActivity::class.java, intent).setup()
        assertTrue(visibleTexts(controller.get()).toString(), idleUntil(30000) { "Nao Kaze の作品一覧" in visibleTexts(controller.get()) })
        // recreate destroys the activity and builds a new one. Each poll calls controller.get()
        // again, so the check reads the new activity's views.
        controller.recreate()
        assertTrue(visibleTexts(controller.get()).toString(), idleUntil(30000) { "Nao Kaze の作品一覧" in visibleTexts(controller.get()) })
    }

    /**
     * Returns the first match in depth-first order, or null when no TextView in the tree has
     * exactly that text.
     */
    private fun withText(root: View, text: String): View? = if (root is TextView && root.text == text) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { withText(g.getChildAt(it), text) } }
}
