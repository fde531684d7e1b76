/*
 * Pairs a product details query's BillingResult with its nullable product list.
 */
package app.billing2

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?
)
