/*
 * Builds Paging 3 pagers that stream lists of ProgramItem for category, ranking, curated, series,
 * topic and latest screens, plus two suspend calls for a genre section and a category title. Each
 * pager's factory lambda builds a new anonymous PagingSource whose load switches to
 * Dispatchers.IO, calls an AppRepositories request, and turns the result into a LoadResult.Page
 * keyed by a zero-based page index. Most loads first call apiClient.resolveApiHost() and chain the
 * request with flatMap, so the request only runs after the host resolves. Failures are thrown by
 * getOrThrow(), caught as AppError, logged under TAG and returned as LoadResult.Error.
 */
package app.category2

import android.util.Log
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.account2.AccountRepository
import app.config2.ConfigFetcher
import app.host.ApiHostProvider
import app.image.ImageUriResolverImpl
import app.repository.AppRepositories
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.flatMap
import jp.co.dorneren.fodviewer.tv.model.category.CategoryListApiResponse
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.category.CategorySort
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.util.results.resolveImage
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import jp.co.dorneren.fodviewer.tv.ui.category.CategorySortAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * All methods share the three fields below, so every pager built by one instance uses the same
 * apiClient, resolver and account source.
 */
class CategoryRepositoryImpl : CategoryRepository {

    /**
     * Built once per repository instance; every resolveApiHost() call in the loads below goes
     * through this one client.
     */
    private val apiClient = ApiHostProvider.create(
        hostApi = ConfigFetcher(false),
        appVersion = VersionText(BuildConfigUtil.applicationVersion)
    )

    /**
     * Used only by getSortedCategoryPrograms, where resolveImage runs on the recommendation result
     * before it is wrapped as an AppError result.
     */
    private val imageUriResolver: ImageUriResolver = ImageUriResolverImpl()
    /**
     * Supplies the membership number whose forRecommendationCookies value is sent as apiKey on the
     * custom-condition category requests; a null number sends a null apiKey.
     */
    private val membershipSource = AccountRepository()

    /**
     * Yields one page holding the whole monthly schedule: load ignores params.key and
     * params.loadSize and returns null prev and next keys, so Paging never asks for a second page.
     */
    override fun getLatestPrograms(): Pager<Int, ProgramItem> {
        // A new source instance is created on every factory call.
        fun pagingSource() = object : PagingSource<Int, ProgramItem>() {
            // Maps the page nearest the anchor back to its own key: a page with prevKey 2 gives 3,
            // and a first page with prevKey null and nextKey 1 gives 0. With no anchor, position 0
            // is used, and if both keys are null the result is null, which load treats as key 0.
            override fun getRefreshKey(state: PagingState<Int, ProgramItem>): Int? {
                val anchorPosition = state.anchorPosition ?: 0
                val anchorPage = state.closestPageToPosition(anchorPosition)
                return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
            }

            // No host resolution happens here, unlike most other loads; the schedule request is
            // made directly.
            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProgramItem> =
                withContext(Dispatchers.IO) {
                    try {
                        val latestProgram = AppRepositories.getMonthlyProgramSchedule()
                        // get() on the kittinunf Result throws the held failure, so a failed
                        // schedule request reaches the AppError catch; any throwable that is not
                        // an AppError propagates out of load.
                        val programs = latestProgram.get().programs

                        LoadResult.Page(
                            data = programs,
                            prevKey = null,
                            nextKey = null
                        )
                    } catch (e: AppError) {
                        LoadResult.Error(e)
                    }
                }
        }
        // The page size of Int.MAX_VALUE and the null initial key fit the single page that load
        // returns.
        return Pager(
            PagingConfig(
                Int.MAX_VALUE
            ),
            null
        ) {
            pagingSource()
        }
    }

