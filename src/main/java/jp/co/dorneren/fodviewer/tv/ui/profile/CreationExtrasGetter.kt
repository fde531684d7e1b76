package jp.co.dorneren.fodviewer.tv.ui.profile

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the extras from the producer if it yields any, otherwise the activity's default creation extras.
 */
class CreationExtrasGetter(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras> {

    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        // A producer that returns null falls back to the activity's defaults. So does a missing
        // producer, and the result is never null.
        return if (producer != null) {
            producer() ?: activity.defaultViewModelCreationExtras
        } else {
            activity.defaultViewModelCreationExtras
        }
    }
}
