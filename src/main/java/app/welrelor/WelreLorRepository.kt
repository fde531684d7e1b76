/*
 * Runs keyword searches against a search host that is resolved again on every request. Each path
 * resolves the API host, queries the search host, passes the result through resolveImage and
 * wrapAppError, and reads the resulting ApiResult. searchCasts turns this into a flow that emits
 * one list of cast cells, with a fallback list on failure. The pager builders give the Paging
 * library factories for inner paging sources, which load on the IO dispatcher, number pages from 1
 * and turn AppError into LoadResult.Error.
 */
package app.welrelor

import android.util.Log
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.config2.ConfigFetcher
import app.host.ApiHostProvider
import app.image.ImageUriResolverImpl
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.search.SearchCastResultResponse
import jp.co.dorneren.fodviewer.tv.model.search.SearchInfo
import jp.co.dorneren.fodviewer.tv.model.search.SearchResultResponse
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.results.resolveImage
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.search.SearchRepository

/**
 * The inner paging sources reach these fields through the outer instance, so they share one
 * client, resolver and search repository with searchCasts.
 */
class WelreLorRepository : SearchHistoryRepository {
    /**
     * resolveApiHost on this client is called anew for every searchCasts collection and every page
     * load.
     */
    private val apiClient = ApiHostProvider.create(ConfigFetcher(false), VersionText(BuildConfigUtil.applicationVersion))
    private val imageResolver: ImageUriResolver = ImageUriResolverImpl()
    private val searchRepository: SearchRepository = SearchRepository()


    /**
     * Each collection of this cold flow resolves the host, requests only page 1 and emits one
     * list. Exceptions from host resolution, the casts below or logging reach the outer catch,
     * which emits the fallback list.
     */
    override fun searchCasts(inputKeyword: String): Flow<List<CastCellItem>> = flow {
        try {
            val hostResult = apiClient.resolveApiHost()
            // Exceptions while fetching or resolving images become a failed result
            val apiResult = try {
                when (hostResult) {
                    is ApiResult.Success -> {
                        // A successful host result must hold an ApiHost; any other type throws
                        // ClassCastException, which the inner catch turns into a failure.
                        val result = hostResult.value as ApiHost
                        searchRepository.fetchTalentSearchResults(result.searchHost, inputKeyword, 1)
                            .resolveImage(imageResolver)
                            .wrapAppError()
                    }

                    is ApiResult.Failure -> {
                        ApiResult.Failure(hostResult.error)
                    }
                }
            } catch (e: Exception) {
                ApiResult.failure(e)
            }
            val response = when (apiResult) {
                is ApiResult.Success -> {
                    apiResult.value
                }

                is ApiResult.Failure -> {
                    // If the error is not an AppError this cast throws, and the outer catch logs
                    // it and emits the same fallback.
                    val error = apiResult.error as AppError
                    val errMsg: String = "${error.responseStatusCode()} ${error.retrieveErrorCode()} ${error.message}"
                    Log.e("Cast Search Error", errMsg)
                    // Fallback response with the keyword, zeroed counts and an empty list, so the
                    // collector receives a list rather than an exception.
                    SearchCastResultResponse("", SearchInfo(inputKeyword,0,0,0,0,""), emptyList())
                }
            }
            emit((response as SearchCastResultResponse).uiElements)
        } catch (e: Exception) {
            Log.e("Cast Search Error", e.message.toString())
            emit(SearchCastResultResponse("", SearchInfo(inputKeyword,0,0,0,0,""), emptyList()).uiElements)
        }
    }


    override fun pagedCasts(inputKeyword: String): Pager<Int, CastCellItem> {
        // A lambda rather than an instance: Pager calls it for a fresh CastPagingSource after each
        // invalidation, because a PagingSource cannot be reused once invalidated.
        val pagingSource = { CastPagingSource(inputKeyword) }
        return Pager(
            config = PagingConfig(pageSize = 30, initialLoadSize = 30),
            initialKey = null,
            pagingSourceFactory = pagingSource
        )
    }


    override fun pagedCastsFiltered(
        inputKeyword: String,
        filter1: String?, filter2: String?, filter3: String?,
        option1: Int, option2: Int, option3: Int, option4: Int
    ): Pager<Int, ProgramCellItem> {
        // Captures the filters and options; different filters need a new Pager from another call.
        val pagingSource =
            { FilteredCastPagingSource(inputKeyword, filter1, filter2, filter3, option1, option2, option3, option4) }
        return Pager(
            config = PagingConfig(pageSize = 30, initialLoadSize = 30),
            initialKey = null,
            pagingSourceFactory = pagingSource
        )
    }


