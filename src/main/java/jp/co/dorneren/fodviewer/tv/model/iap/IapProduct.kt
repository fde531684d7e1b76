/*
 * Holds one product code, made from a premium subscription API response.
 */
package jp.co.dorneren.fodviewer.tv.model.iap

data class IapProduct(
    val code : String,
)
