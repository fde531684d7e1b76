/*
 * Builds one androidx Paging Pager per recommendation shelf, each backed by an anonymous
 * PagingSource that fetches the whole shelf in a single repository call. Every load switches to
 * Dispatchers.IO, unwraps the repository's Result with getOrThrow, and wraps the shelf's cell
 * items in one LoadResult.Page whose prevKey and nextKey are both null, so Paging stops after that
 * page and issues no prepend or append loads. An AppError becomes LoadResult.Error, and any other
 * exception leaves load uncaught. All sources made by one ShelfPagers instance share its single
 * repository object, and each Pager calls its factory for a fresh source whenever the previous one
 * is invalidated.
 */
package app.recommend

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.SeeMoreTarget
import jp.co.dorneren.fodviewer.tv.model.ui.appendSeeMore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 各棚について、初期化時のデータ取得、
 * およびさらにデータを読み込むタイミングでのデータ取得を担う PagingSource を扱うクラス
 */
class ShelfPagers {
    /**
     * Created once per ShelfPagers instance and captured by every PagingSource the factories below
     * produce, including the new sources built after an invalidation.
     */
    private val api: ShelfRepository = ShelfRepositoryImpl()
    /**
     * Offset-keyed shelf. The load key is sent to the repository as an offset, and initialKey lets
     * a caller start the first load at a given offset. The first load asks for pageSize *
     * initialLoadFactor items; for example, pageSize 10 and factor 3 with no initialKey request 30
     * items at offset 0. Because nextKey is null, that one load is all this Pager ever fetches.
     */
    fun curatedProgramPager(
        pageSize: Int,
        initialLoadFactor: Int,
        initialKey: Int? = null,
    ): Pager<Int, CellItems> = Pager(
        config = PagingConfig(
            pageSize = pageSize,
            initialLoadSize = pageSize * initialLoadFactor,
        ),
        initialKey = initialKey,
        pagingSourceFactory = {
            object : PagingSource<Int, CellItems>() {
                /**
                 * Every page from this source has nextKey null, so this returns null whether or
                 * not a page lies near the anchor. A refresh therefore loads with a null key,
                 * which load turns into offset 0 rather than the initialKey given to the Pager.
                 */
                override fun getRefreshKey(state: PagingState<Int, CellItems>): Int? =
                    state.closestPageToPosition(state.anchorPosition ?: 0)?.nextKey

                /**
                 * Paging supplies params.loadSize, which on the first load equals the
                 * initialLoadSize set above. withContext moves the repository call onto the IO
                 * dispatcher instead of the one Paging collects on.
                 */
                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CellItems> =
                    withContext(Dispatchers.IO) {
                        try {
                            // Paging passes a null key on the first load when initialKey is null
                            // and on every refresh. Both cases start at offset 0.
                            val offset = params.key ?: 0
                            // getOrThrow rethrows whatever failure the Result holds, and only an
                            // AppError is caught below. The items then go through appendSeeMore,
                            // with the CuratedPrograms target and a limit equal to the loadSize
                            // requested from the repository.
                            api.getCuratedPrograms(params.loadSize, offset)
                                .getOrThrow()
                                .let { response ->
                                    LoadResult.Page(
                                        data = response.uiElements
                                            .appendSeeMore(target = SeeMoreTarget.CuratedPrograms, limit = params.loadSize),
                                        prevKey = null,
                                        nextKey = null,
                                    )
                                }
                        } catch (e: AppError) {
                            // The AppError is handed back to Paging as a load result, so the
                            // collector sees an error load state instead of an exception thrown
                            // out of load.
                            LoadResult.Error(e)
                        }
                    }
            }
        },
    )

