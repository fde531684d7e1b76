/*
 * Returns the activity's viewModelStore each time it is invoked, as a function value producing a
 * ViewModelStore.
 */
package jp.co.dorneren.fodviewer.tv.ui.terms

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
