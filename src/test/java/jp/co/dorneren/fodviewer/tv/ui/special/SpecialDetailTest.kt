/*
 * Starts the app on the ホーム tab, clicks the Specials shelf card whose item is the special titled
 * Summer Picks, and follows the next started activity. It then checks that SpecialDetailActivity
 * shows the special's title, its first section and two of that section's programs.
 */
package jp.co.dorneren.fodviewer.tv.ui.special

import jp.co.dorneren.fodviewer.tv.StartApp.Companion.follow
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launchHomeTab
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.ui.SpecialCellItem
import jp.co.dorneren.fodviewer.tv.ui.category.CategoryTest.Companion.clickCard
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The special collection job: the ホーム tab's special shelf (CMS#1200) opens a special with its title, its first section and that section's programs (CMS#1710). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SpecialDetailTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun specialShelfOpensTheSpecialWithItsSections() {
        startedBefore(server)
        val home = launchHomeTab()
        // The card is chosen by its bound item, a SpecialCellItem with this title, rather than by
        // the text drawn on it.
        clickCard(home, "Specials") { it is SpecialCellItem && it.title == "Summer Picks" }
        val screen = follow(home, timeoutMs = 30000) { it is SpecialDetailActivity }
        val expected = listOf("Summer Picks", "Dramas", "Harbour Lights", "The Paper Garden")
        // Because && short-circuits, the wait for the texts runs only once the followed screen is
        // a SpecialDetailActivity.
        assertTrue(visibleTexts(screen).toString(), screen is SpecialDetailActivity && idleUntil(30000) { visibleTexts(screen).containsAll(expected) })
    }
}
