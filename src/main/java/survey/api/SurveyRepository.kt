/*
 * Sends survey answers and fetches survey definitions from endpoints found through APIManager's
 * CMS data. postQuestionnaire and getSurvey build Fuel requests, apply getAuthenticationData to
 * them, await them on the IO dispatcher and decode the JSON replies through the nested
 * ResponseDeserializable classes with defaultDeserializer. submitSurvey instead hands a
 * SurveyApiRequest to a SurveyFetcher and wraps the outcome with wrapAppError.
 */
package survey.api

import app.cms.CmsEndpoint
import app.fetch.DeviceHolder
import app.survey.SurveyFetcher
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.fuel.coroutines.awaitObjectResult
import com.github.kittinunf.result.Result
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.questionnaire.GetQuestionnaireApiResponse
import jp.co.dorneren.fodviewer.tv.model.questionnaire.QuestionnaireApiResponse
import jp.co.dorneren.fodviewer.tv.model.questionnaire.QuestionnaireApiType
import jp.co.dorneren.fodviewer.tv.model.survey.SurveyApiRequest
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.StringFormat
import kotlinx.serialization.encodeToString
import kotlinx.serialization.serializer
import questionnaire.Gender2

class SurveyRepository {
    /**
     * Created once per repository instance and used only by submitSurvey.
     */
    private val client = SurveyFetcher()

    /**
     * Turns a Fuel response body into T by routing every input form into the String overload,
     * which decodes with the given format and strategy.
     */
    class SurveyResponseParser<T : Any>(
        private val decoder: StringFormat,
        private val serializer: DeserializationStrategy<T>,
    ) : ResponseDeserializable<T> {
        // Reads the stream as UTF-8 through an 8192-char buffer, and use closes the reader and
        // stream even if decoding throws.
        override fun deserialize(inputStream: InputStream): T? {
            return BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192).use {
                deserialize(it)
            }
        }

        override fun deserialize(reader: Reader): T? {
            return deserialize(reader.readText())
        }

        override fun deserialize(content: String): T? {
            return decoder.decodeFromString(serializer, content)
        }

        // Bytes are read as UTF-8 text, the same charset as the stream path.
        override fun deserialize(bytes: ByteArray): T? {
            return deserialize(String(bytes, Charsets.UTF_8))
        }
    }

    /**
     * Decodes exactly as SurveyResponseParser does; postQuestionnaire uses this class while
     * getSurvey uses the parser.
     */
    class SurveyResponseDecoder<T : Any>(
        private val decoder: StringFormat,
        private val serializer: DeserializationStrategy<T>,
    ) : ResponseDeserializable<T> {
        override fun deserialize(inputStream: InputStream): T? {
            return BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192).use {
                deserialize(it)
            }
        }

        override fun deserialize(reader: Reader): T? {
            return deserialize(reader.readText())
        }

        override fun deserialize(content: String): T? {
            return decoder.decodeFromString(serializer, content)
        }

        override fun deserialize(bytes: ByteArray): T? {
            return deserialize(String(bytes, Charsets.UTF_8))
        }
    }

    /**
     * The address is sent only when mailMagazine is true and emailAddress is non-null; otherwise
     * the literal "optout" takes its slot. Gender goes as the text of its code, and occupation
     * goes as a raw Int.
     */
    suspend fun submitSurvey(
        enqueteId: String,
        callId: String,
        gender: Gender2,
        ageGroup: String,
        occupation: Int,
        mailMagazine: Boolean,
        emailAddress: String?
    ) = client.fetchSurvey(
        SurveyApiRequest(
            enqueteId,
            "",
            if (mailMagazine && emailAddress != null) emailAddress else "optout",
            ageGroup,
            callId,
            gender.code.toString(),
            "fod",
            "",
            occupation,
        )
    ).wrapAppError()

    suspend fun postQuestionnaire(
        enqueteId: String,
        gender: Gender2,
        callId: String,
        optIn: Boolean,
        userDecision: Boolean,
        mailMagazine: Boolean
    ): Result<QuestionnaireApiResponse, ApiError> {
        // No try block wraps this method, so exceptions from the CMS lookup or request setup reach
        // the caller instead of coming back as a Result.
        val data = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_SURVEY_FOD_SURVEY_POST_ID.endpointId)
        val surveyMailMagazine = if (mailMagazine) "optin" else "optout"
        // The Boolean flags become the strings "optin"/"optout" and "1"/"0" that the body carries.
        val questionnaireApiType = QuestionnaireApiType(
            enqueteId,
            gender.code,
            callId,
            if (optIn) "optin" else "optout",
            surveyMailMagazine,
            if (userDecision) "1" else "0"
        )

        val responseSerializer = QuestionnaireApiResponse.serializer()
        val req = Fuel.post(data.url.toString())
        getAuthenticationData(data, DeviceHolder.getDeviceInfo(), emptyList(), req, true)
        val contentDecoder = defaultDeserializer
        // defaultDeserializer both encodes this JSON body and decodes the reply.
        req.jsonBody(contentDecoder.encodeToString(questionnaireApiType))

        val c = SurveyResponseDecoder(defaultDeserializer, responseSerializer)
        // The network wait runs on Dispatchers.IO rather than on the caller's dispatcher.
        val result = withContext(Dispatchers.IO) {
            req.awaitObjectResult(c)
        }
        return result.wrapApiError()
    }

    @OptIn(InternalSerializationApi::class)
    suspend fun getSurvey(): Result<GetQuestionnaireApiResponse, ApiError> {
        val data = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_SURVEY_FOD_SURVEY_GET_ID.endpointId)

        val parser = SurveyResponseParser(
            defaultDeserializer,
            GetQuestionnaireApiResponse::class.serializer()
        )

        val fragments = emptyList<Pair<String, String>>()
        // Every exception inside this try, including those from the CMS lookup and request setup,
        // comes back as an ApiError built from FuelError.wrap instead of being thrown.
        return try {
            val baseUrl = data.url.toString()
            // The query always carries dv_type=tv, and Fuel.get appends these pairs to the URL.
            val editedFragments = fragments + listOf("dv_type" to "tv")

            // "dt" is only added when the caller did not pass one itself
            val dtFragments: List<Pair<String, String>> = if (fragments.toMap()["dt"] != null) {
                emptyList()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }

            val request = Fuel.get(baseUrl, editedFragments + dtFragments)

            // Authentication data is applied to the built request before it is awaited, in the
            // same way as in postQuestionnaire.
            getAuthenticationData(data, DeviceHolder.getDeviceInfo(), emptyList(), request, true)

            val result = withContext(Dispatchers.IO) {
                request.awaitObjectResult(parser)
            }
            // Failures carried in the Fuel result become an ApiError through wrapApiError.
            result.wrapApiError()
        } catch (exception: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(exception), true))
        }
    }
}
