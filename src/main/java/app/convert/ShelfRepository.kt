/*
 * Fetches the data for a TV client's home-screen shelves, with one suspend method per shelf, and
 * each method returns a kotlin-result Result holding either a typed response or an ApiError. Most
 * methods look up a CMS endpoint through APIManager and take its URL. They add "dv_type=tv" and,
 * when the app holds one, a "dt" value from FodApplication.AppState, then pass the Fuel request to
 * getAuthenticationData before sending it. The recommendation, new-arrival and new-lineup methods
 * skip the CMS lookup and call authentication with the device info the class captured itself.
 * Every request runs on Dispatchers.IO, and its body is decoded with kotlinx serialization.
 */
package app.convert

import android.net.Uri
import app.cms.CmsEndpoint
import app.fetch.DeviceHolder
import app.fetch.DeviceInfoProvider
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.serialization.kotlinxDeserializerOf
import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.auth.cms.OptionalAppendData
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.genre.GenreListApiResponse
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.shelf.CastShelfApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.CuratedProgramApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.LiveTrailerApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.MissedTransmissionApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.NewArrivalApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.NewLineupApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.RankingProgramApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfListApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.SpecialShelfApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.TrailerApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.VideoBannerApiResponse
import jp.co.dorneren.fodviewer.tv.model.special.BannerSize
import jp.co.dorneren.fodviewer.tv.model.util.requests.authentication
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import jp.co.dorneren.fodviewer.tv.model.util.uris.plus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Apart from reading the shared FodApplication.AppState.dt, the methods share nothing but the
 * device info captured at construction. They can be called in any order, and one instance can
 * serve many shelves.
 */
class ShelfRepository {

    /**
     * Read once when the repository is built and reused by the methods that call authentication
     * directly. The CMS-backed methods ask DeviceHolder for device info on every call instead, so
     * a later change there is seen by those methods but not by this field.
     */
    val client = DeviceInfoProvider().getDeviceInfo()

