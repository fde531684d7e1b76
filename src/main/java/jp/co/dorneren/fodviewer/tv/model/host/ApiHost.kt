/*
 * Groups one host holder per backend service into a single value, while the companion holds fixed
 * service roots and the JWT issuer name.
 */
package jp.co.dorneren.fodviewer.tv.model.host

import android.net.Uri

/**
 * API Host。
 */
data class ApiHost(
    val cdnHost: CdnHost,
    val fodHost: FodHost,
    val rentalHost: RentalHost,
    val historyHost: HistoryHost,
    val myListHost: MyListHost,
    val fodIdHost: FodIdHost,
    val searchHost: SearchHost,
) {
    companion object {
        val jwtIssuer: String = "FOD"
        /**
         * Each fixed URL passes through appHost before Uri.parse; these are created once, when the
         * companion is first accessed.
         */
        val staticApiHost = Uri.parse(appHost("https://static.api.example/app/prd/"))
        val appRecommendationApiHost: Uri = Uri.parse(appHost("https://api.recommend.example"))
        val draveRoApiHost: Uri = Uri.parse(appHost("https://pf-api.videomarket.jp/"))
    }
}
