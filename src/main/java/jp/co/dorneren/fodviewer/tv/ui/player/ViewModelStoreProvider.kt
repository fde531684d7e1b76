package jp.co.dorneren.fodviewer.tv.ui.player

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Returns the activity's ViewModelStore, so ViewModels live as long as that store.
 * View models kept in this store share the activity's store lifetime.
 */
class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore =
        activity.viewModelStore
}
