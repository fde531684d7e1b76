/*
 * Reads and changes the user's my-list on a CMS over HTTP with Fuel: one call fetches and decodes
 * the lineup, and three calls post a JSON body and return the raw response text. Each method first
 * asks APIManager for its endpoint's CMS data and builds a request on that URL. It then passes the
 * request through getAuthenticationData with the device info, sends it on the IO dispatcher, and
 * maps Fuel's result into a Result with ApiError through wrapApiError. The private
 * ResponseDeserializer routes every body form Fuel may supply into one kotlinx.serialization
 * decode.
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
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.mylist.DeleteMyListProgramApiRequest
import jp.co.dorneren.fodviewer.tv.model.mylist.GetMyListProgramApiResponse
import jp.co.dorneren.fodviewer.tv.model.mylist.MergeMyListProgramApiRequest
import jp.co.dorneren.fodviewer.tv.model.mylist.PostMyListProgramApiRequest
import jp.co.dorneren.fodviewer.tv.model.program.ProgramAttributes
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import java.io.InputStream
import java.io.Reader

/**
 * Has no fields; every method looks up its endpoint data again on each call.
 */
class MyListApiClient {

    /**
     * This is the only method with a try/catch. Any exception thrown while building,
     * authenticating or sending the request comes back as an error Result wrapped by FuelError and
     * then ApiError.
     */
    @OptIn(InternalSerializationApi::class)
    suspend fun getMyListPrograms(): Result<GetMyListProgramApiResponse, ApiError> {
        val cmsData =
            APIManager.getInstance().getCmsData(CmsEndpoint.CMS_MYLIST_LINEUP_GET_ID.endpointId)

        val converter = ResponseDeserializer(
            defaultDeserializer,
            GetMyListProgramApiResponse::class.serializer()
        )

        // Because params is empty, the dt check below always finds nothing, so dt is sent whenever
        // AppState holds a value.
        val params = emptyList<Pair<String, Any?>>()

        return try {
            // The login token is only appended when the given parameters don't already carry one.
            val queryParams = buildList<Pair<String, Any?>> {
                addAll(params)
                // The device type is always sent as "tv", whatever the caller's parameters are.
                add("dv_type" to "tv")
                if (params.toMap()["dt"] == null) {
                    if (FodApplication.AppState.dt != null) {
                        add("dt" to FodApplication.AppState.dt!!)
                    }
                }
            }

            cmsData.url.run {
                val client = Fuel
                val httpRequest = client.get(
                    this.toString(),
                    queryParams
                )

                // Runs on the request before it is sent, with no extra parameters and the flag set
                // to true, the same as in each write method.
                getAuthenticationData(cmsData,
                    DeviceHolder.getDeviceInfo(),
                    emptyList(),
                    httpRequest,
                    true
                )

                // response(converter) runs the call synchronously and returns a request, response
                // and result triple. Only the result is kept and passed to wrapApiError.
                withContext(Dispatchers.IO) {
                    httpRequest.response(converter).third
                }.wrapApiError()
            }
        } catch (e: Exception) {
            // The true flag matches the one passed to getAuthenticationData above.
            Result.error(
                ApiError.wrap(
                    FuelError.wrap(e),
                    true
                )
            )
        }
    }

    /**
     * Sends one program id wrapped in PostMyListProgramApiRequest and returns the response body as
     * UTF-8 text. There is no try/catch, so exceptions from getCmsData or encoding reach the
     * caller.
     */
    suspend fun postMyListProgram(program_id: ProgramId): Result<String, ApiError> {
        val cmsData = APIManager.getInstance()
            .getCmsData(CmsEndpoint.CMS_MYLIST_LINEUP_POST_ID.endpointId)
        val request = PostMyListProgramApiRequest(program_id)

        cmsData.url.let { url ->
            val httpRequest = Fuel.post(url.toString())
            getAuthenticationData(cmsData,
                DeviceHolder.getDeviceInfo(),
                emptyList(),
                httpRequest,
                true
            )
            val converter = StringDeserializer(Charsets.UTF_8)
            val serializer = defaultDeserializer
            // The body is encoded with the same Json instance that decodes the lineup. Fuel's
            // jsonBody also sets a JSON content type.
            httpRequest.jsonBody(
                serializer.encodeToString(request)
            )

            return withContext(Dispatchers.IO) {
                return@withContext httpRequest.response(
                    converter
                ).third
            }.wrapApiError()
        }
    }

    /**
     * Posts a whole list of ProgramAttributes in one MergeMyListProgramApiRequest and returns the
     * body text. As in postMyListProgram, exceptions are not caught here.
     */
    suspend fun mergeMyListPrograms(program_ids: List<ProgramAttributes>): Result<String, ApiError> {
        val cmsData = APIManager.getInstance()
            .getCmsData(CmsEndpoint.CMS_MYLIST_LINEUP_MERGE_ID.endpointId)
        val request = MergeMyListProgramApiRequest(program_ids)

        cmsData.url.let { url ->
            val httpRequest = Fuel.post(url.toString())
            getAuthenticationData(cmsData,
                DeviceHolder.getDeviceInfo(),
                emptyList(),
                httpRequest,
                true
            )
            val converter = StringDeserializer(Charsets.UTF_8)
            val serializer = defaultDeserializer
            httpRequest.jsonBody(serializer.encodeToString(request))

            return withContext(Dispatchers.IO) {
                return@withContext httpRequest.response(
                    converter
                ).third
            }.wrapApiError()
        }
    }

    /**
     * Removal also goes out as a POST, with the ids carried in a JSON body rather than in the URL.
     */
    suspend fun deleteMyListPrograms(program_ids: List<ProgramId>): Result<String, ApiError> {
        val cmsData = APIManager.getInstance()
            .getCmsData(CmsEndpoint.CMS_MYLIST_DELETE_LINEUP_ID.endpointId)
        val request = DeleteMyListProgramApiRequest(program_ids)

        cmsData.url.let { url ->
            val httpRequest = Fuel.post(url.toString())
            getAuthenticationData(cmsData,
                DeviceHolder.getDeviceInfo(),
                emptyList(),
                httpRequest,
                true
            )
            val converter = StringDeserializer(Charsets.UTF_8)
            val serializer = defaultDeserializer
            httpRequest.jsonBody(serializer.encodeToString(request))

            return withContext(Dispatchers.IO) {
                return@withContext httpRequest.response(
                    converter
                ).third
            }.wrapApiError()
        }
    }

    /**
     * Adapts a Json instance and a strategy to Fuel's deserializer interface, so every input form
     * ends in a single decodeFromString.
     */
    private class ResponseDeserializer<T : Any>(
        private val decoder: Json,
        private val contentType: DeserializationStrategy<T>
    ) : ResponseDeserializable<T> {
        override fun deserialize(inputStream: InputStream): T? {
            // use closes the reader, and with it the stream, once the text has been read.
            return inputStream.bufferedReader(Charsets.UTF_8).use { reader ->
                return@use deserialize(reader)
            }
        }

        override fun deserialize(reader: Reader): T? {
            return deserialize(reader.readText())
        }

        override fun deserialize(bytes: ByteArray): T? {
            // The raw bytes are read as UTF-8 before decoding.
            return deserialize(
                String(
                    bytes, Charsets.UTF_8
                )
            )
        }

        /**
         * Every overload ends here. decodeFromString throws on malformed or mismatched JSON
         * instead of returning null.
         */
        override fun deserialize(content: String): T? {
            return decoder.decodeFromString(
                contentType, content
            )
        }
    }
}
