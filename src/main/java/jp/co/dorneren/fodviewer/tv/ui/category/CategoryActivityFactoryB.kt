/*
 * Hands back the activity's defaultViewModelProviderFactory on each call, so view models are built
 * by that default factory.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class CategoryActivityFactoryB(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
