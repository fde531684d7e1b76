/*
 * Implements Function0, so it can be passed wherever a factory-producing lambda is expected; each
 * invoke reads the property again, and this class keeps no copy.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import androidx.activity.ComponentActivity

/**
 * Returns the activity's default ViewModel provider factory.
 */
class ViewModelFactoryGetter(
    private val activity: ComponentActivity,
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {

    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
