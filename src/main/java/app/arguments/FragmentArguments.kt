package app.arguments

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A Fragment property kept in the fragment's arguments under the property's name, so it is set
 * before the fragment is shown and read back after the fragment is re-created. The fragment is the
 * delegate's owner; the parameter names it where the caller writes it out.
 */
object FragmentArguments {
    @Suppress("UNUSED_PARAMETER")
    fun <T> argument(fragment: Fragment? = null): ReadWriteProperty<Fragment, T> =
        object : ReadWriteProperty<Fragment, T> {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
                thisRef.arguments?.get(property.name) as T

            override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
                thisRef.arguments = (thisRef.arguments ?: bundleOf()).apply { putAll(bundleOf(property.name to value)) }
            }
        }
}
