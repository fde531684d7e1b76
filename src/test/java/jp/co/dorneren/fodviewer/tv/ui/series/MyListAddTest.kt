package jp.co.dorneren.fodviewer.tv.ui.series

import android.content.Intent
import android.widget.Button
import app.ids.ResourceIds
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.logInAsUser1
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import splitties.bundle.putExtras
import standin.StandInServer

/** My List titles (J15): the My List button on a program's detail adds the program to the user's My List (CMS#2620). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class MyListAddTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun myListButtonAddsTheProgram() {
        startedBefore(server)
        launch { it is HomeActivity && "マイページ" in visibleTexts(it) }
        logInAsUser1()
        val intent = Intent(RuntimeEnvironment.getApplication(), SeriesDetailActivity::class.java).apply {
            putExtras(SeriesDetailActivity.ExtrasSpec) { programId = ProgramId("p001") }
        }
        val detail = Robolectric.buildActivity(SeriesDetailActivity::class.java, intent).setup().get()
        val add = { detail.findViewById<Button>(ResourceIds.favoriteButton) }
        assertTrue(visibleTexts(detail).toString(), idleUntil(30000) { add()?.isShown == true && "Harbour Lights" in visibleTexts(detail) })
        add().performClick()
        assertTrue("not added: ${server.requests}", idleUntil(30000) { "p001" in server.myList })
    }
}
