/*
 * Produces CreationExtras at each call: the supplier's result when the supplier is non-null,
 * otherwise the activity's defaultViewModelCreationExtras.
 */
package jp.co.dorneren.fodviewer.tv.ui.splash

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    private val supplier: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        supplier?.invoke()?.let {
            return it
        }
        return activity.defaultViewModelCreationExtras
    }
}
