package jp.co.dorneren.fodviewer.tv.ui.series

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Uses the extras from [producer] when it gives any, otherwise the activity's default extras.
 */
internal class CreationExtrasGetter(
    private val producer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer and a producer that returns null both fall back to the activity
        // defaults.
        return producer?.invoke()
        ?: activity.defaultViewModelCreationExtras
    }
}
