/*
 * Returns the activity's default ViewModelProvider.Factory on every call, reading it from the
 * activity each time rather than storing it.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class CastDetailActivityFactory1(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
