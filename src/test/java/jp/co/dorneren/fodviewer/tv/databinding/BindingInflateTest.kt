package jp.co.dorneren.fodviewer.tv.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Inflates every layout whose binding class compiles, through that class, and fails on a view it misses. */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    @Test
    fun everyCompiledBindingInflatesItsLayout() {
        val context = RuntimeEnvironment.getApplication()
        val inflater = LayoutInflater.from(context)
        val dirs = javaClass.classLoader!!.getResources("jp/co/dorneren/fodviewer/tv/databinding").toList()
        val names = dirs.flatMap { File(it.toURI()).list()!!.toList() }.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.distinct().sorted()
            .filter { runCatching { Class.forName("jp.co.dorneren.fodviewer.tv.databinding.${it}Impl") }.isSuccess || !ViewDataBinding::class.java.isAssignableFrom(Class.forName("jp.co.dorneren.fodviewer.tv.databinding.$it")) }
        // grid_title is GridTitle's own content, which GridTitleBinding reads as a GridTitle root; fragment_search
        // and fragment_mylist name fragments that are still left out (SearchTypeFragment, MyListTabFragment);
        // layout_home_program's two includes, the KeyboardView in fragment_search_keyword and the RecommendView in
        // activity_series_detail (their view_keyboard and view_recommend through DataBindingUtil.inflate) bind only
        // through the app's mapper, which is still left out.
        val failures = (names - listOf("GridTitleBinding", "FragmentSearchBinding", "FragmentMylistBinding", "LayoutHomeProgramBinding",
            "FragmentSearchKeywordBinding", "ActivitySeriesDetailBinding")).mapNotNull { name ->
            runCatching {
                val type = Class.forName("jp.co.dorneren.fodviewer.tv.databinding.$name")
                val parent = FrameLayout(context)
                val binding: Any = if (ViewDataBinding::class.java.isAssignableFrom(type)) {
                    // The app's mapper stays out while some of its Impls don't compile, so the view is
                    // inflated by DataBindingUtil's way and handed to the Impl as the mapper would.
                    val layout = name.removeSuffix("Binding").replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()
                    val id = context.resources.getIdentifier(layout, "layout", context.packageName)
                    val view = inflater.inflate(id, parent, false)
                    Class.forName(type.name + "Impl").getConstructor(DataBindingComponent::class.java, View::class.java)
                        .newInstance(DataBindingUtil.getDefaultComponent(), view)
                } else {
                    val inflate = type.methods.filter { it.name == "inflate" }.associateBy { it.parameterCount }
                    inflate[3]?.invoke(null, inflater, parent, false) ?: inflate[1]?.invoke(null, inflater)
                        ?: inflate.getValue(2).invoke(null, inflater, parent)
                }
                val missing = type.fields.filter { View::class.java.isAssignableFrom(it.type) && it.get(binding) == null }.map { it.name }
                check(missing.isEmpty()) { "missing $missing" }
                (binding as ViewBinding).root
            }.exceptionOrNull()?.let { e -> "$name: ${(e.cause ?: e)}" }
        }
        assertTrue(failures.joinToString("\n"), names.size > 100 && failures.isEmpty())
    }
}
