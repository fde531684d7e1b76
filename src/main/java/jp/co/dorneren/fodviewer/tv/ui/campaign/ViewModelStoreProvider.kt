/*
 * Returns the activity's own view model store on each call, so view models created through it are
 * scoped to that activity.
 */
package jp.co.dorneren.fodviewer.tv.ui.campaign

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
