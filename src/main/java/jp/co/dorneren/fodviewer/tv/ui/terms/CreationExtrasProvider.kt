/*
 * Supplies ViewModel creation extras, using the optional producer's result and falling back to the
 * activity's defaults when the producer is absent or returns null.
 */
package jp.co.dorneren.fodviewer.tv.ui.terms

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val factoryPromise = extrasProducer?.invoke()
        if (factoryPromise != null) {
            return factoryPromise
        }
        return activity.defaultViewModelCreationExtras
    }
}