    /**
     * isSrot is passed straight through to getChannelSchedule on every page load.
     */
    override fun getRankingPrograms(isSrot: Boolean): Pager<Int, ProgramItem> {
        fun pagingSource() = object : PagingSource<Int, ProgramItem>() {
            override fun getRefreshKey(state: PagingState<Int, ProgramItem>): Int? {
                val anchorPosition = state.anchorPosition ?: 0
                val anchorPage = state.closestPageToPosition(anchorPosition)
                return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
            }

            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProgramItem> =
                withContext(Dispatchers.IO) {
                    try {
                        // A null key, on the first load or on a refresh with no anchor, is treated
                        // as page 0; the key itself, not an offset, is sent to the request.
                        val programId = params.key ?: 0
                        val loadSize = params.loadSize
                        // getOrThrow() throws the failure held by the Result. For this reason
                        // host-resolution and request errors both land in the AppError catch.
                        val program = apiClient.resolveApiHost().flatMap {
                            AppRepositories.getChannelSchedule(
                                loadSize,
                                programId,
                                isSrot
                            ).wrapAppError()
                        }.getOrThrow()

                        // A previous page is offered only when this page is full and not page 0.
                        // With loadSize 36: key 2 with 36 items gives prevKey 1 and nextKey 3; key
                        // 2 with 20 items gives null for both, so a short page also stops backward
                        // paging.
                        val prevKey =
                            if (program.programs.size >= loadSize && programId != 0) programId - 1
                            else null
                        // A page shorter than loadSize is taken as the end of the list.
                        val nextKey =
                            if (program.programs.size < loadSize) null
                            else programId + 1

                        LoadResult.Page(
                            data = program.programs,
                            prevKey = prevKey,
                            nextKey = nextKey
                        )
                    } catch (e: AppError) {
                        // The status code, error code and message are logged before the error goes
                        // back to Paging, which shows it as a load error for retry handling.
                        Log.d(
                            TAG,
                            "${e.responseStatusCode()} ${e.retrieveErrorCode()} ${e.message}"
                        )
                        LoadResult.Error(e)
                    }
                }
        }
        // initialLoadSize equals pageSize, so the first load asks for the same 36 items as later
        // ones; the fetched ranges stay aligned with the page index, since the default initial
        // size is three times the page size.
        return Pager(
            PagingConfig(
                pageSize = PAGE_LIMIT,
                initialLoadSize = PAGE_LIMIT
            ),
            initialKey = 0
        ) {
            pagingSource()
        }
    }

    /**
     * Returns the result wrapped rather than thrown, so the caller handles failure; no host
     * resolution is done first.
     */
    override suspend fun fetchGenreSection(
        genreId: GenreId,
        page: Int,
        sortedValue: String?
    ): ApiResult<CategoryListApiResponse> {
       // page is forwarded as the start value unchanged, and sortedValue is not passed to the
       // request.
       return AppRepositories.getGenrePrograms(
           genreId = genreId,
           start = page
       ).wrapAppError()
    }


    /**
     * sortedValue is sent as apiKey on each page request and is also the fallback value reported
     * to listener.
     */
    override fun getSortedCategoryPrograms(
        sortedValue: String,
        listener: CategorySortAdapter.Listener?
    ): Pager<Int, ProgramItem> {
        fun pagingSource() = object : PagingSource<Int, ProgramItem>() {
            override fun getRefreshKey(state: PagingState<Int, ProgramItem>): Int? {
                val anchorPosition = state.anchorPosition ?: 0
                val anchorPage = state.closestPageToPosition(anchorPosition)
                return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
            }

            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProgramItem> =
                withContext(Dispatchers.IO) {
                    try {
                        val programId = params.key ?: 0
                        val loadSize = params.loadSize
                        // The key is turned into an item offset: with loadSize 36, key 0 starts at
                        // 0 and key 2 starts at 72.
                        val offset = programId * loadSize
                        val program = apiClient.resolveApiHost().flatMap {
                            AppRepositories.getRecommendationList(
                                limit = loadSize,
                                offset = offset,
                                apiKey = sortedValue
                            ).resolveImage(imageUriResolver).wrapAppError()
                        }.getOrThrow()

                        // The listener is told which sort applies: the server's sort when present,
                        // otherwise the requested sortedValue. It is called from inside
                        // withContext(Dispatchers.IO), so it runs on an IO thread on every
                        // successful page load.
                        if (program.sort.isEmpty()) {
                            listener?.onFilterSelected(sortedValue)
                        } else {
                            listener?.onFilterSelected(program.sort)
                        }

                        // Same key rule as the ranking pager: full pages at index above 0 get a
                        // previous key, and short pages end paging in both directions.
                        val prevKey =
                            if (program.programs.size >= loadSize && programId != 0) programId - 1
                            else null
                        val nextKey =
                            if (program.programs.size < loadSize) null
                            else programId + 1

                        LoadResult.Page(
                            data = program.programs,
                            prevKey = prevKey,
                            nextKey = nextKey
                        )
                    } catch (e: AppError) {
                        Log.d(
                            TAG,
                            "${e.responseStatusCode()} ${e.retrieveErrorCode()} ${e.message}"
                        )
                        LoadResult.Error(e)
                    }
                }
        }
        // Same equal page and initial sizes as the other offset-based pagers, so key times
        // loadSize stays a valid item offset.
        return Pager(
            PagingConfig(
                pageSize = PAGE_LIMIT,
                initialLoadSize = PAGE_LIMIT
            ),
            initialKey = 0
        ) {
            pagingSource()
        }
    }

