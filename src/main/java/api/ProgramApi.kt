/*
 * Fetches program lineup details and series or special relations over HTTP, and turns each JSON
 * response into a model object or an ApiError. Every fetch method follows the same steps: it
 * builds query pairs, passes them through withDeviceParams to add dv_type and possibly dt, creates
 * a Fuel GET, attaches authentication, sends the request on Dispatchers.IO and maps Fuel's result
 * with wrapApiError. fetchLineupDetail targets the CDN host and authenticates with the httpClient
 * field and a cast_uid cookie. The other three fetch methods get their URL from APIManager's CMS
 * data and authenticate with DeviceHolder's device info. Each fetch method has its own nested
 * converter, and every converter ends in one kotlinx.serialization decode of the whole body.
 */
package api

import app.cms.CmsEndpoint
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.result.Result
import app.fetch.DeviceHolder
import app.fetch.DeviceInfoProvider
import java.io.InputStream
import java.io.Reader
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.host.CdnHost
import jp.co.dorneren.fodviewer.tv.model.program.ProgramDetail
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramRelation
import jp.co.dorneren.fodviewer.tv.model.program.ProgramRelationForSpecial
import jp.co.dorneren.fodviewer.tv.model.util.requests.authentication
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import jp.co.dorneren.fodviewer.tv.model.util.uris.plus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * The opt-in is needed for KClass.serializer(), which each fetch method calls to get the
 * serializer for its model class.
 */
@OptIn(InternalSerializationApi::class)
class ProgramApi {
    @JvmField
    val httpClient = DeviceInfoProvider().getDeviceInfo()

    /**
     * Returns the lineup detail for id from the CDN host. With parsedDt null and AppState.dt set,
     * the query carries lu_id, is_premium, dv_type=tv and the app's dt, because createQueryParams
     * leaves dt out and withDeviceParams fills it in.
     */
    suspend fun fetchLineupDetail(
        cdnHost: CdnHost,
        id: ProgramId,
        hasPremium: Boolean,
        uid: String?,
        ppId: String?,
        ppItemId: String?,
        parsedDt: String?
    ): Result<ProgramDetail, ApiError> {
        val url = cdnHost.contentCdnUrl + "api/lineup/detail"
        val queryParams = createQueryParams(id, hasPremium, parsedDt)
        val requestCookie = listOf("cast_uid" to uid)
        val decoder = defaultDeserializer
        val converter = DetailConverter(decoder, ProgramDetail::class.serializer())
        return try {
            val request = Fuel.get(url.toString(), withDeviceParams(queryParams))
            // authentication returns the request that is actually sent below, with the cast_uid
            // cookie and the flag true passed as they stand.
            val authenticated = request.authentication(httpClient, requestCookie, true)
            // responseObject blocks until the body has been read and decoded, so it runs on the IO
            // dispatcher rather than the caller's thread; third is Fuel's Result, which
            // wrapApiError turns into an ApiError result.
            withContext(Dispatchers.IO) {
                authenticated.responseObject(converter).third
            }.wrapApiError()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the coroutine stops normally; without this clause,
            // the general catch below would turn it into an ApiError.
            throw e
        } catch (e: Exception) {
            // This catches any other exception thrown while the request is built, authenticated or sent.
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * "dt" is sent only when parsedDt is non-null. For example, (id, true, null) gives lu_id and
     * is_premium, and withDeviceParams may then add FodApplication.AppState.dt.
     */
    private fun createQueryParams(id: ProgramId, hasPremium: Boolean, parsedDt: String?): List<Pair<String, Any?>> =
        listOf("lu_id" to id, "is_premium" to hasPremium) +
            (if (parsedDt != null) listOf("dt" to parsedDt) else emptyList())

    // Adds the device type and, unless the params already carry one, the app's "dt" value.
    private fun withDeviceParams(params: List<Pair<String, Any?>>): List<Pair<String, Any?>> {
        // dv_type=tv is appended after every caller pair, so any dt added below comes last in the
        // query.
        val withDeviceType = params + listOf("dv_type" to "tv")
        // For params [lu_id, is_premium, dt=x], toMap finds dt=x, so no second dt is added; if dt
        // appeared twice, toMap would keep the last value.
        val dtParams: List<Pair<String, Any?>> = if (params.toMap()["dt"] != null) {
            emptyList()
        } else if (FodApplication.AppState.dt != null) {
            listOf("dt" to FodApplication.AppState.dt!!)
        } else {
            emptyList()
        }
        return withDeviceType + dtParams
    }

    /**
     * All four overloads end in the String overload, so byte, stream and reader bodies are decoded
     * the same way. decodeFromString throws on malformed or mismatched JSON instead of returning
     * null.
     */
    internal class DetailConverter(
        private val decoder: Json,
        private val contentType: DeserializationStrategy<ProgramDetail>
    ) : ResponseDeserializable<ProgramDetail> {
        /**
         * String(bytes) decodes the body with the platform default charset.
         */
        override fun deserialize(bytes: ByteArray): ProgramDetail? = deserialize(String(bytes))
        /**
         * use closes the reader, and with it the stream, once the text has been read.
         */
        override fun deserialize(inputStream: InputStream): ProgramDetail? = inputStream.bufferedReader().use { deserialize(it) }
        override fun deserialize(reader: Reader): ProgramDetail? = deserialize(reader.readText())
        override fun deserialize(content: String): ProgramDetail? = decoder.decodeFromString(contentType, content)
    }

    /**
     * Returns the series relations for id from the CMS series-relation endpoint. getCmsData runs
     * before the try, so anything it throws reaches the caller instead of becoming an ApiError.
     */
    suspend fun fetchSeriesRelation(id: ProgramId, isKidsOn: Boolean): Result<ProgramRelation, ApiError> {
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_SERIES_RELATION_ID.endpointId)
        val payloads = createPayloads(id, isKidsOn)
        val decoder = defaultDeserializer
        val converter = RelationConverter(decoder, ProgramRelation::class.serializer())
        val requestCookie = emptyList<Pair<String, Any?>>()
        return try {
            val url = cmsData.url
            val request = Fuel.get(url.toString(), withDeviceParams(payloads))
            // Authentication data for this request is built from the CMS data and DeviceHolder's
            // device info, not the httpClient field, and this happens before the request is sent
            // below.
            getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), requestCookie, request, true)
            withContext(Dispatchers.IO) {
                request.responseObject(converter).third
            }.wrapApiError()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * No dt pair is added here, so withDeviceParams supplies the app's dt when it is set; for (id,
     * false) with AppState.dt null, the query is lu_id, is_kids=false, dv_type=tv.
     */
    private fun createPayloads(id: ProgramId, hasKids: Boolean): List<Pair<String, Any?>> =
        listOf("lu_id" to id, "is_kids" to hasKids)

