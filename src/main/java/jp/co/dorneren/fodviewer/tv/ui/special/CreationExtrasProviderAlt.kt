/*
 * Returns ViewModel creation extras. It calls the supplied producer when one was passed and
 * otherwise falls back to the activity's defaultViewModelCreationExtras.
 */
package jp.co.dorneren.fodviewer.tv.ui.special

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("unused")
class CreationExtrasProviderAlt(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
