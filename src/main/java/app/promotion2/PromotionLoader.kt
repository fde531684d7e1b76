/*
 * Builds a GET request for the CMS promotion endpoint with platform, device-type and, when known,
 * dt query parameters, and decodes the JSON response into a Promotion. The request is passed to
 * getAuthenticationData before it is sent on the IO dispatcher. Success, a failed response or a
 * thrown exception all come back as a Result with ApiError as the error type.
 */
package app.promotion2

import app.cms.CmsEndpoint
import app.fetch.DeviceHolder
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.promotion.Promotion
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer
import java.io.InputStream
import java.io.Reader

class PromotionLoader {

    @OptIn(InternalSerializationApi::class)
    suspend fun loadPromotion(): Result<Promotion, ApiError> {
        val promotionEndpoint = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_PROMOTION_PROMOTION_ID.endpointId)

        // Platform
        val params = listOf("pf" to if (BuildConfigUtil.isAndroidTv()) "android" else "fire")

        val json = defaultDeserializer
        val loader = Promotion::class.serializer()
        // Each input form Fuel may supply is turned into text and decoded by the String overload,
        // so one decoder serves them all; the byte overload uses the platform default charset.
        val converter = object : ResponseDeserializable<Promotion> {
            override fun deserialize(content: String): Promotion = json.decodeFromString(loader, content)

            override fun deserialize(reader: Reader): Promotion = deserialize(reader.readText())

            override fun deserialize(bytes: ByteArray): Promotion = deserialize(String(bytes))

            override fun deserialize(inputStream: InputStream): Promotion =
                inputStream.bufferedReader().use { deserialize(it) }
        }

        return try {
            val url = promotionEndpoint.url.toString()

            // dt, if not given and available
            val tokenParams: List<Pair<String, String>> = if (params.toMap()["dt"] != null) {
                emptyList()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }

            // dv_type=tv
            val request = Fuel.get(url, params + listOf("dv_type" to "tv") + tokenParams)

            getAuthenticationData(promotionEndpoint, DeviceHolder.getDeviceInfo(), emptyList(), request, true)

            // The blocking Fuel call runs on Dispatchers.IO; third is Fuel's Result, which
            // wrapApiError converts to the ApiError form.
            withContext(Dispatchers.IO) {
                request.responseObject(converter).third
            }.wrapApiError()
        } catch (e: Exception) {
            // Exceptions from URL building, authentication or sending are wrapped first as a
            // FuelError and then as an ApiError.
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }
}
