/*
 * Exposes the activity's ViewModelStore through Function0, reading it from the activity on each
 * call rather than holding it.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
