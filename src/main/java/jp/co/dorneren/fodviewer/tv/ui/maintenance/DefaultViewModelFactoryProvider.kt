/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, so it can
 * stand in wherever a factory-producing lambda is expected.
 */
package jp.co.dorneren.fodviewer.tv.ui.maintenance

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * giving a instance of the default ViewModelProvider.Factory
 */
class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
