/*
 * Each invocation yields the given activity's ViewModelStore, so models share its lifetime.
 */
package jp.co.dorneren.fodviewer.tv.ui.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class LoginActivityStoreProducerAlt(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
