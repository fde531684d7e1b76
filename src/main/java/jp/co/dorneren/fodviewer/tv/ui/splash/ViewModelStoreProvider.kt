/*
 * Returns the activity's viewModelStore at each call, typed as a () -> ViewModelStore producer for
 * ViewModel lookups.
 */
package jp.co.dorneren.fodviewer.tv.ui.splash

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore ;
    }
}
