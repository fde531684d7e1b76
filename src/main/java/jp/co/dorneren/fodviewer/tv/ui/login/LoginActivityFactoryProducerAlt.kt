/*
 * Each invocation returns whatever default ViewModelProvider.Factory the activity currently
 * provides.
 */
package jp.co.dorneren.fodviewer.tv.ui.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class LoginActivityFactoryProducerAlt(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