    /**
     * The genre shelf takes no size or offset. getGenreList receives only isSubscription, so the
     * whole list arrives in one response and params.loadSize does not affect what is fetched.
     * isSubscription is captured by the source factory, so showing the other kind of list needs a
     * new Pager.
     */
    fun genrePager(isSubscription: Boolean): Pager<Int, CellItems> =
        Pager(
            config = PagingConfig(pageSize = Int.MAX_VALUE),
            pagingSourceFactory = {
                object : PagingSource<Int, CellItems>() {
                    /**
                     * This always returns null here, because the only page has nextKey null.
                     */
                    override fun getRefreshKey(state: PagingState<Int, CellItems>): Int? =
                        state.closestPageToPosition(state.anchorPosition ?: 0)?.nextKey

                    /**
                     * The load key is ignored, so the first load and every refresh make the same
                     * getGenreList call.
                     */
                    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CellItems> =
                        withContext(Dispatchers.IO) {
                            try {
                                // These items are used as returned, with no appendSeeMore step,
                                // unlike the offset-keyed shelves.
                                api.getGenreList(isSubscription)
                                    .getOrThrow()
                                    .let { response ->
                                        LoadResult.Page(
                                            data = response.uiElements,
                                            prevKey = null,
                                            nextKey = null,
                                        )
                                    }
                            } catch (e: AppError) {
                                // This uses the same AppError mapping as the other shelves; any
                                // other exception thrown by the repository escapes load.
                                LoadResult.Error(e)
                            }
                        }
                }
            },
        )

    /**
     * This works like genrePager but has no flag: getFodGenreShelf takes no arguments, so every
     * load, first or refresh, fetches the same whole shelf.
     */
    fun category(): Pager<Int, CellItems> =
        Pager(
            config = PagingConfig(pageSize = Int.MAX_VALUE),
            pagingSourceFactory = {
                object : PagingSource<Int, CellItems>() {
                    /**
                     * This is null for the same reason as in the other sources: the single page
                     * carries no nextKey.
                     */
                    override fun getRefreshKey(state: PagingState<Int, CellItems>): Int? =
                        state.closestPageToPosition(state.anchorPosition ?: 0)?.nextKey

                    /**
                     * Neither params.key nor params.loadSize reaches the repository here.
                     */
                    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CellItems> =
                        withContext(Dispatchers.IO) {
                            try {
                                // The response's uiElements become the page unchanged.
                                api.getFodGenreShelf()
                                    .getOrThrow()
                                    .let { response ->
                                        LoadResult.Page(
                                            data = response.uiElements,
                                            prevKey = null,
                                            nextKey = null,
                                        )
                                    }
                            } catch (e: AppError) {
                                // An AppError from getOrThrow ends this load as an error page for
                                // Paging to report.
                                LoadResult.Error(e)
                            }
                        }
                }
            },
        )

    /**
     * Size-only shelf. Only the load size reaches getCastShelf, with no offset or key. For the
     * single load that size is pageSize * initialLoadFactor; for example, 12 and 2 request 24
     * items.
     */
    fun castShelfPager(
        pageSize: Int,
        initialLoadFactor: Int,
    ): Pager<Int, CellItems> = Pager(
        config = PagingConfig(
            pageSize = pageSize,
            initialLoadSize = pageSize * initialLoadFactor,
        ),
        pagingSourceFactory = {
            object : PagingSource<Int, CellItems>() {
                /**
                 * This returns null, since nextKey is always null; a refresh repeats the same
                 * single size-bound request.
                 */
                override fun getRefreshKey(state: PagingState<Int, CellItems>): Int? =
                    state.closestPageToPosition(state.anchorPosition ?: 0)?.nextKey

                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CellItems> =
                    withContext(Dispatchers.IO) {
                        try {
                            // The cast items are used as returned, with no appendSeeMore step.
                            api.getCastShelf(params.loadSize)
                                .getOrThrow()
                                .let { response ->
                                    LoadResult.Page(
                                        data = response.uiElements,
                                        prevKey = null,
                                        nextKey = null,
                                    )
                                }
                        } catch (e: AppError) {
                            // Only an AppError becomes LoadResult.Error here.
                            LoadResult.Error(e)
                        }
                    }
            }
        },
    )