    /**
     * Loads pages of channel programs after host resolution, with the same key and error rules as
     * getRankingPrograms.
     */
    override fun getCuratedPrograms(): Pager<Int, ProgramItem> {
        fun pagingSource() = object : PagingSource<Int, ProgramItem>() {
            override fun getRefreshKey(state: PagingState<Int, ProgramItem>): Int? {
                val anchorPosition = state.anchorPosition ?: 0
                val anchorPage = state.closestPageToPosition(anchorPosition)
                return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
            }

            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProgramItem> =
                withContext(Dispatchers.IO) {
                    try {
                        val programId = params.key ?: 0
                        val loadSize = params.loadSize
                        val program = apiClient.resolveApiHost().flatMap {
                            // The page key is passed as is, with no offset computed from it.
                            AppRepositories.getChannelPrograms(loadSize, programId).wrapAppError()
                        }.getOrThrow()

                        val prevKey =
                            if (program.programs.size >= loadSize && programId != 0) programId - 1
                            else null
                        val nextKey =
                            if (program.programs.size < loadSize) null
                            else programId + 1

                        LoadResult.Page(
                            data = program.programs,
                            prevKey = prevKey,
                            nextKey = nextKey
                        )
                    } catch (e: AppError) {
                        Log.d(
                            TAG,
                            "${e.responseStatusCode()} ${e.retrieveErrorCode()} ${e.message}"
                        )
                        LoadResult.Error(e)
                    }
                }
        }
        return Pager(
            PagingConfig(
                pageSize = PAGE_LIMIT,
                initialLoadSize = PAGE_LIMIT
            ),
            initialKey = 0
        ) {
            pagingSource()
        }
    }

