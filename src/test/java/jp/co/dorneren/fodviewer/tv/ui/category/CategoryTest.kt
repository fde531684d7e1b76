package jp.co.dorneren.fodviewer.tv.ui.category

import android.content.Intent
import android.os.Looper
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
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

/** The category grid (J7): a category's "see more" opens CategoryActivity, which lists the server's programs of that category. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class CategoryTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun categoryGridListsTheCategorysPrograms() {
        val activity = openDrama(server)
        val end = System.currentTimeMillis() + 30000
        while (System.currentTimeMillis() < end && activity.getProgramAdapter().itemCount == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val titles = activity.getProgramAdapter().snapshot().items.map { it.title }
        assertTrue(titles.toString(), titles.toSet() == setOf("Harbour Lights", "The Paper Garden"))
        assertTrue(visibleTexts(activity).toString(), "Drama" in visibleTexts(activity))
    }

    companion object {
        /** From the app's start, opens the category grid of the catalogue's dramas. */
        fun openDrama(server: StandInServer): CategoryActivity {
            startedBefore(server)
            launch { it is HomeActivity && "マイページ" in visibleTexts(it) }
            val intent = Intent(RuntimeEnvironment.getApplication(), CategoryActivity::class.java)
            intent.putExtras(CategoryActivity.ExtrasSpec) {
                headerName = "Drama"
                categoryType = CategoryActivity.CategoryType.Category
                categoryId = CategoryId("drama")
            }
            return Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get()
        }
    }
}
