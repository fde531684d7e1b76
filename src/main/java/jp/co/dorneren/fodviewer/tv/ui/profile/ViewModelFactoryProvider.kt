/*
 * Hands back the activity's default ViewModelProvider.Factory on each invoke, fitting any
 * parameter typed as a no-argument, factory-producing function.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
