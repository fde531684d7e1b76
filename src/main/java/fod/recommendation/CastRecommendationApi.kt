/*
 * Builds the query parameters for the recommendation host's recommend and click endpoints and
 * sends them through the shared DebugHttpClient. fetchMembershipRecommendations waits for the
 * response and parses it on the IO dispatcher into a CastRecommendationList, then passes the
 * result through wrapApiError. sendCastView reports a click and discards the response. Both
 * methods add the member number and ad id only when they are known.
 */
package fod.recommendation

import app.http.DebugHttpClient
import com.github.kittinunf.fuel.coroutines.awaitByteArrayResult
import com.github.kittinunf.fuel.coroutines.awaitResult
import com.github.kittinunf.result.Result
import java.util.UUID
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.recommendation.CastRecommendationList
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import jp.co.dorneren.fodviewer.tv.model.util.uris.plus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import premium.PremiumEntryParser

/**
 * Cast recommendations from the recommendation host, sent like [RecommendationRepository]'s
 * program requests but with the cast spec.
 */
class CastRecommendationApi {
    suspend fun fetchMembershipRecommendations(
        uuid: UUID,
        adId: String?,
        memberNum: String?,
        interestCastCount: Int?,
    ): Result<CastRecommendationList, ApiError> {
        // Requests 30 casts when interestCastCount is null.
        val uri = ApiHost.appRecommendationApiHost.plus("pycre5/json/recommend")
        val parameters = mutableListOf<Pair<String, Any?>>(
            "merch" to "samplemerch",
            "spec" to RecommendationType.CAST_RECOMMEND.specId,
            "num" to (interestCastCount ?: 30),
            "uuid" to uuid,
            "referrer" to "tv"
        )
        // A missing member number or ad id is left out of the query rather than sent empty.
        if (memberNum != null) {
            parameters.add("cookie" to memberNum)
        }
        if (adId != null) {
            parameters.add("adid" to adId)
        }
        // dt is added only when the app state currently holds one.
        val tokenParameters = if (FodApplication.AppState.dt != null) {
            listOf("dt" to FodApplication.AppState.dt!!)
        } else {
            emptyList()
        }
        // Only this request adds dv_type=tv and dt; the click request in sendCastView sends
        // neither.
        val request = DebugHttpClient.shared.fetch(
            uri.toString(),
            parameters + listOf("dv_type" to "tv") + tokenParameters
        )
        // The wait and the parsing run on the IO dispatcher; wrapApiError is applied after
        // returning to the caller's context.
        return withContext(Dispatchers.IO) {
            request.awaitResult(PremiumEntryParser(defaultDeserializer, CastRecommendationList.serializer()))
        }.wrapApiError()
    }

    /**
     * Reports that a recommended cast was opened: spec names the list it was shown in, cref its
     * recommendation type, and prod the cast.
     */
    suspend fun sendCastView(
        castId: CastId,
        recommendationListTitle: String,
        recommendationType: String,
        uuid: UUID,
        adId: String?,
        memberNum: String?,
    ) {
        val uri = ApiHost.appRecommendationApiHost.plus("pycre5/click").toString()
        val parameters = mutableListOf<Pair<String, Any?>>(
            "merch" to "samplemerch",
            "spec" to recommendationListTitle,
            "cref" to recommendationType,
            "uuid" to uuid,
            "referrer" to "tv",
            "prod" to castId
        )
        if (memberNum != null) {
            parameters.add("cookie" to memberNum)
        }
        if (adId != null) {
            parameters.add("adid" to adId)
        }
        // Both the response and any failure are discarded; the call returns once the request
        // completes.
        DebugHttpClient.shared.fetch(uri, parameters).awaitByteArrayResult()
    }
}
