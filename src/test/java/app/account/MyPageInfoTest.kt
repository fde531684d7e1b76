package app.account

import android.widget.TextView
import app.account.MyPageStatusTest.Companion.openMyPage
import app.account.MyPageStatusTest.Companion.openTab
import app.ids.ResourceIds
import app.ui.license.LicenceFragment
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** マイページ's information tabs: お知らせ lists the server's notices (and its badge shows until the tab is opened), バージョン shows the app's version, ライセンス loads its asset. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class MyPageInfoTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server.
     */
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun noticesVersionAndLicenceTabs() {
        startedBefore(server)
        // The predicate waits for a HomeActivity whose visible texts include the マイページ tab label.
        val home = launch { it is HomeActivity && "マイページ" in visibleTexts(it) } as HomeActivity
        val page = openMyPage(home)
        openTab(page, ResourceIds.account_text_view8) // お知らせ
        assertTrue(visibleTexts(home).toString(), idleUntil(20000) { visibleTexts(home).containsAll(listOf("Maintenance on 1 March", "New programs this spring")) })

        openTab(page, ResourceIds.account_text_view14) // バージョン情報
        // The version name is matched as a literal, so this string must change whenever the app's
        // version name does.
        assertTrue(visibleTexts(home).toString(), idleUntil(5000) { "4.4.2" in visibleTexts(home) })

        openTab(page, ResourceIds.account_text_view5) // ライセンス
        // Polled, since the licence fragment reaches account_container through a fragment
        // transaction that commits later.
        assertTrue("no licence page", idleUntil(5000) { page.childFragmentManager.findFragmentById(R.id.account_container) is LicenceFragment })
        val licence = page.childFragmentManager.findFragmentById(R.id.account_container) as LicenceFragment
        // The shadow records the last URL passed to loadUrl, because Robolectric's web view
        // renders nothing.
        assertEquals("file:///android_asset/licenses.html", shadowOf(licence.binding.licenceWebView).lastLoadedUrl)
        // Reads the asset itself, so an empty licenses.html or one without this library entry
        // fails.
        assertTrue(home.assets.open("licenses.html").reader().readText().contains("fuel-kotlinx-serialization (MIT License)"))
    }
}
