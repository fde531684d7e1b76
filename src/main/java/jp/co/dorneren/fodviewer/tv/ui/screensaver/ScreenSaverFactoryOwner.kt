/*
 * Exposes the activity's default ViewModel factory as a no-argument function for code that takes a
 * factory producer.
 */
package jp.co.dorneren.fodviewer.tv.ui.screensaver

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default ViewModel factory.
 */
class ScreenSaverFactoryOwner(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
