package jp.co.dorneren.fodviewer.tv.ui.player

import androidx.activity.ComponentActivity

/**
 * View models kept in this store share the activity's store lifetime.
 */
class ViewModelStoreProvider (private val activity: ComponentActivity) :
    kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> {
    override fun invoke(): androidx.lifecycle.ViewModelStore {
        return activity.viewModelStore
    }
}
