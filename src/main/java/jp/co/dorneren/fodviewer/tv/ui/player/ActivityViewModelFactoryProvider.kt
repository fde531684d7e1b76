/*
 * Acts as a no-argument function returning the activity's default view-model factory, read at each
 * call.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> by {
        activity.defaultViewModelProviderFactory
    }
