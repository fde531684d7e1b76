/*
 * Returns the activity's own ViewModelStore on each call, so view-model lookups use that
 * activity's store.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class CategoryActivityStoreA(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
