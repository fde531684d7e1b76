/*
 * Fetches pages of program listings as ProgramListApiResponse and returns them as a Result, with
 * ApiError on failure. Each suspend method builds a URL from CMS endpoint data, a caller URI or
 * ApiHost, and a parameter list, often via buildQueryParams. It appends dv_type=tv and the global
 * dt before creating the request with DebugHttpClient. CMS requests pass through
 * getAuthenticationData with device info; URI and ApiHost requests pass through authentication
 * with the held JwtTokenAuthenticator. The blocking response call runs on Dispatchers.IO and
 * decodes JSON with one of the nested converters.
 */
package api

import android.net.Uri
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.serializer
import kotlinx.serialization.json.Json
import app.fetch.DeviceHolder
import app.http.DebugHttpClient
import app.cms.CmsEndpoint
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.response
import java.io.InputStream
import java.io.Reader
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import jp.co.dorneren.fodviewer.tv.FodApplication
import app.playback.JwtTokenAuthenticator
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.auth.cms.OptionalAppendData
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.util.requests.authentication
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import jp.co.dorneren.fodviewer.tv.model.util.uris.appendEncodedPath
import com.github.kittinunf.result.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ラインナップ API レイヤー:
 * 作品一覧・ジャンルカテゴリ一覧・ミノガシ・カレンダーなどの一覧系 API をまとめる。
 */
