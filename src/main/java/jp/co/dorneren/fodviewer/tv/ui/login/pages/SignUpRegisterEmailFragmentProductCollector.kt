package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.android.billingclient.api.ProductDetails

// Hands the first fetched product to the billing view model while the fragment is started.
internal suspend fun SignUpRegisterEmailFragment.collectProductDetails(productDetails: List<ProductDetails>) {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // productDetails must be non-empty; this call repeats each time the fragment reaches
        // STARTED again.
        fodGooglePlayBillingViewModel.launchPurchaseFlow(productDetails[0])
    }
}
