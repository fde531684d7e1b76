package jp.co.dorneren.fodviewer.tv

import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The start job: the launcher, with the stand-in server, goes on to Home and shows its tabs. (One test a class: the app keeps state in singletons across tests in one sandbox.) */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class StartTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun deviceThatStartedBeforeGoesHomeAndShowsItsTabs() {
        startedBefore(server)
        // the rental tab follows the others once the rental check answers
        val screen = launch { it is HomeActivity && "レンタル作品" in visibleTexts(it) }
        assertEquals(HomeActivity::class.java, screen.javaClass)
        assertTrue(visibleTexts(screen).toString(), visibleTexts(screen).containsAll(listOf("ホーム", "探す", "マイリスト", "マイページ", "Drama", "レンタル作品")))
    }
}
