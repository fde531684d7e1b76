package jp.co.dorneren.fodviewer.tv.ui.util.fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate for view binding in fragments whose layout the Fragment constructor inflates.
 * The binding is made on first access from the fragment's view, through the binding class's
 * static bind(View), and dropped when that view is destroyed, so a new view gets a new binding.
 */
class FragmentViewBindingDelegate<VB : ViewBinding>(
    bindingClass: Class<VB>,
    private val fragment: Fragment
) : ReadOnlyProperty<Fragment, VB> {
    private var binding: VB? = null

    private val bindMethod = bindingClass.getMethod("bind", View::class.java)

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        return binding ?: (bindMethod.invoke(null, fragment.requireView()) as VB).also { binding = it }
    }
}
