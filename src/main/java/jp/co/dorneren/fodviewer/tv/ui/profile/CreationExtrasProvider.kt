/*
 * Resolves the CreationExtras to use when building a ViewModel: a non-null producer result is
 * used, and the activity's default extras are used when the producer is absent or returns null.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras> {

    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        return if (producer != null) {
            producer() ?: activity.defaultViewModelCreationExtras
        } else {
            activity.defaultViewModelCreationExtras
        }
    }
}
