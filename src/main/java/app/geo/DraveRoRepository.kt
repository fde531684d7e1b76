/*
 * Posts a JSON fingerprint check to the geo API host and decodes the reply into
 * DraveRoApiResponse. fetchDraveRo serializes a DraveRoApiRequest with the shared Json and has
 * authenticationGeo attach ggid-based data to the POST. It then sets the body and runs the call on
 * the IO dispatcher, returning a Result or an ApiError. DraveRoConverter works the same way as the
 * cast converter, reducing every input form to one string decode.
 */
package app.geo

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.result.Result
import java.io.InputStream
import java.io.Reader
import jp.co.dorneren.fodviewer.tv.model.auth.geo.DraveRoApiRequest
import jp.co.dorneren.fodviewer.tv.model.auth.geo.DraveRoApiResponse
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.util.requests.authenticationGeo
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import jp.co.dorneren.fodviewer.tv.model.util.uris.plus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

class DraveRoRepository {
    suspend fun fetchDraveRo(
        ggid: String,
        fingerprintId: String,
        fingerprintHash: String
    ): Result<DraveRoApiResponse, ApiError> {
        val baseUri = ApiHost.draveRoApiHost.plus("v1/geo/client/check/jp")
        val params = DraveRoApiRequest(fingerprintId, "YOUR_CLIENT_ID", fingerprintHash)
        val apiType = DraveRoApiResponse.serializer()
        // The same Json instance encodes this body and, through the converter, decodes the reply,
        // so both sides share one configuration.
        val requestFactory = authenticationGeo(
            Fuel.post(baseUri.toString()),
            ggid
        ).jsonBody(
            defaultDeserializer.encodeToString(DraveRoApiRequest.serializer(), params)
        )
        val converter = DraveRoConverter(
            defaultDeserializer,
            apiType
        )
        // Unlike fetchCastDetail there is no try/catch, so exceptions thrown outside Fuel's own
        // result handling reach the caller. Failures Fuel reports in its Result are converted by
        // wrapApiError.
        return withContext(Dispatchers.IO) {
            requestFactory.response(converter).third
        }.wrapApiError()
    }

    /**
     * Decodes the geo reply with the given strategy; a body that does not match it throws from
     * decodeFromString.
     */
    internal class DraveRoConverter<T : Any>(
        private val decoder: Json,
        private val type: DeserializationStrategy<T>,
    ) : ResponseDeserializable<T> {

        override fun deserialize(inputStream: InputStream): T =
            inputStream.bufferedReader().use { reader ->
                deserialize(reader)
            }

        override fun deserialize(reader: Reader): T =
            deserialize(reader.readText())

        override fun deserialize(content: String): T =
            decoder.decodeFromString(type, content)

        /**
         * Uses the interface default, which dispatches to the overloads above.
         */
        override fun deserialize(response: Response): T =
            super.deserialize(response)

        /**
         * Bytes are always decoded as UTF-8, ignoring any charset the response declares.
         */
        override fun deserialize(bytes: ByteArray): T =
            deserialize(String(bytes, Charsets.UTF_8))
    }
}
