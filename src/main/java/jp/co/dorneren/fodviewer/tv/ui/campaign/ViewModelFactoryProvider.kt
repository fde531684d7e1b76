/*
 * Returns the activity's default view model provider factory on each call, read from the activity
 * at that moment.
 */
package jp.co.dorneren.fodviewer.tv.ui.campaign

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
