/*
 * Acts as a no-argument function returning the activity's view-model store, read at each call.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) :
    Function0<ViewModelStore> by {
        activity.viewModelStore
    }
