/*
 * Lets the activity's viewModelStore be passed as a no-argument function; each invoke reads the
 * store from the activity again.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import androidx.activity.ComponentActivity

/**
 * Returns the activity's ViewModel store.
 */
class ViewModelStoreGetter(
    private val activity: ComponentActivity,
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> {

    override fun invoke(): androidx.lifecycle.ViewModelStore {
        return activity.viewModelStore
    }
}