    /**
     * Which request runs depends on categoryString and sort together, and the listener is told the
     * sort that applies after each page loads.
     */
    override fun getCategoryPrograms(
        categoryId: CategoryId,
        isRecommended: Boolean,
        sort: CategorySort,
        listener: CategorySortAdapter.Listener?,
        categoryString: String?
    ): Pager<Int, ProgramItem> {
        fun pagingSource() = object : PagingSource<Int, ProgramItem>() {
            override fun getRefreshKey(state: PagingState<Int, ProgramItem>): Int? {
                val anchorPosition = state.anchorPosition ?: 0
                val anchorPage = state.closestPageToPosition(anchorPosition)
                return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
            }

            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProgramItem> =
                withContext(Dispatchers.IO) {
                    try {
                        // With PAGE_LIMIT 36, key 1 gives offset 36 and key 3 gives offset 108.
                        val pageId = params.key ?: 0
                        val loadSize = params.loadSize
                        val offset = pageId * loadSize

                        // Only a non-null categoryString together with RECOMMENDED takes the
                        // custom-condition request, which skips resolveApiHost and sends the
                        // membership-based apiKey; every other combination uses the plain request
                        // with no customCondition.
                        val program =
                            if (categoryString != null && sort == CategorySort.RECOMMENDED) {
                            // Read on each page load.
                            val membershipNumber = membershipSource.loadMembershipNumber()
                             AppRepositories.getCategoryPrograms(
                                categoryId = categoryId,
                                start = offset,
                                size = loadSize,
                                checkExpiring = isRecommended,
                                sortOption = sort,
                                customCondition = categoryString,
                                apiKey = membershipNumber?.forRecommendationCookies
                            ).wrapAppError().getOrThrow()
                        } else {
                            // The category request is only made if the host resolves. A failed
                            // resolution short-circuits flatMap, and getOrThrow() rethrows it as an
                            // AppError.
                            apiClient.resolveApiHost().flatMap {
                                AppRepositories.getCategoryPrograms(
                                    categoryId = categoryId,
                                    start = offset,
                                    size = loadSize,
                                    checkExpiring = isRecommended,
                                    sortOption = sort
                                ).wrapAppError()
                            }.getOrThrow()
                        }

                        // When the server returns no sort, the requested sort is reported, and
                        // NONE is reported as RECOMMENDED's value; a non-empty server sort always
                        // wins.
                        if (program.sort.isEmpty()) {
                            if (sort != CategorySort.NONE) {
                                listener?.onFilterSelected(sort.value)
                            } else {
                                listener?.onFilterSelected(CategorySort.RECOMMENDED.value)
                            }
                        } else {
                            listener?.onFilterSelected(program.sort)
                        }
                        Log.d(TAG, program.sort)

                        // Unlike the other pagers, a short page clears both keys, and a full page
                        // always gets a next key, with a previous key only after page 0. Example
                        // with loadSize 36: page 0 with 36 items gives null and 1, page 4 with 10
                        // items gives null and null.
                        val prevKey: Int?
                        val nextKey: Int?
                        if (program.programs.size < loadSize) {
                            nextKey = null
                            prevKey = null
                        } else {
                            prevKey = if (pageId == 0) null else pageId - 1
                            nextKey = pageId + 1
                        }

                        LoadResult.Page(
                            data = program.programs,
                            prevKey = prevKey,
                            nextKey = nextKey
                        )
                    } catch (e: AppError) {
                        Log.d(
                            TAG,
                            "${e.responseStatusCode()} ${e.retrieveErrorCode()} ${e.message}"
                        )
                        LoadResult.Error(e)
                    }
                }
        }
        // Equal initial and page sizes keep pageId times loadSize aligned with the items already
        // loaded.
        return Pager(
            PagingConfig(
                pageSize = PAGE_LIMIT,
                initialLoadSize = PAGE_LIMIT
            ),
            initialKey = 0
        ) {
            pagingSource()
        }
    }

    /**
     * Loads the new lineup by offset without host resolution; a failed request is thrown by
     * getOrThrow() and caught as AppError.
     */
    override fun getSeriesPrograms(): Pager<Int, ProgramItem> {
        fun pagingSource() = object : PagingSource<Int, ProgramItem>() {
            override fun getRefreshKey(state: PagingState<Int, ProgramItem>): Int? {
                val anchorPosition = state.anchorPosition ?: 0
                val anchorPage = state.closestPageToPosition(anchorPosition)
                return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
            }

            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProgramItem> =
                withContext(Dispatchers.IO) {
                    try {
                        val seriesId = params.key ?: 0
                        val loadSize = params.loadSize

                        // Key 2 with loadSize 36 asks for items starting at 72.
                        val offset = loadSize * seriesId
                        val program = AppRepositories.getNewLineup(loadSize, offset).wrapAppError().getOrThrow()

                        val prevKey =
                            if (program.programs.size >= loadSize && seriesId != 0) seriesId - 1
                            else null
                        val nextKey =
                            if (program.programs.size < loadSize) null
                            else seriesId + 1

                        LoadResult.Page(
                            data = program.programs,
                            prevKey = prevKey,
                            nextKey = nextKey
                        )
                    } catch (e: AppError) {
                        Log.d(
                            TAG,
                            "${e.responseStatusCode()} ${e.retrieveErrorCode()} ${e.message}"
                        )
                        LoadResult.Error(e)
                    }
                }
        }
        return Pager(
            PagingConfig(
                pageSize = PAGE_LIMIT,
                initialLoadSize = PAGE_LIMIT
            ),
            initialKey = 0
        ) {
            pagingSource()
        }
    }



