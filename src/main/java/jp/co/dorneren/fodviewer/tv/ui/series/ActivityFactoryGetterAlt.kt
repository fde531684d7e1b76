/*
 * Wraps a ComponentActivity as a no-argument function that returns its default ViewModel factory.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default [ViewModelProvider.Factory].
 */
internal class ActivityFactoryGetterAlt(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    /**
     * The factory is read afresh on each call and nothing is cached.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
