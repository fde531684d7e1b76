/*
 * Reads a premium subscription reply whose product string becomes the IapProduct code.
 */
package jp.co.dorneren.fodviewer.tv.model.iap

import kotlinx.serialization.Serializable

@Serializable
data class PremiumSubscriptionApiResponse (
    val product : String
){
    /**
     * Copies product unchanged into code.
     */
    fun toIapProduct() = IapProduct (
        code = product
    )
}