    inner class CastPagingSource(
        private val keyword: String
    ) : PagingSource<Int, CastCellItem>() {
        /**
         * A refresh restarts from the page before the one nearest the anchor. For example, an
         * anchor on page 3 gives key 2. Near page 1 the prevKey is null, so load falls back to
         * page 1. With no anchor, position 0 is used.
         */
        override fun getRefreshKey(state: PagingState<Int, CastCellItem>): Int? {
            val anchorPage = state.closestPageToPosition(state.anchorPosition ?: 0)
            return anchorPage?.prevKey
        }


        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CastCellItem> = withContext(Dispatchers.IO) {
            // Pages are 1-based; a null key comes from the null initial key or from a refresh near
            // the start.
            val page = params.key ?: 1
            try {
                val hostResult = apiClient.resolveApiHost()
                val apiResult = try {
                    when (hostResult) {
                        is ApiResult.Success -> {
                            val host = (hostResult.value as ApiHost).searchHost
                            searchRepository.fetchTalentSearchResults(host, keyword, page, params.loadSize)
                                .resolveImage(imageResolver)
                                .wrapAppError()
                        }

                        is ApiResult.Failure -> {
                            ApiResult.Failure(hostResult.error)
                        }
                    }
                } catch (e: Exception) {
                    ApiResult.failure(e)
                }
                // Throws the error of a failed result
                val response = apiResult.getOrThrow() as SearchCastResultResponse
                LoadResult.Page(
                    data = response.uiElements,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (response.searchInfo.endPageNum < response.searchInfo.searchResultNum) page + 1 else null
                )
            } catch (e: AppError) {
                val errMsg: String = "${e.responseStatusCode()} ${e.retrieveErrorCode()} ${e.message}"
                Log.e("Cast_Search Error", errMsg)
                LoadResult.Error(e)
            }
        }
    }


    /**
     * Uses the same paging scheme as CastPagingSource but calls fetchSearchResults and yields
     * ProgramCellItem pages. The filters map to genre code, production year and category code, and
     * the options map to the rental, subtitled, dubbed and premium arguments.
     */
    inner class FilteredCastPagingSource(
        private val keyword: String,
        private val filter1: String?,
        private val filter2: String?,
        private val filter3: String?,
        private val option1: Int,
        private val option2: Int,
        private val option3: Int,
        private val option4: Int
    ) : PagingSource<Int, ProgramCellItem>() {
        /**
         * Same refresh rule as CastPagingSource: the prevKey of the anchor page, or null near page
         * 1.
         */
        override fun getRefreshKey(state: PagingState<Int, ProgramCellItem>): Int? {
            val anchorPage = state.closestPageToPosition(state.anchorPosition ?: 0)
            return anchorPage?.prevKey
        }


        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProgramCellItem> = withContext(Dispatchers.IO) {
            val page = params.key ?: 1
            try {
                val hostResult = apiClient.resolveApiHost()
                val apiResult = try {
                    when (hostResult) {
                        is ApiResult.Success -> {
                            val host = (hostResult.value as ApiHost).searchHost
                            searchRepository.fetchSearchResults(
                                host, keyword, page, params.loadSize,
                                genreCode = filter1, productYear = filter2, categoryCode = filter3,
                                isRental = option1, isSubtitled = option2, isDubbed = option3, isPremium = option4
                            )
                                .resolveImage(imageResolver)
                                .wrapAppError()
                        }

                        is ApiResult.Failure -> {
                            ApiResult.Failure(hostResult.error)
                        }
                    }
                } catch (e: Exception) {
                    ApiResult.failure(e)
                }
                // Throws the error of a failed result
                val response = apiResult.getOrThrow() as SearchResultResponse
                LoadResult.Page(
                    data = response.uiElements,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (response.searchInfo.endPageNum < response.searchInfo.searchResultNum) page + 1 else null
                )
            } catch (e: AppError) {
                val errMsg: String = "${e.responseStatusCode()} ${e.retrieveErrorCode()} ${e.message}"
                // A tag distinct from the cast source's, so filtered-search failures can be told
                // apart in the log.
                Log.e("Search Error", errMsg)
                LoadResult.Error(e)
            }
        }
    }
}