    /**
     * The ComingSoon shelf is sourced from getRankingPrograms. Instead of taking ready-made
     * uiElements, it maps each program through toComingSoonProgramCellItem in response order, then
     * passes the mapped list through appendSeeMore with the ComingSoon target.
     */
    fun comingSoonPager(
        pageSize: Int,
        initialLoadFactor: Int,
    ): Pager<Int, CellItems> = Pager(
        config = PagingConfig(
            pageSize = pageSize,
            initialLoadSize = pageSize * initialLoadFactor,
        ),
        pagingSourceFactory = {
            object : PagingSource<Int, CellItems>() {
                /**
                 * This is null, since the single page has no nextKey.
                 */
                override fun getRefreshKey(state: PagingState<Int, CellItems>): Int? =
                    state.closestPageToPosition(state.anchorPosition ?: 0)?.nextKey

                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CellItems> =
                    withContext(Dispatchers.IO) {
                        try {
                            // The same loadSize is both the repository request and the
                            // appendSeeMore limit. For example, pageSize 8 with factor 2 requests
                            // 16 programs and passes limit 16.
                            api.getRankingPrograms(params.loadSize)
                                .getOrThrow()
                                .let { response ->
                                    LoadResult.Page(
                                        data = response.programs.map { it.toComingSoonProgramCellItem() }
                                            .appendSeeMore(target = SeeMoreTarget.ComingSoon, limit = params.loadSize),
                                        prevKey = null,
                                        nextKey = null,
                                    )
                                }
                        } catch (e: AppError) {
                            // A failure in the mapping step is not an AppError from getOrThrow;
                            // only an AppError thrown inside the try becomes LoadResult.Error.
                            LoadResult.Error(e)
                        }
                    }
            }
        },
    )

    /**
     * Size-only shelf like castShelfPager. getLiveTrailers receives the load size, and the items
     * are used as returned, with no appendSeeMore step.
     */
    fun liveTrailerPager(
        pageSize: Int,
        initialLoadFactor: Int,
    ): Pager<Int, CellItems> = Pager(
        config = PagingConfig(
            pageSize = pageSize,
            initialLoadSize = pageSize * initialLoadFactor,
        ),
        pagingSourceFactory = {
            object : PagingSource<Int, CellItems>() {
                /**
                 * This is null, because each page ends pagination.
                 */
                override fun getRefreshKey(state: PagingState<Int, CellItems>): Int? =
                    state.closestPageToPosition(state.anchorPosition ?: 0)?.nextKey

                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CellItems> =
                    withContext(Dispatchers.IO) {
                        try {
                            // No offset is sent, so a refresh requests the same first loadSize
                            // items again.
                            api.getLiveTrailers(params.loadSize)
                                .getOrThrow()
                                .let { response ->
                                    LoadResult.Page(
                                        data = response.uiElements,
                                        prevKey = null,
                                        nextKey = null,
                                    )
                                }
                        } catch (e: AppError) {
                            // An AppError becomes an error page, and other exceptions propagate
                            // out of load.
                            LoadResult.Error(e)
                        }
                    }
            }
        },
    )

    /**
     * Size-only shelf that, unlike castShelfPager and liveTrailerPager, passes its items through
     * appendSeeMore with the MissedTransmissions target and the requested size as limit.
     */
    fun missedTransmissionPager(
        pageSize: Int,
        initialLoadFactor: Int,
    ): Pager<Int, CellItems> = Pager(
        config = PagingConfig(
            pageSize = pageSize,
            initialLoadSize = pageSize * initialLoadFactor,
        ),
        pagingSourceFactory = {
            object : PagingSource<Int, CellItems>() {
                /**
                 * This is null, since nextKey is null on the only page.
                 */
                override fun getRefreshKey(state: PagingState<Int, CellItems>): Int? =
                    state.closestPageToPosition(state.anchorPosition ?: 0)?.nextKey

                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CellItems> =
                    withContext(Dispatchers.IO) {
                        try {
                            // The limit given to appendSeeMore is params.loadSize, the same count
                            // requested from getMissedTransmissions.
                            api.getMissedTransmissions(params.loadSize)
                                .getOrThrow()
                                .let { response ->
                                    LoadResult.Page(
                                        data = response.uiElements
                                            .appendSeeMore(target = SeeMoreTarget.MissedTransmissions, limit = params.loadSize),
                                        prevKey = null,
                                        nextKey = null,
                                    )
                                }
                        } catch (e: AppError) {
                            // The AppError is returned to Paging as LoadResult.Error.
                            LoadResult.Error(e)
                        }
                    }
            }
        },
    )

