package app.survey

import app.cms.CmsEndpoint
import app.fetch.DeviceHolder
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.extensions.jsonBody
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.survey.SurveyApiRequest
import jp.co.dorneren.fodviewer.tv.model.survey.SurveyApiResponse
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.InputStream
import java.io.Reader

class SurveyFetcher {

    /**
     * Adapts Fuel's deserializer interface to kotlinx.serialization. Every overload ends in the
     * String version, so all input goes through one decoder and one serializer.
     */
    private class SurveyResponseConverter(
        private val contentDecoder: Json,
        private val serializer: DeserializationStrategy<SurveyApiResponse>
    ) : ResponseDeserializable<SurveyApiResponse> {
        override fun deserialize(inputStream: InputStream): SurveyApiResponse? {
            // use closes the reader, and with it the stream, once the body has been read.
            inputStream.bufferedReader().use {
                return deserialize(it)
            }
        }

        override fun deserialize(reader: Reader): SurveyApiResponse? {
            return deserialize(reader.readText())
        }

        override fun deserialize(content: String): SurveyApiResponse? {
            return contentDecoder.decodeFromString(serializer, content)
        }

        override fun deserialize(bytes: ByteArray): SurveyApiResponse? {
            // Raw bytes are always read as UTF-8, whatever charset the response declares.
            return deserialize(String(bytes, Charsets.UTF_8))
        }
    }

    suspend fun fetchSurvey(request: SurveyApiRequest): Result<SurveyApiResponse, ApiError> {
        val data = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_SURVEY_SURVEY_ID.endpointId)
        val responseSerializer = SurveyApiResponse.serializer()

        // Authentication data is applied to this same request object before the JSON body is set
        // and before it is sent.
        val req = Fuel.post(data.url.toString())
        getAuthenticationData(data,
            DeviceHolder.getDeviceInfo(),
            emptyList(),
            req,
            true
        )
        req.jsonBody(defaultDeserializer.encodeToString(request))

        // Fuel's responseObject blocks, so it runs on the IO dispatcher to keep the caller's
        // thread free. The third element of the returned triple is the result.
        val res = withContext(Dispatchers.IO) {
            req.responseObject(
                SurveyResponseConverter(defaultDeserializer, responseSerializer)
            ).third
        }
        return res.wrapApiError()
    }
}
