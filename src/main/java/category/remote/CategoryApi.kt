/*
 * Fetches program lists and category lists over HTTP GET and decodes their JSON bodies into API
 * response models. Each fetch builds a base URL, either from a CMS endpoint record or from the
 * recommendation host, then adds its query pairs, dv_type=tv and, when set, the app-wide dt value.
 * The request is authenticated and executed on Dispatchers.IO, and Fuel's result is mapped into a
 * Result with an ApiError on failure. Exceptions thrown inside each try block come back as an
 * error Result instead of being thrown.
 */
@file:OptIn(InternalSerializationApi::class)

package category.remote

import app.cms.CmsEndpoint
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.result.Result
import app.fetch.DeviceHolder
import app.fetch.DeviceInfoProvider
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.auth.cms.OptionalAppendData
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.category.CategoryListApiResponse
import jp.co.dorneren.fodviewer.tv.model.category.CategorySort
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.util.requests.authentication
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import jp.co.dorneren.fodviewer.tv.model.util.uris.appendEncodedPath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer

class CategoryApi {
    @JvmField
    val httpClient = DeviceInfoProvider().getDeviceInfo()

    /**
     * Loads one page of programs for a category from the CMS lineup endpoint. offset and count
     * choose the page, is_kids goes in the query pairs, and is_rental goes on the base URI.
     */
    suspend fun fetchCategoryPrograms(
        categoryId: CategoryId,
        offset: Int,
        count: Int,
        isRental: Boolean,
        sort: CategorySort,
        query: String?,
        isKids: Boolean,
    ): Result<ProgramListApiResponse, ApiError> {
        val deviceHolder = DeviceHolder
        val cmsEndpointData = APIManager.getInstance()
            .getCmsData(CmsEndpoint.CMS_GENRE_CATEGORY_LINEUP_ID.endpointId)
        val params = buildCategoryParams(
            categoryId = categoryId,
            offset = offset,
            count = count,
            sort = sort,
            query = query,
            isKids = isKids,
        )
        // The supplier gives isRental to OptionalAppendData as a function, which is read below
        // through rentalParam.condition().
        val rentalParam = OptionalAppendData("is_rental", isRental, RentalFlagSupplier(isRental))
        val deserializer = ProgramListCategoryParser(defaultDeserializer, ProgramListApiResponse::class.serializer())
        return try {
            val key = rentalParam.key
            val value = rentalParam.value.toString()
            val uri = cmsEndpointData.url
                .buildUpon()
                .apply {
                    // When condition() is false, no is_rental pair is added and the endpoint URI
                    // is used as it is.
                    if (rentalParam.condition()) {
                        appendQueryParameter(key, value)
                    }
                }
                .build()
            val url = uri.toString()
            // Fuel.get appends these pairs to the URL as its query string, and dv_type=tv is added
            // on every call.
            val withDeviceType = params + listOf("dv_type" to "tv")
            // "dt" is appended only when the caller did not pass one
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList<Pair<String, String>>()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList<Pair<String, String>>()
            }
            val request = Fuel.get(url, withDeviceType + dtParams)
            // The return value of getAuthenticationData is not kept; the request passed to it is
            // the one sent next.
            getAuthenticationData(cmsEndpointData, DeviceHolder.getDeviceInfo(), emptyList(), request, true)
            // responseObject blocks until the response is read, so it runs on Dispatchers.IO;
            // .third takes the Result out of Fuel's request, response and result triple.
            withContext(Dispatchers.IO) {
                request.responseObject(deserializer).third
            }.wrapApiError()
        } catch (e: Exception) {
            // Failures while building, authenticating or sending are wrapped first as a FuelError
            // and then as an ApiError, so they reach the caller as an error Result.
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Same paging as fetchCategoryPrograms, but against the genre/category/lineup path on the
     * recommendation host. is_rental and is_kids are put on the URL only when true, so false
     * values are left out rather than sent.
     */
    suspend fun fetchLineupPrograms(
        categoryId: CategoryId,
        offset: Int,
        count: Int,
        isRental: Boolean,
        sort: CategorySort,
        query: String?,
        isKids: Boolean,
    ): Result<ProgramListApiResponse, ApiError> {
        val deviceHolder = DeviceHolder
        val cmsEndpointData = ApiHost.appRecommendationApiHost
            .appendEncodedPath("genre/category/lineup")
            .buildUpon()
            .apply {
                if (isRental) {
                    appendQueryParameter("is_rental", isRental.toString())
                }
            }
            .build()
            .buildUpon()
            .apply {
                if (isKids) {
                    appendQueryParameter("is_kids", isKids.toString())
                }
            }
            .build()
        // isKids is not passed here, so buildCategoryParams leaves out is_kids, which is already
        // on the URL when true.
        val params = buildCategoryParams(categoryId, offset, count, sort, query)
        val deserializer = LineupProgramListParser(defaultDeserializer, ProgramListApiResponse::class.serializer())
        return try {
            val url = cmsEndpointData.toString()
            val withDeviceType = params + listOf("dv_type" to "tv")
            // "dt" is appended only when the caller did not pass one
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList<Pair<String, String>>()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList<Pair<String, String>>()
            }
            val builder = Fuel.get(url, withDeviceType + dtParams)
            // Unlike the other two fetches, this one executes the request returned by
            // authentication, which uses the httpClient field.
            val authenticated = builder.authentication(httpClient, emptyList(), true)
            withContext(Dispatchers.IO) {
                authenticated.responseObject(deserializer).third
            }.wrapApiError()
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Loads up to count categories for a genre from the CMS category endpoint. Unlike the lineup
     * fetch, is_kids is always sent, as either true or false.
     */
    suspend fun fetchGenreCategories(
        genreId: GenreId,
        count: Int,
        isKids: Boolean,
    ): Result<CategoryListApiResponse, ApiError> {
        val deviceHolder = DeviceHolder
        val cmsEndpointData = APIManager.getInstance()
            .getCmsData(CmsEndpoint.CMS_GENRE_CATEGORY_ID.endpointId)
        val params = listOf(
            "genre_id" to genreId,
            "count" to count,
            "is_kids" to isKids,
        )
        val deserializer = CategoryListParser(defaultDeserializer, CategoryListApiResponse::class.serializer())
        return try {
            val url = cmsEndpointData.url.toString()
            val withDeviceType = params + listOf("dv_type" to "tv")
            // "dt" is appended only when the caller did not pass one
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList<Pair<String, String>>()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList<Pair<String, String>>()
            }
            val builder = Fuel.get(url, withDeviceType + dtParams)
            getAuthenticationData(cmsEndpointData, DeviceHolder.getDeviceInfo(), emptyList(), builder, true)
            withContext(Dispatchers.IO) {
                builder.responseObject(deserializer).third
            }.wrapApiError()
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Builds the query pairs in a fixed order: category_id, count and offset, then sort, cust and
     * is_kids only when set. Example: offset 20, count 10, sort NONE, query "drama" and isKids
     * null give category_id, count=10, offset=20, cust=drama.
     */
    fun buildCategoryParams(
        categoryId: CategoryId,
        offset: Int,
        count: Int,
        sort: CategorySort = CategorySort.NONE,
        query: String? = null,
        isKids: Boolean? = null,
    ): List<Pair<String, Any>> {
        val list = mutableListOf<Pair<String, Any>>()
        list.add("category_id" to categoryId)
        list.add("count" to count)
        list.add("offset" to offset)
        // NONE sends no sort pair at all; any other value sends its sort.value.
        if (sort != CategorySort.NONE) {
            list.add("sort" to sort.value)
        }
        query?.let { list.add("cust" to it) }
        isKids?.let { list.add("is_kids" to it) }
        return list
    }
}
