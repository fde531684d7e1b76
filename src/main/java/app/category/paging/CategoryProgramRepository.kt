/*
 * Builds Paging 3 pagers that fetch one category's program lineup through LineupApi. createPager
 * supplies a factory of CategoryPagingSource instances. Each load runs on the IO dispatcher and
 * calls loadPage, using the key as the page and the load size as the limit. It then appends a
 * see-more target to the returned UI elements. loadPage chooses a request shape from resumeLabel,
 * then resolves images and wraps errors. Pages carry no previous or next key, so each pager stops
 * after its first load.
 */
package app.category.paging

import app.account2.AccountRepository
import app.account2.MembershipNumberSource
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.LineupApi
import com.github.kittinunf.result.Result
import app.image.ImageUriResolverImpl
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.ui.SeeMoreTarget
import jp.co.dorneren.fodviewer.tv.model.ui.appendSeeMore
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.util.results.resolveImage
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.playback.JwtTokenAuthenticator
import kotlin.coroutines.CoroutineContext

/*
 * Repository для загрузки программ через Paging 3.
 * Каждый вызов load возвращает готовый список элементов,
 * к которому добавляется SeeMore через appendSeeMore.
 */
class CategoryProgramRepository {
    private val imageUriResolver: ImageUriResolver = ImageUriResolverImpl()
    private val deviceInfo =
        JwtTokenAuthenticator(BuildConfigUtil.platformType.deviceTypeString, BuildConfigUtil.deviceId)
    private val repository = LineupApi(deviceInfo)
    /**
     * The membership number is read only when resumeLabel is non-null.
     */
    private val membershipNumberProvider: MembershipNumberSource = AccountRepository()

    /**
     * Rows drive sizing: pageSize is one row and the initial load covers initialPageCount rows,
     * e.g. 4 items per row and 3 pages give an initial load size of 12.
     */
    fun createPager(
        categoryId: CategoryId,
        gridItemsPerRow: Int,
        initialPageCount: Int,
        initialLoadSize: Int?,
        showRecommended: Boolean,
        resumeLabel: String?,
        appendSeeMoreToLastPage: Boolean,
    ): Pager<Int, Any> {
        val pagingSource = { CategoryPagingSource(
            context = Dispatchers.IO,
            resumeLabel = resumeLabel,
            categoryId = categoryId,
            showRecommended = showRecommended,
            appendSeeMoreToLastPage = appendSeeMoreToLastPage,
        ) }
        // The initialLoadSize argument is used as the first key, so it becomes the first requested
        // page; null falls back to page 0 in load.
        return Pager(
            config = PagingConfig(
                pageSize = gridItemsPerRow,
                initialLoadSize = gridItemsPerRow * initialPageCount,
            ),
            initialKey = initialLoadSize,
            // The factory hands out a new source instance every time.
            pagingSourceFactory = pagingSource,
        )
    }

    suspend fun loadPage(
        categoryId: CategoryId,
        limit: Int,
        page: Int,
        showRecommended: Boolean,
        resumeLabel: String?,
        appendSeeMoreToLastPage: Boolean,
    ): ApiResult<ProgramListApiResponse> {
        // Both branches send the same arguments except preFromPath, which only the non-null
        // resumeLabel branch adds. A missing membership number sends it as null.
        val response = when (resumeLabel) {
            // showRecommended is passed as isRental and appendSeeMoreToLastPage as isKids.
            null -> repository.fetchGenreLineup(
                categoryId = categoryId,
                limit = limit,
                page = page,
                isRental = showRecommended,
                isKids = appendSeeMoreToLastPage,
            )
            else -> repository.fetchGenreLineup(
                categoryId = categoryId,
                limit = limit,
                page = page,
                isRental = showRecommended,
                preFromPath = membershipNumberProvider.loadMembershipNumber()?.forRecommendationCookies,
                isKids = appendSeeMoreToLastPage,
            )
        }
        // Image URIs are resolved before the result is wrapped into ApiResult.
        return response.resolveImage(imageUriResolver).wrapAppError()
    }

    private inner class CategoryPagingSource(
        private val context: CoroutineContext,
        private val resumeLabel: String?,
        private val categoryId: CategoryId,
        private val showRecommended: Boolean,
        private val appendSeeMoreToLastPage: Boolean,
    ) : PagingSource<Int, Any>() {

        override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
            val anchor = state.anchorPosition ?: 0 // nullable, default to 0
            // load always sets prevKey to null, so this returns null and a refresh reloads from
            // page 0.
            return state.closestPageToPosition(anchor)?.prevKey // nullable
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
            return withContext(context) {
                try {
                    // A null key means page 0.
                    val page = params.key ?: 0
                    // On the first load this is the config's initialLoadSize (12 in the example
                    // above). Later loads would use pageSize.
                    val limit = params.loadSize

                    // getOrThrow turns a failed result into an exception. Only AppError is caught
                    // below; any other exception leaves load uncaught.
                    val response = loadPage(
                        categoryId = categoryId,
                        limit = limit,
                        page = page,
                        showRecommended = showRecommended,
                        resumeLabel = resumeLabel,
                        appendSeeMoreToLastPage = appendSeeMoreToLastPage,
                    )
                        .getOrThrow()

                    // The limit is also handed to appendSeeMore alongside the target built from
                    // this source's category and resume label.
                    LoadResult.Page(
                        data = response.uiElements.appendSeeMore(
                            SeeMoreTarget.Category(categoryId, resumeLabel),
                            limit,
                        ),
                        prevKey = null,
                        nextKey = null,
                    )
                } catch (e: AppError) {
                    // Returning Error lets the pager report the failure instead of crashing the
                    // collector.
                    LoadResult.Error(e)
                }
            }
        }
    }
}
