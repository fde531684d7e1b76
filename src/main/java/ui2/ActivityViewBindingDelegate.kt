package ui2

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate for view binding in activities
 */
class ActivityViewBindingDelegate<VB: ViewBinding>(
    bindingClass: Class<VB>
) : ReadOnlyProperty<Activity, VB> {
    private var binding: VB? = null

    // Cache the inflate method once to avoid repeated reflection calls
    private val inflateMethod = bindingClass.getMethod("inflate", LayoutInflater::class.java)

    /**
     * Lazily inflate and initialize the view binding when first accessed
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Activity, property: KProperty<*>): VB {
        // invoke uses a null receiver because inflate is static. The first access also replaces
        // the activity's content view.
        return binding ?: run {
            // Create the binding by invoking the static inflate method
            val newBinding = inflateMethod.invoke(null, thisRef.layoutInflater) as VB

            // Set as content view
            thisRef.setContentView(newBinding.root)

            // Cache the binding
            binding = newBinding
            newBinding
        }
    }
}
