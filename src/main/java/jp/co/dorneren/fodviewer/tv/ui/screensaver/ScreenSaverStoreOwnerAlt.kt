/*
 * Returns the activity's ViewModelStore whenever invoked, so a caller needing a store producer can
 * pass this object.
 */
package jp.co.dorneren.fodviewer.tv.ui.screensaver

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's ViewModelStore.
 */
class ScreenSaverStoreOwnerAlt(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
