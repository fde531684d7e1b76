/*
 * Wraps three calls to the CMS history service: posting a history item, fetching the history list
 * and deleting entries by id. Each method looks up its endpoint URL through APIManager's CMS data
 * and builds a Fuel request. It attaches authentication with getAuthenticationData, runs the
 * blocking response call on Dispatchers.IO and turns Fuel's result into a Result with an ApiError
 * through wrapApiError. Post and delete send a JSON body encoded by defaultDeserializer and read
 * the reply as a UTF-8 string, while get decodes the reply into GetHistoryResponse. The class has
 * no fields; getHistory also reads the shared FodApplication.AppState.dt value.
 */
package history

import app.cms.CmsEndpoint
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.result.Result
import app.fetch.DeviceHolder
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.history.DeleteHistoryRequest
import jp.co.dorneren.fodviewer.tv.model.history.GetHistoryResponse
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.history.HistoryItem
import jp.co.dorneren.fodviewer.tv.model.history.PostHistoryRequest
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import java.io.InputStream
import java.io.Reader
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.serializer

class HistoryApi {
    /**
     * Unlike getHistory, this method catches no exceptions, so failures outside Fuel's response
     * call reach the caller directly.
     */
    suspend fun postHistory(historyItem: HistoryItem): Result<String, ApiError> {
        val endpointData = APIManager.getInstance()
            .getCmsData(CmsEndpoint.CMS_LIST_HISTORY_POST_ID.endpointId)
        val body = PostHistoryRequest(historyItem.toList())
        val request = Fuel.post(endpointData.url.toString())
        getAuthenticationData(endpointData, DeviceHolder.getDeviceInfo(), emptyList(), request, true)
        request.jsonBody(defaultDeserializer.encodeToString(body))
        val deserializer = StringDeserializer(Charsets.UTF_8)
        // The blocking response call is moved to the IO dispatcher so the caller's thread is not
        // held, and only the Result, the third element of Fuel's triple, is kept.
        val result = withContext(Dispatchers.IO) {
            request.response(deserializer).third
        }
        return result.wrapApiError<String>()
    }

    suspend fun getHistory(): Result<GetHistoryResponse, ApiError> {
        val cmsData = APIManager.getInstance()
            .getCmsData(CmsEndpoint.CMS_LIST_HISTORY_GET_ID.endpointId)
        val json = defaultDeserializer
        val responseType = serializer<GetHistoryResponse>()
        // Every overload passes its input on to the String version, which decodes it with
        // defaultDeserializer against the GetHistoryResponse serializer, so byte and stream
        // replies are read as UTF-8 text.
        val converter: ResponseDeserializable<GetHistoryResponse> =
            object : ResponseDeserializable<GetHistoryResponse> {
                override fun deserialize(inputStream: InputStream): GetHistoryResponse? =
                    inputStream.bufferedReader(Charsets.UTF_8).use { deserialize(it) }

                override fun deserialize(reader: Reader): GetHistoryResponse? =
                    deserialize(reader.readText())

                override fun deserialize(content: String): GetHistoryResponse? =
                    json.decodeFromString(responseType, content)

                override fun deserialize(bytes: ByteArray): GetHistoryResponse? =
                    deserialize(bytes.toString(Charsets.UTF_8))
            }
        // Because parameters is empty, the dt check below never finds a value, and dt comes only
        // from AppState: with AppState.dt set to "x" the query is dv_type=tv&dt=x, and with null
        // it is only dv_type=tv.
        val parameters = emptyList<Pair<String, Any?>>()
        return try {
            val request = Fuel.get(
                cmsData.url.toString(),
                parameters + listOf("dv_type" to "tv") +
                    // The dt parameter is only added when none is given yet
                    if (parameters.toMap()["dt"] != null) {
                        emptyList()
                    } else if (FodApplication.AppState.dt != null) {
                        listOf("dt" to FodApplication.AppState.dt!!)
                    } else {
                        emptyList()
                    }
            )
            getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), emptyList(), request, true)
            val result = withContext(Dispatchers.IO) {
                request.response(converter).third
            }
            result.wrapApiError()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception, for example from building the request or adding authentication,
            // is wrapped first as a FuelError and then as an ApiError, so the caller still gets an
            // error Result.
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    suspend fun deleteHistory(
        historyList: List<String>
    ): Result<String, ApiError> {
        val endpointData = APIManager.getInstance()
            .getCmsData(CmsEndpoint.CMS_LIST_DELETE_HISTORY_ID.endpointId)
        // Each string id is wrapped in a ProgramId, and an empty list still sends a request whose
        // body holds an empty list.
        val body = DeleteHistoryRequest(historyList.map { ProgramId(it) })
        val request = Fuel.post(endpointData.url.toString())
        getAuthenticationData(endpointData, DeviceHolder.getDeviceInfo(), emptyList(), request, true)
        request.jsonBody(defaultDeserializer.encodeToString(body))
        val deserializer = StringDeserializer(Charsets.UTF_8)
        val result = withContext(Dispatchers.IO) {
            request.response(deserializer).third
        }
        return result.wrapApiError<String>()
    }
}