    /**
     * Fetches a single item only to read the response's title; the programs in it are discarded.
     */
    override suspend fun fetchCategoryTitle(
        categoryId: CategoryId,
        isRecommended: Boolean,
        categoryString: String?
    ): String {
        // Stays empty when the request fails, since the catch below only logs, so callers get an
        // empty title instead of an exception.
        var title = ""
        try {
            // A null categoryString uses the plain request after host resolution; a non-null one
            // sends customCondition and the membership apiKey without resolving the host, matching
            // the split in getCategoryPrograms.
            title = if (categoryString == null) {
                apiClient.resolveApiHost().flatMap {
                    AppRepositories.getCategoryPrograms(
                        categoryId = categoryId,
                        start = 0,
                        size = 1,
                        checkExpiring = isRecommended
                    ).wrapAppError()
                }.getOrThrow().title
            } else {
                val membershipNumber = membershipSource.loadMembershipNumber()
                AppRepositories.getCategoryPrograms(
                    categoryId = categoryId,
                    start = 0,
                    size = 1,
                    checkExpiring = isRecommended,
                    customCondition = categoryString,
                    apiKey = membershipNumber?.forRecommendationCookies
                ).wrapAppError().getOrThrow().title
            }
        } catch (e: AppError) {
            // Any other throwable type is not caught here and leaves the method.
            Log.d(
                TAG,
                "${e.responseStatusCode()} ${e.retrieveErrorCode()} ${e.message}"
            )
        }
        return title
    }

    /**
     * Loads new episodes by offset without host resolution, using the same key rules as
     * getSeriesPrograms.
     */
    override fun getTopicPrograms(): Pager<Int, ProgramItem> {
        fun pagingSource() = object : PagingSource<Int, ProgramItem>() {
            override fun getRefreshKey(state: PagingState<Int, ProgramItem>): Int? {
                val anchorPosition = state.anchorPosition ?: 0
                val anchorPage = state.closestPageToPosition(anchorPosition)
                return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
            }

            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProgramItem> =
                withContext(Dispatchers.IO) {
                    try {
                        val topicId = params.key ?: 0
                        val loadSize = params.loadSize

                        val offset = loadSize * topicId
                        // offset is loadSize times the key, so with 36 per page key 1 starts at
                        // 36.
                        val program = AppRepositories.getNewEpisodes(loadSize, offset).wrapAppError().getOrThrow()

                        // A previous key exists only for a full page past index 0; a short page
                        // yields no keys at all.
                        val prevKey =
                            if (program.programs.size >= loadSize && topicId != 0) topicId - 1
                            else null
                        val nextKey =
                            if (program.programs.size < loadSize) null
                            else topicId + 1

                        LoadResult.Page(
                            data = program.programs,
                            prevKey = prevKey,
                            nextKey = nextKey
                        )
                    } catch (e: AppError) {
                        Log.d(
                            TAG,
                            "${e.responseStatusCode()} ${e.retrieveErrorCode()} ${e.message}"
                        )
                        LoadResult.Error(e)
                    }
                }
        }
        return Pager(
            PagingConfig(
                pageSize = PAGE_LIMIT,
                initialLoadSize = PAGE_LIMIT
            ),
            initialKey = 0
        ) {
            pagingSource()
        }
    }

    companion object {
        /**
         * Used as both pageSize and initialLoadSize by every pager except the latest-programs one,
         * which uses a single unbounded page.
         */
        private const val PAGE_LIMIT = 36
        private const val TAG = "CategoryRepositoryImpl"
    }
}
