/*
 * Builds a Paging 3 pager that loads the user's rental program list as a single page. createPager
 * gives each Pager request a fresh RentalPagingSource bound to this factory. The source's load
 * first reads the kids-mode flag from KidsModeChecker, then fetches through RentalFetcher,
 * resolves images and appends a see-more entry limited by seeMoreIndex. An AppError thrown during
 * the fetch or the conversion becomes LoadResult.Error instead of propagating.
 */
package app.episode.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.core.KidsModeChecker
import app.image.ImageUriResolverImpl
import app.poster.RentalFetcher
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.ui.SeeMoreTarget
import jp.co.dorneren.fodviewer.tv.model.ui.appendSeeMore
import jp.co.dorneren.fodviewer.tv.model.util.results.resolveImage
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class UserRentalPagerFactory {

    private val imageResolver: ImageUriResolver = ImageUriResolverImpl()
    private val userRentalApi = RentalFetcher()
    private val rentalApi = KidsModeChecker()

    companion object { const val pageSize = 8 }

    class RentalPagingSource(
        private val scope: CoroutineContext,
        private val factory: UserRentalPagerFactory,
        private val seeMoreIndex: Int
    ) : PagingSource<Int, Any>() {

        /**
         * Every page built here has a null prevKey, so this always yields null and a refresh
         * starts with no key; load ignores the key anyway.
         */
        override fun getRefreshKey(state: PagingState<Int, Any>): Int? =
            state.closestPageToPosition(state.anchorPosition ?: 0)?.prevKey
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> = withContext(scope) {
            val result = try {
                val isKidsMode = factory.rentalApi.isKidsMode()
                factory.userRentalApi.fetchRentalProgramList(
                    lineupId = pageSize - 1,
                    isKids = isKidsMode
                )
            } catch (ex: AppError) {
                return@withContext LoadResult.Error(ex)
            }

            return@withContext try {
                val rentalsPage = (
                    result.resolveImage(factory.imageResolver)
                ).wrapAppError()
                // With both keys null, Paging treats the list as complete after this one load and
                // never asks for more pages.
                LoadResult.Page(
                    data = rentalsPage.getOrThrow().uiElements.appendSeeMore(
                        target = SeeMoreTarget.UserRental,
                        limit = seeMoreIndex
                    ),
                    prevKey = null, nextKey = null
                )
            } catch (ex: AppError) {
                LoadResult.Error(ex)
            }
        }
    }

    fun createPager(
        seeMoreIndex: Int
    ): Pager<Int, Any> {
        val scope = Dispatchers.IO
        // A new source instance is built on every factory call
        val source = { RentalPagingSource(scope, this, seeMoreIndex) }
        return Pager(
            config = PagingConfig(
                pageSize = Int.MAX_VALUE
            )
        ) { source() }
    }

}
