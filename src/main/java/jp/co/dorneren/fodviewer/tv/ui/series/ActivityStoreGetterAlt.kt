/*
 * Wraps a ComponentActivity as a no-argument function that returns its ViewModelStore.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreGetterAlt(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    /**
     * The store is read on each call, not cached.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
