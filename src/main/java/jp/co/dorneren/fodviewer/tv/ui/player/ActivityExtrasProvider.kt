/*
 * Supplies the CreationExtras for building a view model: an optional producer's result is
 * preferred, and otherwise the activity's defaults are used.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import androidx.activity.ComponentActivity

class ActivityExtrasProvider(
    private val extrasProducer: kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras?>?,
    private val activity: ComponentActivity
) : kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras> {
    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        val producer = extrasProducer
        if (producer != null) {
            val extras = producer.invoke()

            // A producer that returns null is treated like having no producer, so the activity's
            // defaults still apply.
            if (extras != null) {
                return extras
            }
        }

        // Fall back to the activity's own extras when no producer supplies them
        return activity.defaultViewModelCreationExtras
    }
}
