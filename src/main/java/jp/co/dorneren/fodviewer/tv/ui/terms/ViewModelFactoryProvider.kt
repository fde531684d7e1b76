/*
 * Returns the activity's defaultViewModelProviderFactory each time it is invoked, as a function
 * value where a factory producer is expected.
 */
package jp.co.dorneren.fodviewer.tv.ui.terms

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