    /**
     * Size-only shelf with an appendSeeMore step using the NewArrivals target. For example,
     * pageSize 6 and factor 3 request 18 items, and 18 is passed as the limit.
     */
    fun newArrivalPager(
        pageSize: Int,
        initialLoadFactor: Int,
    ): Pager<Int, CellItems> = Pager(
        config = PagingConfig(
            pageSize = pageSize,
            initialLoadSize = pageSize * initialLoadFactor,
        ),
        pagingSourceFactory = {
            object : PagingSource<Int, CellItems>() {
                /**
                 * This is null, for the same reason as the other single-page sources.
                 */
                override fun getRefreshKey(state: PagingState<Int, CellItems>): Int? =
                    state.closestPageToPosition(state.anchorPosition ?: 0)?.nextKey

                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CellItems> =
                    withContext(Dispatchers.IO) {
                        try {
                            // No key or offset is sent, only the size; the single response is the
                            // whole shelf.
                            api.getNewArrivals(params.loadSize)
                                .getOrThrow()
                                .let { response ->
                                    LoadResult.Page(
                                        data = response.uiElements
                                            .appendSeeMore(target = SeeMoreTarget.NewArrivals, limit = params.loadSize),
                                        prevKey = null,
                                        nextKey = null,
                                    )
                                }
                        } catch (e: AppError) {
                            // Only an AppError is turned into a load error here.
                            LoadResult.Error(e)
                        }
                    }
            }
        },
    )

    /**
     * Size-only shelf with an appendSeeMore step using the NewLineup target and the requested size
     * as limit.
     */
    fun newLineupPager(
        pageSize: Int,
        initialLoadFactor: Int,
    ): Pager<Int, CellItems> = Pager(
        config = PagingConfig(
            pageSize = pageSize,
            initialLoadSize = pageSize * initialLoadFactor,
        ),
        pagingSourceFactory = {
            object : PagingSource<Int, CellItems>() {
                /**
                 * This is null, because no page here has a nextKey.
                 */
                override fun getRefreshKey(state: PagingState<Int, CellItems>): Int? =
                    state.closestPageToPosition(state.anchorPosition ?: 0)?.nextKey

                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CellItems> =
                    withContext(Dispatchers.IO) {
                        try {
                            // getNewLineupShelf takes only the load size, so first load and
                            // refresh send the same request.
                            api.getNewLineupShelf(params.loadSize)
                                .getOrThrow()
                                .let { response ->
                                    LoadResult.Page(
                                        data = response.uiElements
                                            .appendSeeMore(target = SeeMoreTarget.NewLineup, limit = params.loadSize),
                                        prevKey = null,
                                        nextKey = null,
                                    )
                                }
                        } catch (e: AppError) {
                            // The AppError is reported to Paging as LoadResult.Error.
                            LoadResult.Error(e)
                        }
                    }
            }
        },
    )

