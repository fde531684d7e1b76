/*
 * Supplies the activity's defaultViewModelProviderFactory each time it is invoked, for code that
 * takes a factory-producing function.
 */
package jp.co.dorneren.fodviewer.tv.ui.special

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

@Suppress("unused")
class ViewModelFactoryProviderAlt(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
