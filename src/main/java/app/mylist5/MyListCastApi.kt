/*
 * Reads, adds, deletes and merges the user's my-list cast entries through four CMS endpoints. Each
 * call looks up its endpoint in APIManager's CMS data and builds a Fuel request. It attaches
 * authentication with getAuthenticationData, runs the blocking request on the IO dispatcher, and
 * turns the outcome into a Result with an ApiError failure. The three POST calls send a JSON body
 * encoded with defaultDeserializer and return the raw UTF-8 reply. The GET call decodes its reply
 * through the nested handler and is the only one that catches exceptions itself.
 */
package app.mylist5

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
import jp.co.dorneren.fodviewer.tv.model.cast.CastAttributes
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.mylist.DeleteMyListCastRequest
import jp.co.dorneren.fodviewer.tv.model.mylist.GetMyListCastApiResponse
import jp.co.dorneren.fodviewer.tv.model.mylist.MergeMyListCastRequest
import jp.co.dorneren.fodviewer.tv.model.mylist.PostMyListCastRequest
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import java.io.InputStream
import java.io.Reader

class MyListCastApi {

    // Decodes the UTF-8 response body with the given JSON strategy
    class MyListCastResponseHandler(
        private val deserializer: Json,
        private val serializer: DeserializationStrategy<GetMyListCastApiResponse>
    ) : ResponseDeserializable<GetMyListCastApiResponse> {

        /**
         * Bytes are decoded as UTF-8 and handed to the String overload, so all four overloads end
         * in the same decodeFromString call.
         */
        override fun deserialize(bytes: ByteArray): GetMyListCastApiResponse? {
            return deserialize(String(bytes, Charsets.UTF_8));
        }

        override fun deserialize(content: String): GetMyListCastApiResponse? {
            // A body that does not match the strategy makes decodeFromString throw rather than
            // return null.
            return deserializer.decodeFromString(serializer, content);
        }

        override fun deserialize(inputStream: InputStream): GetMyListCastApiResponse? {
            // use closes the reader even though the return leaves the block early.
            inputStream.bufferedReader(Charsets.UTF_8).use {
                return deserialize(it)
            }
        }

        override fun deserialize(reader: Reader): GetMyListCastApiResponse? {
            return deserialize(reader.readText())
        }
    }

    /**
     * The opt-in is needed because KClass.serializer() is marked InternalSerializationApi.
     */
    @OptIn(InternalSerializationApi::class)
    suspend fun getMyListCast(): Result<GetMyListCastApiResponse, ApiError> {
        // This lookup and the handler setup sit outside the try below, so an exception from them
        // reaches the caller unwrapped.
        val data = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_MYLIST_PERSON_GET_ID.endpointId)

        val responseHandler = MyListCastResponseHandler(
            defaultDeserializer,
            GetMyListCastApiResponse::class.serializer());
        val parameters = emptyList<Pair<String, Any?>>()

        return try {
            // The device type is always sent; the stored token only when no "dt" parameter is present
            val withDeviceType = parameters + listOf("dv_type" to "tv")
            // parameters is empty, so this branch is never taken and the token depends only on
            // AppState.dt. When dt is set, the query carries dv_type=tv followed by dt. When it is
            // null, the query carries dv_type=tv alone.
            val tokenParameters: List<Pair<String, Any?>> = if (parameters.toMap()["dt"] != null) {
                emptyList()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            val httpRequest = Fuel.get(data.url.toString(), withDeviceType + tokenParameters)
            val deviceInfo = DeviceHolder.getDeviceInfo()
            // Authentication runs after the query is fixed and before the request is sent.
            getAuthenticationData(data, deviceInfo, emptyList(), httpRequest, true)
            val result = withContext(Dispatchers.IO) {
                // third is the Result part of Fuel's request, response and result triple. Its
                // success value is what the handler decoded.
                httpRequest.response(responseHandler).third
            }
            result.wrapApiError();
        } catch (e: Exception) {
            // Any exception thrown inside the try is wrapped first as a FuelError and then as an
            // ApiError. For those failures the caller gets a failed Result instead of an
            // exception.
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }


    suspend fun deleteMyListCast(
        casts: List<CastId>
    ): Result<String, ApiError> {
        // Unlike getMyListCast, no try surrounds these steps, so exceptions from the lookup,
        // authentication or encoding propagate to the caller. The same holds for postMyListCast
        // and mergeMyListCast.
        val data = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_MYLIST_DELETE_PERSON_ID.endpointId)
        // All given cast IDs go into a single request body, so one call covers the whole list.
        val request = DeleteMyListCastRequest(casts)
        val httpRequest = Fuel.post(data.url.toString())
        val deviceInfo = DeviceHolder.getDeviceInfo()
        getAuthenticationData(data, deviceInfo, emptyList(), httpRequest, true)
        httpRequest.jsonBody(
            defaultDeserializer
                .encodeToString(DeleteMyListCastRequest.serializer(), request)
        )
        // The reply is returned as the raw UTF-8 string and is not parsed.
        val stringDeserializer = StringDeserializer(Charsets.UTF_8)
        val result = withContext(Dispatchers.IO) {
            httpRequest.response(stringDeserializer).third
        }
        return result.wrapApiError()
    }

    suspend fun postMyListCast(
        castId: CastId,
        name: String
    ): Result<String, ApiError> {
        val data = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_MYLIST_PERSON_POST_ID.endpointId)
        // The cast's ID and its name travel together in one JSON body.
        val request = PostMyListCastRequest(
            castId,
            name
        )
        val httpRequest = Fuel.post(data.url.toString())
        val deviceInfo = DeviceHolder.getDeviceInfo()
        getAuthenticationData(data, deviceInfo, emptyList(), httpRequest, true)
        httpRequest.jsonBody(
            defaultDeserializer
                .encodeToString(PostMyListCastRequest.serializer(), request)
        )
        val stringDeserializer = StringDeserializer(Charsets.UTF_8)
        val result = withContext(Dispatchers.IO) {
            httpRequest.response(stringDeserializer).third
        }
        return result.wrapApiError()
    }

    suspend fun mergeMyListCast(
        casts: List<CastAttributes>
    ): Result<String, ApiError> {
        val data = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_MYLIST_PERSON_MERGE_ID.endpointId)
        // The full list of cast attributes is encoded into one body for the merge endpoint.
        val request = MergeMyListCastRequest(casts)
        val httpRequest = Fuel.post(data.url.toString())
        val deviceInfo = DeviceHolder.getDeviceInfo()
        getAuthenticationData(data, deviceInfo, emptyList(), httpRequest, true)
        httpRequest.jsonBody(
            defaultDeserializer.encodeToString(MergeMyListCastRequest.serializer(), request)
        )
        val stringDeserializer = StringDeserializer(Charsets.UTF_8)
        val result = withContext(Dispatchers.IO) {
            httpRequest.response(stringDeserializer).third
        }
        // A failed Fuel result becomes the ApiError side. A success carries the reply text
        // unchanged.
        return result.wrapApiError()
    }

}