    /**
     * Size-only shelf whose items from getSpecialShelf are used as returned, with no appendSeeMore
     * step.
     */
    fun specialShelfPager(
        pageSize: Int,
        initialLoadFactor: Int,
    ): Pager<Int, CellItems> = Pager(
        config = PagingConfig(
            pageSize = pageSize,
            initialLoadSize = pageSize * initialLoadFactor,
        ),
        pagingSourceFactory = {
            object : PagingSource<Int, CellItems>() {
                /**
                 * This is null, since the lone page ends pagination.
                 */
                override fun getRefreshKey(state: PagingState<Int, CellItems>): Int? =
                    state.closestPageToPosition(state.anchorPosition ?: 0)?.nextKey

                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CellItems> =
                    withContext(Dispatchers.IO) {
                        try {
                            // Only params.loadSize is forwarded; the key plays no part.
                            api.getSpecialShelf(params.loadSize)
                                .getOrThrow()
                                .let { response ->
                                    LoadResult.Page(
                                        data = response.uiElements,
                                        prevKey = null,
                                        nextKey = null,
                                    )
                                }
                        } catch (e: AppError) {
                            // An AppError becomes LoadResult.Error, and other exceptions
                            // propagate.
                            LoadResult.Error(e)
                        }
                    }
            }
        },
    )
    /**
     * Size-only shelf like specialShelfPager. getTrailerShelf receives the load size, and its
     * items are used as returned.
     */
    fun trailerPager(
        pageSize: Int,
        initialLoadFactor: Int,
    ): Pager<Int, CellItems> = Pager(
        config = PagingConfig(
            pageSize = pageSize,
            initialLoadSize = pageSize * initialLoadFactor,
        ),
        pagingSourceFactory = {
            object : PagingSource<Int, CellItems>() {
                /**
                 * This is null, since the page carries no nextKey.
                 */
                override fun getRefreshKey(state: PagingState<Int, CellItems>): Int? =
                    state.closestPageToPosition(state.anchorPosition ?: 0)?.nextKey

                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CellItems> =
                    withContext(Dispatchers.IO) {
                        try {
                            // A refresh sends the same loadSize, with no offset.
                            api.getTrailerShelf(params.loadSize)
                                .getOrThrow()
                                .let { response ->
                                    LoadResult.Page(
                                        data = response.uiElements,
                                        prevKey = null,
                                        nextKey = null,
                                    )
                                }
                        } catch (e: AppError) {
                            // Only an AppError is mapped to LoadResult.Error.
                            LoadResult.Error(e)
                        }
                    }
            }
        },
    )
    /**
     * Offset-keyed like curatedProgramPager, but with no initialLoadSize set, so the first load
     * uses the library default of three times pageSize; for example, pageSize 10 requests 30
     * items. isSubscription is both sent to the repository and used to build the RankingPrograms
     * target, so one Pager serves one kind of ranking.
     */
    fun rankingProgramPager(
        pageSize: Int,
        initialKey: Int? = null,
        isSubscription: Boolean,
    ): Pager<Int, CellItems> = Pager(
        config = PagingConfig(
            pageSize = pageSize,
        ),
        initialKey = initialKey,
        pagingSourceFactory = {
            object : PagingSource<Int, CellItems>() {
                /**
                 * This is null, because nextKey is null. A refresh therefore starts at offset 0,
                 * not at initialKey.
                 */
                override fun getRefreshKey(state: PagingState<Int, CellItems>): Int? =
                    state.closestPageToPosition(state.anchorPosition ?: 0)?.nextKey

                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CellItems> =
                    withContext(Dispatchers.IO) {
                        try {
                            // Arguments are passed by position: load size, then offset (a null key
                            // becomes 0), then isSubscription.
                            api.getRankingShelf(
                                params.loadSize,
                                params.key ?: 0,
                                isSubscription,
                            )
                                .getOrThrow()
                                .let { response ->
                                    LoadResult.Page(
                                        data = response.uiElements.appendSeeMore(
                                            target = SeeMoreTarget.RankingPrograms(isSubscription),
                                            limit = params.loadSize,
                                        ),
                                        prevKey = null,
                                        nextKey = null,
                                    )
                                }
                        } catch (e: AppError) {
                            // The AppError is returned to Paging as an error page, and other
                            // exceptions leave load uncaught.
                            LoadResult.Error(e)
                        }
                    }
            }
        },
    )
}