    suspend fun getTopKidsShelf(): Result<ShelfListApiResponse, ApiError> {
        // getCmsData runs before the try block, so anything it throws reaches the caller rather
        // than being turned into Result.error.
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_HOME_TOP_KIDS_ID.endpointId)
        val converter = kotlinxDeserializerOf<ShelfListApiResponse>(defaultDeserializer)
        val params = emptyList<Pair<String, Any?>>()
        val emptyHeaders = listOf<Pair<String, Any>>()
        return try {
            val url = cmsData.url
            // "dt" is only appended when the caller has not supplied one
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList<Pair<String, String>>()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            // Query parameters go in this order: the caller's params, then dv_type=tv, then dt.
            // With no extra params and dt "abc", the request adds dv_type=tv&dt=abc to whatever
            // query the CMS URL already carries.
            val request = Fuel.get(url.toString(), params + listOf("dv_type" to "tv") + dtParams)
            // The return value is ignored and this same request object is sent on the next line.
            // This call must therefore stay before responseObject for anything it does to the
            // request to take effect.
            getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), emptyHeaders, request, true)
            // responseObject blocks until the response arrives, so it runs on the IO dispatcher to
            // keep the calling coroutine's thread free. .third picks the Result out of Fuel's
            // (request, response, result) triple, and wrapApiError turns it into the
            // ApiError-typed Result this method returns.
            withContext(Dispatchers.IO) { request.responseObject(converter).third }.wrapApiError()
        } catch (e: Exception) {
            // Any exception raised after the CMS lookup is wrapped first as a FuelError and then
            // as an ApiError, so the caller gets a failed Result instead of an exception from this
            // part.
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Same flow as getTopKidsShelf against the CMS trailer endpoint. It sends no parameters beyond
     * dv_type and dt and decodes the body as VideoBannerApiResponse.
     */
    suspend fun getVideoBanners(): Result<VideoBannerApiResponse, ApiError> {
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_HOME_TRAILER_ID.endpointId)
        val converter = kotlinxDeserializerOf<VideoBannerApiResponse>(defaultDeserializer)
        val params = emptyList<Pair<String, Any?>>()
        val emptyHeaders = listOf<Pair<String, Any>>()
        return try {
            val url = cmsData.url
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList<Pair<String, String>>()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            val request = Fuel.get(url.toString(), params + listOf("dv_type" to "tv") + dtParams)
            getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), emptyHeaders, request, true)
            withContext(Dispatchers.IO) { request.responseObject(converter).third }.wrapApiError()
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Calls the recommendation host directly instead of a CMS endpoint. customerId and adid are
     * optional and are left out of the query entirely when null.
     */
    suspend fun getAppRecommendations(
        customerId: String?,
        uuid: UUID?,
        adid: String?
    ): Result<ShelfListApiResponse, ApiError> {
        // The plus operator from the uris utilities joins the host with the "home/top" path, and
        // the result is turned into a string for Fuel below.
        val uri = ApiHost.appRecommendationApiHost + "home/top"
        val params = mutableListOf<Pair<String, Any?>>()
        // uuid and the fixed "ab=a" always go first. For customerId "c1" and adid null, the list
        // becomes uuid, ab=a, cust=c1, and dv_type and dt are appended at send time.
        params.addAll(listOf("uuid" to uuid, "ab" to "a"))
        if (customerId != null) {
            params.add("cust" to customerId)
        }
        if (adid != null) {
            params.add("adid" to adid)
        }
        val converter = kotlinxDeserializerOf<ShelfListApiResponse>(defaultDeserializer)
        val emptyHeaders = listOf<Pair<String, Any>>()
        return try {
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList<Pair<String, String>>()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            val request = Fuel.get(uri.toString(), params + listOf("dv_type" to "tv") + dtParams)
            // Unlike the CMS methods, this one sends the request returned by authentication, which
            // is given the device info held in client.
            val authenticatedRequest = request.authentication(client, emptyHeaders, true)
            withContext(Dispatchers.IO) { authenticatedRequest.responseObject(converter).third }.wrapApiError()
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * count is sent as-is with no range check here, so zero or negative values reach the server
     * unchanged.
     */
    suspend fun getCastShelf(count: Int): Result<CastShelfApiResponse, ApiError> {
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_HOME_SHELF_PERSON_ID.endpointId)
        val params = listOf<Pair<String, Any?>>("count" to count)
        val converter = kotlinxDeserializerOf<CastShelfApiResponse>(defaultDeserializer)
        val emptyHeaders = listOf<Pair<String, Any>>()
        return try {
            val url = cmsData.url
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList<Pair<String, String>>()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            val request = Fuel.get(url.toString(), params + listOf("dv_type" to "tv") + dtParams)
            getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), emptyHeaders, request, true)
            withContext(Dispatchers.IO) { request.responseObject(converter).third }.wrapApiError()
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * page counts from zero: page 0 starts at offset 0.
     */
    suspend fun getCuratedPrograms(count: Int, page: Int): Result<CuratedProgramApiResponse, ApiError> {
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_HOME_SHELF_LIKE_ID.endpointId)
        // offset is page times count. For example, count 20 and page 2 give offset 40, skipping
        // the first 40 items. This is plain Int multiplication, so very large values wrap around.
        val params = listOf<Pair<String, Any?>>("count" to count, "offset" to page * count)
        val converter = kotlinxDeserializerOf<CuratedProgramApiResponse>(defaultDeserializer)
        val emptyHeaders = listOf<Pair<String, Any>>()
        return try {
            val url = cmsData.url
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList<Pair<String, String>>()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            val request = Fuel.get(url.toString(), params + listOf("dv_type" to "tv") + dtParams)
            getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), emptyHeaders, request, true)
            withContext(Dispatchers.IO) { request.responseObject(converter).third }.wrapApiError()
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * isRental adds a query parameter only when true. With false, the request is the same as one
     * with no rental filter.
     */
    suspend fun getGenreList(isRental: Boolean): Result<GenreListApiResponse, ApiError> {
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_HOME_SHELF_GENRE_ID.endpointId)
        // The condition lambda returns isRental itself, so the pair is applied only when isRental
        // is true, and the appended value is then always "true".
        val optionalParams = OptionalAppendData("is_rental", isRental, { isRental })
        val converter = kotlinxDeserializerOf<GenreListApiResponse>(defaultDeserializer)
        val params = emptyList<Pair<String, Any?>>()
        val emptyHeaders = listOf<Pair<String, Any>>()
        return try {
            val url = cmsData.url
            val key = optionalParams.key
            val value = optionalParams.value
            val condition = optionalParams.condition
            val valueString = value.toString()
            // is_rental is written into the URI with Uri.Builder instead of the Fuel parameter
            // list, so it sits in the URL's own query ahead of dv_type and dt. For isRental true,
            // a CMS URL ending in "?a=1" becomes "?a=1&is_rental=true" before Fuel adds its
            // parameters.
            val uri = url.buildUpon().apply {
                if (condition()) {
                    appendQueryParameter(key, valueString)
                }
            }.build()
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList<Pair<String, String>>()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            // Uses the rebuilt uri rather than cmsData.url, so the optional rental parameter is
            // kept.
            val request = Fuel.get(uri.toString(), params + listOf("dv_type" to "tv") + dtParams)
            getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), emptyHeaders, request, true)
            withContext(Dispatchers.IO) { request.responseObject(converter).third }.wrapApiError()
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Combines the paging of getCuratedPrograms with the rental flag of getGenreList, against the
     * CMS ranking endpoint.
     */
    suspend fun getRankingShelf(count: Int, page: Int, isRental: Boolean): Result<RankingProgramApiResponse, ApiError> {
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_HOME_SHELF_RANKING_ID.endpointId)
        val params = listOf<Pair<String, Any?>>("count" to count, "offset" to page * count)
        // As in getGenreList, is_rental=true is appended only when isRental is true. For example,
        // count 10, page 1 and isRental true give count=10, offset=10 and is_rental=true.
        val optionalParams = OptionalAppendData("is_rental", isRental, { isRental })
        val converter = kotlinxDeserializerOf<RankingProgramApiResponse>(defaultDeserializer)
        val emptyHeaders = listOf<Pair<String, Any>>()
        return try {
            val url = cmsData.url
            val key = optionalParams.key
            val value = optionalParams.value
            val condition = optionalParams.condition
            val valueString = value.toString()
            val uri = url.buildUpon().apply {
                if (condition()) {
                    appendQueryParameter(key, valueString)
                }
            }.build()
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList<Pair<String, String>>()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            val request = Fuel.get(uri.toString(), params + listOf("dv_type" to "tv") + dtParams)
            getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), emptyHeaders, request, true)
            withContext(Dispatchers.IO) { request.responseObject(converter).third }.wrapApiError()
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Reads the endpoint registered under CMS_HOME_SHELF_CALENDAR_ID and decodes its body as
     * RankingProgramApiResponse. It sends only count besides dv_type and dt.
     */
    suspend fun getRankingPrograms(count: Int): Result<RankingProgramApiResponse, ApiError> {
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_HOME_SHELF_CALENDAR_ID.endpointId)
        val params = listOf<Pair<String, Any?>>("count" to count)
        val converter = kotlinxDeserializerOf<RankingProgramApiResponse>(defaultDeserializer)
        val emptyHeaders = listOf<Pair<String, Any>>()
        return try {
            val url = cmsData.url
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList<Pair<String, String>>()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            val request = Fuel.get(url.toString(), params + listOf("dv_type" to "tv") + dtParams)
            getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), emptyHeaders, request, true)
            withContext(Dispatchers.IO) { request.responseObject(converter).third }.wrapApiError()
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Same single-count request shape as getCastShelf, against the CMS trailer shelf endpoint,
     * decoded as TrailerApiResponse.
     */
    suspend fun getTrailerShelf(count: Int): Result<TrailerApiResponse, ApiError> {
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_HOME_SHELF_TRAILER_ID.endpointId)
        val params = listOf<Pair<String, Any?>>("count" to count)
        val converter = kotlinxDeserializerOf<TrailerApiResponse>(defaultDeserializer)
        val emptyHeaders = listOf<Pair<String, Any>>()
        return try {
            val url = cmsData.url
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList<Pair<String, String>>()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            val request = Fuel.get(url.toString(), params + listOf("dv_type" to "tv") + dtParams)
            getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), emptyHeaders, request, true)
            withContext(Dispatchers.IO) { request.responseObject(converter).third }.wrapApiError()
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Has no caller parameters at all, so the query holds just dv_type=tv and, when set, dt.
     */
    suspend fun getRentalTopShelf(): Result<ShelfListApiResponse, ApiError> {
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_HOME_RENTAL_TOP_ID.endpointId)
        val converter = kotlinxDeserializerOf<ShelfListApiResponse>(defaultDeserializer)
        val params = emptyList<Pair<String, Any?>>()
        val emptyHeaders = listOf<Pair<String, Any>>()
        return try {
            val url = cmsData.url
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList<Pair<String, String>>()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            val request = Fuel.get(url.toString(), params + listOf("dv_type" to "tv") + dtParams)
            getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), emptyHeaders, request, true)
            withContext(Dispatchers.IO) { request.responseObject(converter).third }.wrapApiError()
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Besides count, the special shelf always requests the small banner size.
     */
    suspend fun getSpecialShelf(count: Int): Result<SpecialShelfApiResponse, ApiError> {
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_HOME_SHELF_SPECIAL_ID.endpointId)
        // BannerSize.Small is passed as an object, not a string, and its text in the query comes
        // from Fuel's conversion of parameter values when the URL is built.
        val params = listOf<Pair<String, Any?>>("count" to count, "size" to BannerSize.Small)
        val converter = kotlinxDeserializerOf<SpecialShelfApiResponse>(defaultDeserializer)
        val emptyHeaders = listOf<Pair<String, Any>>()
        return try {
            val url = cmsData.url
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList<Pair<String, String>>()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            val request = Fuel.get(url.toString(), params + listOf("dv_type" to "tv") + dtParams)
            getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), emptyHeaders, request, true)
            withContext(Dispatchers.IO) { request.responseObject(converter).third }.wrapApiError()
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Same single-count request shape as getCastShelf, decoded as LiveTrailerApiResponse.
     */
    suspend fun getLiveTrailers(count: Int): Result<LiveTrailerApiResponse, ApiError> {
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_HOME_SHELF_LIVE_ID.endpointId)
        val params = listOf<Pair<String, Any?>>("count" to count)
        val converter = kotlinxDeserializerOf<LiveTrailerApiResponse>(defaultDeserializer)
        val emptyHeaders = listOf<Pair<String, Any>>()
        return try {
            val url = cmsData.url
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList<Pair<String, String>>()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            val request = Fuel.get(url.toString(), params + listOf("dv_type" to "tv") + dtParams)
            getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), emptyHeaders, request, true)
            withContext(Dispatchers.IO) { request.responseObject(converter).third }.wrapApiError()
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Same single-count request shape, against the endpoint under CMS_HOME_SHELF_MINOGASHI_ID,
     * decoded as MissedTransmissionApiResponse.
     */
    suspend fun getMissedTransmissions(count: Int): Result<MissedTransmissionApiResponse, ApiError> {
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_HOME_SHELF_MINOGASHI_ID.endpointId)
        val params = listOf<Pair<String, Any?>>("count" to count)
        val converter = kotlinxDeserializerOf<MissedTransmissionApiResponse>(defaultDeserializer)
        val emptyHeaders = listOf<Pair<String, Any>>()
        return try {
            val url = cmsData.url
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList<Pair<String, String>>()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            val request = Fuel.get(url.toString(), params + listOf("dv_type" to "tv") + dtParams)
            getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), emptyHeaders, request, true)
            withContext(Dispatchers.IO) { request.responseObject(converter).third }.wrapApiError()
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Shared by fetchNewArrivals and fetchNewLineup. count always comes first and cust is added
     * only for a non-null customerId, so (10, null) gives [count=10] and (10, "c1") gives
     * [count=10, cust=c1].
     */
    fun buildQueryParams(count: Int, customerId: String?): List<Pair<String, Any?>> = buildList {
        add("count" to count)
        if (customerId != null) {
            add("cust" to customerId)
        }
    }

    /**
     * The caller supplies the full uri, so no CMS lookup happens and nothing here adds a host or
     * path.
     */
    suspend fun fetchNewArrivals(uri: Uri, count: Int, customerId: String?): Result<NewArrivalApiResponse, ApiError> {
        val params = buildQueryParams(count, customerId)
        val converter = kotlinxDeserializerOf<NewArrivalApiResponse>(defaultDeserializer)
        val emptyHeaders = listOf<Pair<String, Any>>()
        return try {
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList<Pair<String, String>>()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            // A null customerId leaves cust out of the query, and dv_type and dt follow the built
            // params.
            val request = Fuel.get(uri.toString(), params + listOf("dv_type" to "tv") + dtParams)
            // As in getAppRecommendations, the request returned by authentication is the one sent,
            // and it is authenticated with client rather than DeviceHolder's device info.
            val authenticatedRequest = request.authentication(client, emptyHeaders, true)
            withContext(Dispatchers.IO) { authenticatedRequest.responseObject(converter).third }.wrapApiError()
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Identical to fetchNewArrivals apart from decoding into NewLineupApiResponse, so any change
     * to buildQueryParams affects both methods alike.
     */
    suspend fun fetchNewLineup(uri: Uri, count: Int, customerId: String?): Result<NewLineupApiResponse, ApiError> {
        val params = buildQueryParams(count, customerId)
        val converter = kotlinxDeserializerOf<NewLineupApiResponse>(defaultDeserializer)
        val emptyHeaders = listOf<Pair<String, Any>>()
        return try {
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList<Pair<String, String>>()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            val request = Fuel.get(uri.toString(), params + listOf("dv_type" to "tv") + dtParams)
            val authenticatedRequest = request.authentication(client, emptyHeaders, true)
            withContext(Dispatchers.IO) { authenticatedRequest.responseObject(converter).third }.wrapApiError()
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }
}
