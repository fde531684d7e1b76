package app.ui.accountterms

import app.account.MyPageStatusTest.Companion.openMyPage
import app.account.MyPageStatusTest.Companion.openTab
import app.ids.ResourceIds
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The legal pages job: マイページ's 利用規約 tab lists the terms documents and shows the first one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class AccountTermsTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun termsTabListsTheTermsDocuments() {
        startedBefore(server)
        val home = launch { it is HomeActivity && "マイページ" in visibleTexts(it) } as HomeActivity
        val page = openMyPage(home)
        openTab(page, ResourceIds.account_text_view13)
        // Trimmed before comparing, so spaces around the label in the list don't break the match.
        assertTrue(visibleTexts(home).toString(), idleUntil(10000) { visibleTexts(home).any { it.trim() == "ポイント利用規約" } })
        // Not polled: once the entry has shown, the terms fragment is already in the container.
        assertTrue(page.childFragmentManager.findFragmentById(app.R.id.account_container) is AccountTermsFragment)
    }
}
