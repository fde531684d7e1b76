/*
 * Fetches a registration or premium entry JSON document from the static API host and parses it
 * into a PremiumEntryApiResponse, returned as an ApiResult. The entry type and premium flag pick a
 * fixed file path. The request always carries a dv_type parameter and, when one is set, the
 * app-wide device token from FodApplication.AppState, and is authenticated with this instance's
 * deviceInfo. The network call and parsing run on Dispatchers.IO through PremiumEntryParser, and
 * failures other than cancellation come back as ApiError results.
 */
package premium

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.result.Result
import app.fetch.DeviceInfoProvider
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.premium.PremiumEntryApiResponse
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.util.requests.authentication
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import jp.co.dorneren.fodviewer.tv.model.util.uris.plus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer
import java.util.concurrent.CancellationException

class PremiumEntryFetcher {
    /**
     * Obtained once per fetcher instance and handed to authentication for every request it makes.
     */
    private val httpClient = DeviceInfoProvider().deviceInfo

    @OptIn(InternalSerializationApi::class)
    suspend fun fetchPremiumEntry(entryType: Int, premium: Boolean): ApiResult<PremiumEntryApiResponse> {
        // premium == false selects the "saikai" variant of the premium entries
        val path = when (entryType) {
            // Types 0 to 2 pick the register files whatever premium is; only types 3 to 5 depend
            // on the premium flag.
            0 -> "common/atv/register_atv.json"
            1 -> "common/ftv/register_ftv.json"
            2 -> "common/popin/register_popin.json"
            3 -> if (premium) "common/atv/premium_atv.json" else "common/atv/premium_saikai_atv.json"
            4 -> if (premium) "common/ftv/premium_ftv.json" else "common/ftv/premium_saikai_ftv.json"
            5 -> if (premium) "common/popin/premium_popin.json" else "common/popin/premium_saikai_popin.json"
            else -> ""
        }
        val fileUri = ApiHost.staticApiHost + path
        // A new parser is built on each call; the serializer is looked up from the response class
        // through the internal serializer() API, which is why the function opts in to
        // InternalSerializationApi.
        val responseConverter = PremiumEntryParser(
            deserializer = defaultDeserializer,
            serializer = PremiumEntryApiResponse::class.serializer()
        )
        // params is always empty here, so only FodApplication.AppState.dt decides whether "dt" is
        // sent.
        val params = emptyList<Pair<String, Any?>>()
        val headers = emptyList<Pair<String, String>>()
        val result = try {
            // dv_type=tv is appended after any caller parameters, so the query always holds at
            // least this one pair.
            val query = params + listOf("dv_type" to "tv")
            // the device token is only added when no "dt" parameter was given
            val tokenParams: List<Pair<String, String>> = if (params.toMap()["dt"] != null) {
                emptyList()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            val request = Fuel.get(fileUri.toString(), query + tokenParams)
                .authentication(httpClient, headers, true)
            // Fuel's response call blocks, so it runs on the IO dispatcher; third takes the parsed
            // Result out of the returned triple before wrapApiError is applied.
            withContext(Dispatchers.IO) {
                request.response(responseConverter).third
            }.wrapApiError()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine stops instead of receiving an
            // ApiError like any other failure.
            throw e
        } catch (e: Exception) {
            // Any other exception, whether from building the request or from the call itself, is
            // wrapped as a FuelError and then an ApiError instead of propagating.
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
        // The success path and the ApiError path both pass through wrapAppError before being
        // returned.
        return result.wrapAppError()
    }
}
