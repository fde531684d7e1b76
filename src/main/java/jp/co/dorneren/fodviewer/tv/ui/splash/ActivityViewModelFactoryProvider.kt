/*
 * Returns the activity's defaultViewModelProviderFactory each time it is invoked, read at call
 * time, typed so it can be passed wherever a () -> ViewModelProvider.Factory producer is expected.
 */
package jp.co.dorneren.fodviewer.tv.ui.splash

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory;
    }
}
