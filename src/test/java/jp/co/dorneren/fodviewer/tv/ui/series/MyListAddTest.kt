package jp.co.dorneren.fodviewer.tv.ui.series

import android.widget.Button
import app.ids.ResourceIds
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.ui.player.PlayerTest.Companion.openDetail
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** My List titles: the My List button on a program's detail adds the program to the user's My List (CMS#2620). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class MyListAddTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun myListButtonAddsTheProgram() {
        val detail = openDetail(server, "p001")
        // This is a lambda, not a value, so the button is looked up again on each call; the safe
        // call below allows for it not existing yet while the detail loads.
        val add = { detail.findViewById<Button>(ResourceIds.favoriteButton) }
        assertTrue(visibleTexts(detail).toString(), idleUntil(30000) { add()?.isShown == true && "Harbour Lights" in visibleTexts(detail) })
        add().performClick()
        // If p001 never arrives, the failure message lists the requests the server received.
        assertTrue("not added: ${server.requests}", idleUntil(30000) { "p001" in server.myList })
    }
}