    /**
     * Uses the same decoding path as DetailConverter, typed for ProgramRelation.
     */
    internal class RelationConverter(
        private val decoder: Json,
        private val contentType: DeserializationStrategy<ProgramRelation>
    ) : ResponseDeserializable<ProgramRelation> {
        override fun deserialize(bytes: ByteArray): ProgramRelation? = deserialize(String(bytes))
        override fun deserialize(inputStream: InputStream): ProgramRelation? = inputStream.bufferedReader().use { deserialize(it) }
        override fun deserialize(reader: Reader): ProgramRelation? = deserialize(reader.readText())
        override fun deserialize(content: String): ProgramRelation? = decoder.decodeFromString(contentType, content)
    }

    /**
     * Returns the special relations for programId from the CMS season-special endpoint; its query
     * holds only lu_id plus the pairs that withDeviceParams adds.
     */
    suspend fun fetchSpecialRelation(programId: ProgramId): Result<ProgramRelationForSpecial, ApiError> {
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_SERIES_SEASON_SPECIAL_ID.endpointId)

        val payloads: List<Pair<String, Any?>> = listOf("lu_id" to programId)

        val decoder = defaultDeserializer
        val converter = SpecialRelationConverter(decoder, ProgramRelationForSpecial::class.serializer())
        val requestCookie = emptyList<Pair<String, Any?>>()
        return try {
            val url = cmsData.url
            val request = Fuel.get(url.toString(), withDeviceParams(payloads))
            // Runs before the request is sent, so the authentication data is in place when
            // responseObject executes it.
            getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), requestCookie, request, true)
            withContext(Dispatchers.IO) {
                request.responseObject(converter).third
            }.wrapApiError()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Uses the same decoding path as DetailConverter, typed for ProgramRelationForSpecial.
     */
    internal class SpecialRelationConverter(
        private val decoder: Json,
        private val contentType: DeserializationStrategy<ProgramRelationForSpecial>
    ) : ResponseDeserializable<ProgramRelationForSpecial> {
        override fun deserialize(bytes: ByteArray): ProgramRelationForSpecial? = deserialize(String(bytes))
        override fun deserialize(inputStream: InputStream): ProgramRelationForSpecial? = inputStream.bufferedReader().use { deserialize(it) }
        override fun deserialize(reader: Reader): ProgramRelationForSpecial? = deserialize(reader.readText())
        override fun deserialize(content: String): ProgramRelationForSpecial? = decoder.decodeFromString(contentType, content)
    }

    /**
     * Unlike fetchLineupDetail, it takes its URL from CMS data, sends no cookie, adds is_kids and
     * accepts no dt from the caller.
     */
    suspend fun fetchLineupDetailWithKids(id: ProgramId, isPremiumOn: Boolean, isKidOn: Boolean): Result<ProgramDetail, ApiError> {
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_LINEUP_DETAIL_ID.endpointId)

        // No dt is passed here, so withDeviceParams adds FodApplication.AppState.dt when it is set.
        val payloads: List<Pair<String, Any?>> = listOf("lu_id" to id, "is_premium" to isPremiumOn, "is_kids" to isKidOn)

        val decoder = defaultDeserializer
        val converter = KidsDetailConverter(decoder, ProgramDetail::class.serializer())
        val requestCookie = emptyList<Pair<String, Any?>>()
        return try {
            val url = cmsData.url
            val request = Fuel.get(url.toString(), withDeviceParams(payloads))
            getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), requestCookie, request, true)
            withContext(Dispatchers.IO) {
                // The blocking send and decode run on the IO dispatcher, as in the other fetch
                // methods.
                request.responseObject(converter).third
            }.wrapApiError()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Decodes ProgramDetail the same way as DetailConverter; fetchLineupDetailWithKids is the
     * method that uses it.
     */
    internal class KidsDetailConverter(
        private val decoder: Json,
        private val contentType: DeserializationStrategy<ProgramDetail>
    ) : ResponseDeserializable<ProgramDetail> {
        override fun deserialize(bytes: ByteArray): ProgramDetail? = deserialize(String(bytes))
        override fun deserialize(inputStream: InputStream): ProgramDetail? = inputStream.bufferedReader().use { deserialize(it) }
        override fun deserialize(reader: Reader): ProgramDetail? = deserialize(reader.readText())
        override fun deserialize(content: String): ProgramDetail? = decoder.decodeFromString(contentType, content)
    }
}
