/*
 * Returns the activity's ViewModelStore on each call, so ViewModels resolved through it are scoped
 * to that activity.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class CastDetailActivityStore5(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
