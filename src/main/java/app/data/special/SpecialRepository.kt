/*
 * Loads the detail of a special from the CMS. It looks up the endpoint through APIManager and
 * sends a GET request with special_id, dv_type=tv and, when the app holds one, dt. The request is
 * passed to getAuthenticationData, then run on the IO dispatcher, and the body is decoded with
 * kotlinx serialization. Fuel errors are wrapped into ApiError, and any exception raised while
 * building or sending the request becomes a Result.error instead of being thrown.
 */
package app.data.special

import app.cms.CmsEndpoint
import app.fetch.DeviceHolder
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.result.Result
import java.io.InputStream
import java.io.Reader
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.special.SpecialDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.special.SpecialId
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer

class SpecialRepository {

    @OptIn(InternalSerializationApi::class)
    suspend fun fetchSpecialDetail(specialId: SpecialId): Result<SpecialDetailApiResponse, ApiError> {
        val client  = DeviceHolder
        val endpointData = APIManager.getInstance()
            .getCmsData(CmsEndpoint.CMS_SPECIAL_SPECIAL_ID.endpointId)
        val params = listOf("special_id" to specialId)
        val deserializer = defaultDeserializer
        val spec = SpecialDetailApiResponse::class.serializer()
        // Every overload ends up in the String overload: a stream becomes a reader, a reader
        // becomes text, and bytes are read as UTF-8. The text is then decoded with
        // defaultDeserializer and the generated serializer.
        val converter = object : ResponseDeserializable<SpecialDetailApiResponse> {
            override fun deserialize(inputStream: InputStream): SpecialDetailApiResponse? {
                inputStream.bufferedReader().use {
                    return deserialize(it)
                }
            }

            override fun deserialize(bytes: ByteArray): SpecialDetailApiResponse? {
                val text = bytes.toString(Charsets.UTF_8)
                return deserialize(text)
            }

            override fun deserialize(reader: Reader): SpecialDetailApiResponse? {
                return deserialize(reader.readText())
            }

            override fun deserialize(content: String): SpecialDetailApiResponse? {
                return deserializer.decodeFromString(spec, content)
            }
        }
        return try {
            val url = endpointData.url.toString()
            // Caller parameters come first and dv_type is added after them; for a special id S and
            // a held dt D, the query becomes special_id=S, dv_type=tv, dt=D.
            val parameters = params + listOf("dv_type" to "tv")
            // "dt" is only added when the caller did not pass one and the app holds a value.
            val dtParameters = if (params.toMap()["dt"] != null) {
                emptyList()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            val request = Fuel.get(url, parameters + dtParameters)
            val device  = client.deviceInfo
            val authResult: Request = getAuthenticationData(
                endpointData,
                device,
                emptyList(),
                request,
                true,
            )
            // The blocking responseObject call runs on Dispatchers.IO; third is the decode Result,
            // whose Fuel error side wrapApiError turns into ApiError.
            withContext(Dispatchers.IO) { request.responseObject(converter).third }.wrapApiError()
        } catch (e: Exception) {
            // Any exception is wrapped first as a FuelError and then as an ApiError, with the same
            // true flag used for the authentication call.
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }
}