class LineupApi(
    val authenticator: JwtTokenAuthenticator
) {

    // -- ジャンルカテゴリ一覧メインメソッド --
    suspend fun fetchGenreCategoryLineup(
        categoryId: CategoryId,
        limit: Int,
        page: Int,
        isRental: Boolean,
        preFromPath: String? = null,
        isKids: Boolean = false
    ): Result<ProgramListApiResponse, ApiError> {
        // Looks up the CMS data for the genre category lineup endpoint; its url is the request
        // base and the same object goes to getAuthenticationData. This lookup sits outside the
        // try, so a failure here is thrown to the caller instead of coming back as Result.error.
        val cms = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_GENRE_CATEGORY_LINEUP_ID.endpointId)
        // Pages count from zero: offset is page times limit, so page 0 starts at 0 and page 2 with
        // limit 20 starts at offset 40.
        val baseParams = buildQueryParams(categoryId, limit, offset = page * limit, preFromPath, isKids)
        // The condition lambda simply returns isRental, so is_rental is added to the URL below
        // only when isRental is true; a false value is left out rather than sent.
        val isRentalAppend = OptionalAppendData("is_rental", isRental) { isRental }
        val converter = GenreCategoryConverter(defaultDeserializer, serializer<ProgramListApiResponse>())
        return try {
            val appendValue = isRentalAppend.value.toString()
            // buildUpon works on a builder copy of cms.url, so the CMS data's own Uri is left
            // unchanged while is_rental is added.
            val cmsUrl = cms.url.buildUpon().apply {
                if (isRentalAppend.condition()) appendQueryParameter(isRentalAppend.key, appendValue)
            }.build()
            // The query is the base params plus dv_type=tv, then dt from
            // FodApplication.AppState.dt unless the params already hold a dt key; buildQueryParams
            // never adds dt, so the global value is sent whenever it is set.
            val request = DebugHttpClient.shared.fetch(
                cmsUrl.toString(),
                baseParams + listOf("dv_type" to "tv") + if (baseParams.toMap()["dt"] != null) {
                    emptyList<Pair<String, String>>()
                } else if (FodApplication.AppState.dt != null) {
                    listOf("dt" to FodApplication.AppState.dt!!)
                } else {
                    emptyList<Pair<String, String>>()
                }
            )
            val device = DeviceHolder.getDeviceInfo()
            // The return value is not used; the request object created above is the one executed
            // next.
            getAuthenticationData(cms, device, emptyList(), request, true)
            // Fuel's response() blocks the calling thread, so it runs on the IO dispatcher; third
            // takes the Result out of the request, response and result triple.
            val result = withContext(Dispatchers.IO) {
                request.response(converter).third
            }
            // wrapApiError turns the Fuel result into the Result<ProgramListApiResponse, ApiError>
            // this method returns.
            result.wrapApiError()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception inside the try, such as one from DebugHttpClient.fetch or
            // getAuthenticationData, is wrapped first as a FuelError and then as an ApiError, and
            // returned rather than thrown.
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    // -- カレンダー一覧メソッド --
    suspend fun fetchCalendarLineup(
        from: LocalDate, to: LocalDate
    ): Result<ProgramListApiResponse, ApiError> {
        // Like the genre category method, the CMS lookup runs before the try, so its failures are
        // thrown rather than returned.
        val cms = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_LINEUP_CALENDAR_ID.endpointId)
        // Both dates use pattern uuuuMMdd: a four-digit year, then two-digit month and day with no
        // separators. These params hold only from and to, so the dt check below always falls
        // through to the global dt.
        val params = listOf(
            "from" to DateTimeFormatter.ofPattern("uuuuMMdd").format(from),
            "to" to DateTimeFormatter.ofPattern("uuuuMMdd").format(to),
        )
        val converter = CalendarConverter(defaultDeserializer, serializer<ProgramListApiResponse>())
        return try {
            val request = DebugHttpClient.shared.fetch(
                cms.url.toString(),
                params + listOf("dv_type" to "tv") + if (params.toMap()["dt"] != null) {
                    emptyList<Pair<String, String>>()
                } else if (FodApplication.AppState.dt != null) {
                    listOf("dt" to FodApplication.AppState.dt!!)
                } else {
                    emptyList<Pair<String, String>>()
                }
            )
            val device = DeviceHolder.getDeviceInfo()
            // Same CMS authentication step as fetchGenreCategoryLineup; the request object built
            // above is what gets executed.
            getAuthenticationData(cms, device, emptyList(), request, true)
            val result = withContext(Dispatchers.IO) {
                request.response(converter).third
            }
            result.wrapApiError()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    // -- ミノガシ一覧メソッド --
    suspend fun fetchMinogashiList(
        limit: Int, offset: Int, sort: String, isKids: Boolean = false
    ): Result<ProgramListApiResponse, ApiError> {
        val cms = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_LINEUP_LIST_MINOGASHI_ID.endpointId)
        // Unlike the other list methods, this one takes offset directly instead of a page and
        // builds its own list without buildQueryParams, so category_id and cust are never sent
        // here.
        val baseParams = listOf(
            "count" to limit, "offset" to offset, "sort" to sort, "is_kids" to isKids
        )
        // The converter differs only by class; it decodes exactly like the others.
        val converter = MinogashiConverter(defaultDeserializer, serializer<ProgramListApiResponse>())
        return try {
            val request = DebugHttpClient.shared.fetch(
                cms.url.toString(),
                baseParams + listOf("dv_type" to "tv") + if (baseParams.toMap()["dt"] != null) {
                    emptyList<Pair<String, String>>()
                } else if (FodApplication.AppState.dt != null) {
                    listOf("dt" to FodApplication.AppState.dt!!)
                } else {
                    emptyList<Pair<String, String>>()
                }
            )
            val device = DeviceHolder.getDeviceInfo()
            getAuthenticationData(cms, device, emptyList(), request, true)
            val result = withContext(Dispatchers.IO) {
                request.response(converter).third
            }
            result.wrapApiError()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    // -- 一覧取得メソッド（URI 直接） --
    suspend fun fetchProgramsByUri(
        uri: Uri,
        limit: Int,
        offset: Int,
        preFromPath: String? = null,
        isKids: Boolean = false
    ): Result<ProgramListApiResponse, ApiError> {
        // With a null categoryId, buildQueryParams adds no category_id. The uri is used as given,
        // with no CMS lookup and no is_rental handling.
        val params = buildQueryParams(null, limit, offset, preFromPath, isKids)
        val converter = UriProgramConverter(defaultDeserializer, serializer<ProgramListApiResponse>())
        return try {
            val request = DebugHttpClient.shared.fetch(
                uri.toString(),
                params + listOf("dv_type" to "tv") + if (params.toMap()["dt"] != null) {
                    emptyList<Pair<String, String>>()
                } else if (FodApplication.AppState.dt != null) {
                    listOf("dt" to FodApplication.AppState.dt!!)
                } else {
                    emptyList<Pair<String, String>>()
                }
            )
            // The held JwtTokenAuthenticator handles authentication here, and the request it
            // returns is the one executed. This differs from the CMS methods, which execute the
            // original object.
            val authenticatedRequest = request.authentication(authenticator, emptyList(), true)
            val result = withContext(Dispatchers.IO) {
                authenticatedRequest.response(converter).third
            }
            result.wrapApiError()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }
    /**
     * Same request flow as fetchProgramsByUri; only the converter class differs, and both decode
     * the same way.
     */
    suspend fun fetchProgramsByUriAlt(
        uri: Uri,
        limit: Int,
        offset: Int,
        preFromPath: String? = null,
        isKids: Boolean = false
    ): Result<ProgramListApiResponse, ApiError> {
        val params = buildQueryParams(null, limit, offset, preFromPath, isKids)
        val converter = UriProgramListConverter(defaultDeserializer, serializer<ProgramListApiResponse>())
        return try {
            val request = DebugHttpClient.shared.fetch(
                uri.toString(),
                params + listOf("dv_type" to "tv") + if (params.toMap()["dt"] != null) {
                    emptyList<Pair<String, String>>()
                } else if (FodApplication.AppState.dt != null) {
                    listOf("dt" to FodApplication.AppState.dt!!)
                } else {
                    emptyList<Pair<String, String>>()
                }
            )
            val authenticatedRequest = request.authentication(authenticator, emptyList(), true)
            val result = withContext(Dispatchers.IO) {
                authenticatedRequest.response(converter).third
            }
            result.wrapApiError()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    // -- ジャンル一覧メソッド --
    suspend fun fetchGenreLineup(
        categoryId: CategoryId,
        limit: Int,
        page: Int,
        isRental: Boolean,
        preFromPath: String? = null,
        isKids: Boolean = false
    ): Result<ProgramListApiResponse, ApiError> {
        // Flags go into the base URI only when true, so is_rental=false and is_kids=false never
        // appear in it. buildQueryParams below still adds is_kids to the parameter list in both
        // cases.
        val baseUri = ApiHost.appRecommendationApiHost.appendEncodedPath("genre/category/lineup").buildUpon().apply {
            if (isRental) appendQueryParameter("is_rental", isRental.toString())
            if (isKids) appendQueryParameter("is_kids", isKids.toString())
        }.build()

        // Same zero-based paging as fetchGenreCategoryLineup: page 1 with limit 30 gives offset
        // 30.
        val params = buildQueryParams(categoryId, limit, offset = page * limit, preFromPath, isKids)
        val converter = GenreLineupConverter(defaultDeserializer, serializer<ProgramListApiResponse>())
        return try {
            val request = DebugHttpClient.shared.fetch(
                baseUri.toString(),
                params + listOf("dv_type" to "tv") + if (params.toMap()["dt"] != null) {
                    emptyList<Pair<String, String>>()
                } else if (FodApplication.AppState.dt != null) {
                    listOf("dt" to FodApplication.AppState.dt!!)
                } else {
                    emptyList<Pair<String, String>>()
                }
            )
            // Authentication uses the JwtTokenAuthenticator rather than CMS data, since this URL
            // comes from ApiHost and not from a CMS endpoint.
            val authenticatedRequest = request.authentication(authenticator, emptyList(), true)
            val result = withContext(Dispatchers.IO) {
                authenticatedRequest.response(converter).third
            }
            result.wrapApiError()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    // -- 共通クエリ構築 --
    fun buildQueryParams(
        categoryId: CategoryId? = null,
        limit: Int,
        offset: Int,
        preFromPath: String? = null,
        isKids: Boolean = false
    ): List<Pair<String, Any?>> {
        // Entries come out in a fixed order: category_id when given, count, offset, cust when
        // given, and is_kids. Values keep their types (CategoryId, Int, Boolean), and callers pass
        // the list to DebugHttpClient.fetch unchanged.
        return buildList {
            // A null categoryId leaves the key out entirely rather than sending an empty value.
            categoryId?.let { add("category_id" to it) }
            add("count" to limit)
            add("offset" to offset)
            // preFromPath is sent under the key cust, and only when it is non-null.
            preFromPath?.let { add("cust" to it) }
            // is_kids is always added, also when false, unlike the URL flags in fetchGenreLineup.
            add("is_kids" to isKids)
        }
    }

    // -- Converters --
    class GenreCategoryConverter(
        val decoder: Json,
        val type: DeserializationStrategy<ProgramListApiResponse>
    ) : ResponseDeserializable<ProgramListApiResponse> {
        /**
         * Every overload funnels into deserialize(String). The stream is wrapped in a buffered
         * reader that use closes, the reader is read fully, and bytes are decoded as UTF-8.
         * decodeFromString then parses the whole body, and a malformed body makes it throw.
         */
        override fun deserialize(inputStream: InputStream): ProgramListApiResponse =
            inputStream.bufferedReader().use { deserialize(it) }
        /**
         * readText loads the whole response body into memory before parsing begins.
         */
        override fun deserialize(reader: Reader): ProgramListApiResponse = deserialize(reader.readText())
        override fun deserialize(content: String): ProgramListApiResponse = decoder.decodeFromString(type, content)
        /**
         * Kotlin's String(ByteArray) decodes the bytes as UTF-8.
         */
        override fun deserialize(bytes: ByteArray): ProgramListApiResponse = deserialize(String(bytes))
    }

    /**
     * Same decoding chain as GenreCategoryConverter; fetchCalendarLineup uses it.
     */
    class CalendarConverter(
        val decoder: Json,
        val type: DeserializationStrategy<ProgramListApiResponse>
    ) : ResponseDeserializable<ProgramListApiResponse> {
        override fun deserialize(inputStream: InputStream): ProgramListApiResponse =
            inputStream.bufferedReader().use { deserialize(it) }
        override fun deserialize(reader: Reader): ProgramListApiResponse = deserialize(reader.readText())
        override fun deserialize(content: String): ProgramListApiResponse = decoder.decodeFromString(type, content)
        override fun deserialize(bytes: ByteArray): ProgramListApiResponse = deserialize(String(bytes))
    }

    /**
     * Same decoding chain as GenreCategoryConverter; fetchMinogashiList uses it.
     */
    class MinogashiConverter(
        val decoder: Json,
        val type: DeserializationStrategy<ProgramListApiResponse>
    ) : ResponseDeserializable<ProgramListApiResponse> {
        override fun deserialize(inputStream: InputStream): ProgramListApiResponse =
            inputStream.bufferedReader().use { deserialize(it) }
        override fun deserialize(reader: Reader): ProgramListApiResponse = deserialize(reader.readText())
        override fun deserialize(content: String): ProgramListApiResponse = decoder.decodeFromString(type, content)
        override fun deserialize(bytes: ByteArray): ProgramListApiResponse = deserialize(String(bytes))
    }

    /**
     * Same decoding chain as GenreCategoryConverter; fetchProgramsByUri uses it.
     */
    class UriProgramConverter(
        val decoder: Json,
        val type: DeserializationStrategy<ProgramListApiResponse>
    ) : ResponseDeserializable<ProgramListApiResponse> {
        override fun deserialize(inputStream: InputStream): ProgramListApiResponse =
            inputStream.bufferedReader().use { deserialize(it) }
        override fun deserialize(reader: Reader): ProgramListApiResponse = deserialize(reader.readText())
        override fun deserialize(content: String): ProgramListApiResponse = decoder.decodeFromString(type, content)
        override fun deserialize(bytes: ByteArray): ProgramListApiResponse = deserialize(String(bytes))
    }

    /**
     * Same decoding chain as GenreCategoryConverter; fetchProgramsByUriAlt uses it.
     */
    class UriProgramListConverter(
        val decoder: Json,
        val type: DeserializationStrategy<ProgramListApiResponse>
    ) : ResponseDeserializable<ProgramListApiResponse> {
        override fun deserialize(inputStream: InputStream): ProgramListApiResponse =
            inputStream.bufferedReader().use { deserialize(it) }
        override fun deserialize(reader: Reader): ProgramListApiResponse = deserialize(reader.readText())
        override fun deserialize(content: String): ProgramListApiResponse = decoder.decodeFromString(type, content)
        override fun deserialize(bytes: ByteArray): ProgramListApiResponse = deserialize(String(bytes))
    }

    /**
     * Same decoding chain as GenreCategoryConverter; fetchGenreLineup uses it.
     */
    class GenreLineupConverter(
        val decoder: Json,
        val type: DeserializationStrategy<ProgramListApiResponse>
    ) : ResponseDeserializable<ProgramListApiResponse> {
        override fun deserialize(inputStream: InputStream): ProgramListApiResponse =
            inputStream.bufferedReader().use { deserialize(it) }
        override fun deserialize(reader: Reader): ProgramListApiResponse = deserialize(reader.readText())
        override fun deserialize(content: String): ProgramListApiResponse = decoder.decodeFromString(type, content)
        override fun deserialize(bytes: ByteArray): ProgramListApiResponse = deserialize(String(bytes))
    }
}
