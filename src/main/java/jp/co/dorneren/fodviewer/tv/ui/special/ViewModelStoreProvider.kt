/*
 * Hands out the activity's own ViewModelStore, so ViewModels stored there are scoped to that
 * activity.
 */
package jp.co.dorneren.fodviewer.tv.ui.special

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
