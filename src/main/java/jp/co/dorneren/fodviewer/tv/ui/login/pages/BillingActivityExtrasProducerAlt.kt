/*
 * Supplies CreationExtras for a view model scoped to the host activity.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class BillingActivityExtrasProducerAlt(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) {
    operator fun invoke(): CreationExtras {
        val factoryPromise = extrasProducer?.invoke()
        // A given producer always wins; otherwise the activity's default extras are used, and
        // requireActivity throws if the fragment has no activity.
        return factoryPromise ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
