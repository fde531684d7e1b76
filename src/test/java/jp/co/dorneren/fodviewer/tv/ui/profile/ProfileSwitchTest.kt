package jp.co.dorneren.fodviewer.tv.ui.profile

import android.content.Intent
import android.view.View
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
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
import standin.StandInServer
import java.net.URL

/**
 * Switching profiles from My Page (its pages hosted in Home's content container, as My Page hosts them): closing
 * the profile opens the choice of the server's profiles (CMS#3810); the one chosen is what the profile detail shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class ProfileSwitchTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun closingTheProfileLetsTheUserChooseAnother() {
        startedBefore(server)
        val home = launch { it is HomeActivity } as HomeActivity
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()
        assertTrue("no PIN issued", idleUntil(20000) { server.pins.isNotEmpty() })
        URL("${server.base}/login?pin=${server.pins.keys.single()}").readText()
        assertTrue("login did not finish: ${server.requests}", idleUntil(30000) { login.isFinishing })
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        while (shadowApp.nextStartedActivity != null) Unit

        home.supportFragmentManager.beginTransaction()
            .replace(R.id.second_fragment_container, ProfileCloseFragment.newInstance(true, true)).commitNow()
        home.findViewById<View>(app.ids.ResourceIds.profileCloseButton).performClick()
        assertTrue("no profile choice: ${server.requests}", idleUntil(20000) {
            shadowApp.peekNextStartedActivity()?.component?.className == ProfileSelectActivity::class.java.name
        })
        val select = Robolectric.buildActivity(ProfileSelectActivity::class.java, shadowApp.nextStartedActivity).setup().get()
        assertTrue("profiles not shown: ${visibleTexts(select)}", idleUntil(20000) { visibleTexts(select).containsAll(listOf("Main", "Kids")) })
        select.binding.profileItem2.root.performClick()
        assertTrue("choice not taken", idleUntil(20000) { select.isFinishing })

        home.supportFragmentManager.beginTransaction()
            .replace(R.id.second_fragment_container, ProfileDetailFragment.newInstance(false, -1, true)).commitNow()
        assertTrue("detail: ${visibleTexts(home)}", idleUntil(20000) { "キッズプロファイル" in visibleTexts(home) })
        assertEquals(true, "Kids" in visibleTexts(home))
    }
}
