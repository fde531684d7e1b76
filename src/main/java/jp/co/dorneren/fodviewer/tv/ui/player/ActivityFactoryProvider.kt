/*
 * Returns the activity's default view model factory, read from the activity on every call rather
 * than captured at construction.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import androidx.activity.ComponentActivity

class ActivityFactoryProvider (private val activity: ComponentActivity) :
    kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
