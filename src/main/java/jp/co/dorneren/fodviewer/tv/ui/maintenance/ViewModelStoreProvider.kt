/*
 * Returns the activity's ViewModelStore each time it is invoked, serving as a lambda-style
 * provider.
 */
package jp.co.dorneren.fodviewer.tv.ui.maintenance

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * giving a instance of ViewModelStore
 */
class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
