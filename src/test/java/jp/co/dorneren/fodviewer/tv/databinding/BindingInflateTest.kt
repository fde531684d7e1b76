/*
 * Inflates every generated binding class found under the databinding package and gathers one
 * failure line per class instead of stopping at the first. Data bindings go through
 * DataBindingUtil with a layout id worked out from the class name, view bindings through their
 * static inflate method. After inflating, each public View field of the binding must be non-null.
 * The test passes only when more than 100 classes were found and none failed.
 */
package jp.co.dorneren.fodviewer.tv.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric

/** Inflates every layout through its binding class (data bindings through the app's mapper), and fails on a view it misses. */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    @Test
    fun everyCompiledBindingInflatesItsLayout() {
        // An activity, as the app inflates them: RecommendView observes its context as a LifecycleOwner, and
        // fragment containers name their fragments.
        val context = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(context)
        // Each classpath directory holding this package path is returned, and each is listed as a
        // plain directory through its URI.
        val dirs = javaClass.classLoader!!.getResources("jp/co/dorneren/fodviewer/tv/databinding").toList()
        // The same class name can turn up in more than one directory, so names are deduplicated
        // and sorted to keep the failure list in a fixed order.
        val names = dirs.flatMap { File(it.toURI()).list()!!.toList() }.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.distinct().sorted()
        // grid_title is GridTitle's own content (nothing uses GridTitleBinding).
        val failures = (names - listOf("GridTitleBinding")).mapNotNull { name ->
            runCatching {
                val type = Class.forName("jp.co.dorneren.fodviewer.tv.databinding.$name")
                val parent = FrameLayout(context)
                val binding: Any = if (ViewDataBinding::class.java.isAssignableFrom(type)) {
                    // CamelCase to layout name, for example "ItemCardBinding" gives "ItemCard",
                    // then "Item_Card", then "item_card". A digit also splits, so "Row2Title"
                    // gives "row2_title".
                    val layout = name.removeSuffix("Binding").replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()
                    DataBindingUtil.inflate<ViewDataBinding>(inflater, context.resources.getIdentifier(layout, "layout", context.packageName), parent, false)
                } else {
                    val inflate = type.methods.filter { it.name == "inflate" }.associateBy { it.parameterCount }
                    // Tries inflate(inflater, parent, false) first, then inflate(inflater), then
                    // inflate(inflater, parent). getValue throws when none of the three exists,
                    // and runCatching records that as this class's failure.
                    inflate[3]?.invoke(null, inflater, parent, false) ?: inflate[1]?.invoke(null, inflater)
                        ?: inflate.getValue(2).invoke(null, inflater, parent)
                }
                // Reads every public View field by reflection. A null field means the inflated
                // layout lacked a view the binding expects.
                val missing = type.fields.filter { View::class.java.isAssignableFrom(it.type) && it.get(binding) == null }.map { it.name }
                check(missing.isEmpty()) { "missing $missing" }
                (binding as ViewBinding).root
            }.exceptionOrNull()?.let { e -> "$name: ${generateSequence(e) { it.cause }.last()}" }
        }
        // The size check keeps the test from passing when the lookup finds few or no classes and
        // so has nothing to fail.
        assertTrue(failures.joinToString("\n"), names.size > 100 && failures.isEmpty())
    }
}
