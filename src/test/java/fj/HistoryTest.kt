package fj

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountFragment
import app.account.MyPageStatusTest.Companion.homeAfterPinLogin
import app.account.MyPageStatusTest.Companion.openMyPage
import app.account.MyPageStatusTest.Companion.openTab
import app.ids.ResourceIds
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * The history job: マイページ's 視聴履歴 tab lists the episode the server holds in the user's history (CMS#2210);
 * 編集, picking the episode and 削除 clear it from the list and from the server (CMS#2230).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class HistoryTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun watchedEpisodeShowsAndIsCleared() {
        // Put on the server before login, keyed by ep_id, so the history the tab fetches already
        // holds this unfinished episode.
        server.history["p001e2"] = buildJsonObject {
            put("ep_id", "p001e2"); put("lu_id", "p001"); put("duration", 1440); put("resume", 600); put("is_complete", false)
            put("insert_date", "2026-01-01T00:00:00+09:00"); put("update_date", "2026-01-01T00:10:00+09:00")
        }
        val home = homeAfterPinLogin(server)
        val page = openMyPage(home)
        // Waited for because requestFocus in openTab fails while the tab is hidden.
        assertTrue("history tab hidden", idleUntil(5000) { page.requireView().findViewById<View>(ResourceIds.account_text_view2).isShown })
        openTab(page, ResourceIds.account_text_view2)
        val tab = page.childFragmentManager.findFragmentById(R.id.account_container) as HistoryListFragment
        val list = tab.requireView().findViewById<RecyclerView>(ResourceIds.history_list)
        // One row plus the 編集 text means the fetched history is shown; after deletion both must be
        // gone.
        assertTrue("no history: ${server.requests}", idleUntil(20000) { list.childCount == 1 && "編集" in visibleTexts(tab.requireView()) })

        // Order matters: history_first_button (編集) enters edit mode, the row click selects the
        // episode, and history_third_button (削除) deletes it.
        tab.requireView().findViewById<View>(ResourceIds.history_first_button).performClick()
        list.getChildAt(0).performClick()
        tab.requireView().findViewById<View>(ResourceIds.history_third_button).performClick()
        assertTrue("not cleared: ${visibleTexts(tab.requireView())}", idleUntil(20000) { list.childCount == 0 && "編集" !in visibleTexts(tab.requireView()) })
        // The server logs each request as path and status, so this needs the delete call to have
        // returned 200.
        assertTrue(server.requests.toString(), "/cms/2230 200" in server.requests)
        assertTrue(server.history.toString(), server.history.isEmpty())
        // opened again, the tab still lists nothing
        openTab(page, ResourceIds.account_text_view12)
        // The status tab was opened just before, so this opens the history tab again and its list
        // is built again.
        openTab(page, ResourceIds.account_text_view2)
        val again = (page.childFragmentManager.findFragmentById(R.id.account_container) as HistoryListFragment).requireView()
        // Polls for 3 s and passes only if no row appears in that time, so a re-fetched entry
        // fails.
        assertTrue(!idleUntil(3000) { again.findViewById<RecyclerView>(ResourceIds.history_list).childCount > 0 })
    }
}
