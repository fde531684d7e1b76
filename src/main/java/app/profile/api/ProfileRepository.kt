/*
 * Sends profile-related HTTP calls with Fuel: checking a profile pass code, loading the avatar
 * list and loading profile data. Each call builds a Fuel request, runs it on Dispatchers.IO and
 * takes the Result element of the response. That result goes through wrapApiError, so callers get
 * Result<T, ApiError>. The pass code and profile calls get their URL from APIManager CMS data and
 * hand the request to getAuthenticationData before sending; the avatar call uses the static API
 * host. Two nested deserializers decode response bodies with the shared Json instance.
 */
package app.profile.api

import app.account2.AccountRepository
import app.cms.CmsEndpoint
import app.fetch.DeviceHolder
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.result.Result
import java.io.InputStream
import java.io.Reader
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.profile.AvatarList
import jp.co.dorneren.fodviewer.tv.model.profile.PassCodeApiType
import jp.co.dorneren.fodviewer.tv.model.profile.ProfileListData
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import jp.co.dorneren.fodviewer.tv.model.util.uris.appendEncodedPath
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class ProfileRepository {
    /**
     * Supplies the membership number and decrypted password used as query values in
     * verifyPassCode.
     */
    private val client = AccountRepository()

    /**
     * Posts the pass code as a JSON body and returns the raw response text on success. The
     * credentials and profileId are not added to the request here; they are passed to
     * getAuthenticationData together with the request.
     */
    suspend fun verifyPassCode(profileId: Int, passCode: String): Result<String, ApiError> {
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_FAMILY_ACCOUNT_PASS_CODE.endpointId)
        val payload = PassCodeApiType(passCode = passCode)
        val queries = listOf(
            "id" to client.loadMembershipNumber(),
            "password" to client.loadDecryptedPassword(),
            "profile_id" to profileId
        )
        val url = cmsData.url
        val request = Fuel.post(url.toString())
        getAuthenticationData(cmsData, DeviceHolder.deviceInfo, queries, request, true)
        request.jsonBody(defaultDeserializer.encodeToString(payload))

        val converter = StringDeserializer(Charsets.UTF_8)
        // Fuel's response call is blocking, so it runs on the IO dispatcher; third is the Result
        // in the request, response and result triple.
        return withContext(Dispatchers.IO) {
            request.response(converter).third
        }.wrapApiError()
    }

    /**
     * Loads the avatar catalogue from the static host; KClass.serializer() requires the
     * InternalSerializationApi opt-in.
     */
    @OptIn(InternalSerializationApi::class)
    suspend fun getAvatarList(): Result<AvatarList, ApiError> {
        val url = ApiHost.staticApiHost.appendEncodedPath("common/data/profile_avatar.json")
        val converter = AvatarListDeserializer(defaultDeserializer, AvatarList::class.serializer())
        val request = Fuel.get(
            url.toString(),
            listOf("dv_type" to "tv") + if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                listOf()
            }
        )
        return withContext(Dispatchers.IO) {
            request.response(converter).third
        }.wrapApiError()
    }

    /**
     * A negative profileId leaves out profile_id, so getProfile(-1) sends only dv_type and, when
     * set, dt.
     */
    @OptIn(InternalSerializationApi::class)
    suspend fun getProfile(profileId: Int): Result<ProfileListData, ApiError> {
        val cmsData =
            APIManager.getInstance().getCmsData(CmsEndpoint.CMS_FAMILY_ACCOUNT_PROFILE_GET.endpointId)
        val profileQueries: List<Pair<String, Any?>> =
            if (profileId < 0) listOf() else listOf("profile_id" to profileId)
        val converter = ProfileListDeserializer(defaultDeserializer, ProfileListData::class.serializer())
        val authQueries = listOf<Pair<String, Any?>>()
        return try {
            val request = Fuel.get(
                cmsData.url.toString(),
                profileQueries + listOf("dv_type" to "tv") + if (profileQueries.toMap()["dt"] != null) {
                    listOf()
                } else if (FodApplication.AppState.dt != null) {
                    listOf("dt" to FodApplication.AppState.dt!!)
                } else {
                    listOf()
                }
            )
            // Runs after the query list is fixed, with an empty extra-query list.
            getAuthenticationData(cmsData, DeviceHolder.deviceInfo, authQueries, request, true)

            withContext(Dispatchers.IO) {
                request.response(converter).third
            }.wrapApiError()
        } catch (e: CancellationException) {
            // Cancellation is passed on to the caller
            throw e
        } catch (e: Exception) {
            // Other exceptions inside the try become an error Result instead of propagating;
            // getCmsData runs before the try, so its exceptions still reach the caller.
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Adapts a kotlinx DeserializationStrategy to Fuel's ResponseDeserializable. Every input form
     * ends in the String overload, which throws on malformed JSON rather than returning null.
     */
    class ProfileListDeserializer(
        private val json: Json,
        private val loader: DeserializationStrategy<ProfileListData>
    ) : ResponseDeserializable<ProfileListData> {
        /**
         * Kotlin's String(ByteArray) decodes as UTF-8.
         */
        override fun deserialize(bytes: ByteArray): ProfileListData? = deserialize(String(bytes))
        override fun deserialize(content: String): ProfileListData? =
            json.decodeFromString(loader, content)

        /**
         * use closes the reader, and with it the stream, after the Reader overload has read it
         * fully.
         */
        override fun deserialize(inputStream: InputStream): ProfileListData? =
            inputStream.bufferedReader().use { deserialize(it) }

        override fun deserialize(reader: Reader): ProfileListData? = deserialize(reader.readText())
    }

    /**
     * Same delegation as ProfileListDeserializer, typed for AvatarList.
     */
    class AvatarListDeserializer(
        private val json: Json,
        private val loader: DeserializationStrategy<AvatarList>
    ) : ResponseDeserializable<AvatarList> {
        override fun deserialize(bytes: ByteArray): AvatarList? = deserialize(String(bytes))
        override fun deserialize(content: String): AvatarList? =
            json.decodeFromString(loader, content)

        override fun deserialize(inputStream: InputStream): AvatarList? =
            inputStream.bufferedReader().use { deserialize(it) }

        /**
         * readText consumes the whole reader before decoding.
         */
        override fun deserialize(reader: Reader): AvatarList? = deserialize(reader.readText())
    }
}
