/*
 * Builds Paging 3 pagers that each load one whole list of recommendation data from a shared
 * repository on the IO dispatcher. Each factory method defines a local function that creates a
 * fresh PagingSource object, and the Pager calls it whenever it needs a source, such as after
 * invalidation. Every load fetches through the repository, unwraps the response with getOrThrow
 * and casts it to the expected list type. It then returns the items as a single page with null
 * next and previous keys, so Paging never asks for further pages. An AppError becomes
 * LoadResult.Error, and the category pager also reports its title and empty results through
 * callbacks.
 */
package app.recommendation

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.context.AppContext
import app.ids.StringIds
import app.image.ImageUriResolverImpl
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import jp.co.dorneren.fodviewer.tv.model.recommendation.CastRecommendationList
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationList
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.RecommendationCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.SeeMoreTarget
import jp.co.dorneren.fodviewer.tv.model.ui.appendRecommendSeeMore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecommendationPagerFactory {
    /**
     * Shared by every pager this factory creates, so all their loads go through the same
     * repository instance.
     */
    private val repository: RecommendationRepository = RecommendationRepositoryImpl()
    /**
     * Used only by the category pager, to resolve each item's image before the page is delivered.
     */
    private val imageUriResolver: ImageUriResolver = ImageUriResolverImpl()
    fun createRecommendationPager(
        type: RecommendationType,
        programId: ProgramId,
        genreId: GenreId,
        context: Context
    ): Pager<Int, RecommendationCellItem> {
        // The pager factory builds a new source instance on every call
        fun pagingSource(): PagingSource<Int, RecommendationCellItem> = object : PagingSource<Int, RecommendationCellItem>() {
            // Takes the nextKey of the page closest to the anchor position, or to position 0 when
            // there is no anchor. Every page here has a null nextKey, so this returns null and a
            // refresh starts from the pager's initial key.
            override fun getRefreshKey(state: PagingState<Int, RecommendationCellItem>): Int? {
                return state.closestPageToPosition(state.anchorPosition ?: 0)?.nextKey
            }

            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RecommendationCellItem> {
                // Only AppError is turned into LoadResult.Error; any other exception is not caught
                // in this block.
                return withContext(Dispatchers.IO) {
                    try {
                        val response =
                            repository.fetchRecommendationList(type, programId, context, genreId)
                        val data = response.getOrThrow() as RecommendationList
                        // isDisplayTitle decides whether the title is the format string filled
                        // with data.reqTitle or the fixed recommendation title.
                        val title = if (RecommendationType.isDisplayTitle(type)) {
                            AppContext.get().resources.getString(
                                StringIds.recommendation_title_format,
                                data.reqTitle
                            )
                        } else {
                            AppContext.get().resources.getString(
                                StringIds.recommendation_title
                            )
                        }
                        // The title computed above is passed to appendRecommendSeeMore as
                        // fodContentId, together with the type and programId, and the result is
                        // cast to the cell list type.
                        val uiElements = data.uiElements.appendRecommendSeeMore(
                            target = SeeMoreTarget.Recommend,
                            type = type,
                            id = programId,
                            fodContentId = title
                        ) as List<RecommendationCellItem>

                        // The whole list goes into one page, so all items arrive in a single load
                        // regardless of the 30-item page size.
                        LoadResult.Page(
                            data = uiElements,
                            nextKey = null,
                            prevKey = null
                        )
                    } catch (e: AppError) {
                        LoadResult.Error(e)
                    }
                }
            }
        }
        // No initialKey is given, so the first load receives a null key, which load never reads.
        return Pager(PagingConfig(30, initialLoadSize = 30)) { pagingSource() }
    }

    /**
     * Uses the same single-page pattern for membership recommendations, with no title or see-more
     * handling.
     */
    fun createCastPager(
        context: Context
    ): Pager<Int, CellItems> {
        // The pager factory builds a new source instance on every call
        fun pagingSource(): PagingSource<Int, CellItems> = object : PagingSource<Int, CellItems>() {
            override fun getRefreshKey(state: PagingState<Int, CellItems>): Int? {
                return state.closestPageToPosition(state.anchorPosition ?: 0)?.nextKey
            }

            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CellItems> {
                return withContext(Dispatchers.IO) {
                    try {
                        val response =
                            repository.loadMembershipRecommendations(context)
                        val data = response.getOrThrow() as CastRecommendationList

                        LoadResult.Page(
                            data = data.uiElements,
                            nextKey = null,
                            prevKey = null
                        )
                    } catch (e: AppError) {
                        LoadResult.Error(e)
                    }
                }
            }
        }
        return Pager(PagingConfig(30, initialLoadSize = 30)) { pagingSource() }
    }

    /**
     * The page argument is captured when the pager is created. Every load, including a refresh,
     * therefore requests that same page, and params.key is ignored.
     */
    fun createCategoryPager(
        type: RecommendationType,
        programId: ProgramId?,
        genreId: GenreId?,
        page: Int,
        context: Context,
        setTitle: (String) -> Unit,
        errorNoItems: () -> Unit
    ): Pager<Int, ProgramItem> {
        // The pager factory builds a new source instance on every call
        fun pagingSource(): PagingSource<Int, ProgramItem> = object : PagingSource<Int, ProgramItem>() {
            override fun getRefreshKey(state: PagingState<Int, ProgramItem>): Int? {
                return state.closestPageToPosition(state.anchorPosition ?: 0)?.nextKey
            }

            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProgramItem> {
                return withContext(Dispatchers.IO) {
                    try {
                        // Missing ids are replaced by the NONE values so that the repository
                        // always receives non-null ids.
                        val programIdOrNone = programId ?: ProgramId.NONE
                        val genreIdOrNone = genreId ?: GenreId.NONE
                        val response = repository.fetchRecommendationList(
                            type,
                            programIdOrNone,
                            context,
                            genreIdOrNone,
                            page
                        )
                        val data = response.getOrThrow() as RecommendationList
                        // With no items, errorNoItems fires and the load returns
                        // categoryListUiElements straight away, so setTitle is not called and no
                        // images are resolved.
                        if (data.items.isEmpty()) {
                            errorNoItems()
                            return@withContext LoadResult.Page(
                                data = data.categoryListUiElements,
                                nextKey = null,
                                prevKey = null
                            )
                        }
                        val title = if (RecommendationType.isDisplayTitle(type)) {
                            AppContext.get().resources.getString(
                                StringIds.recommendation_title_format,
                                data.reqTitle
                            )
                        } else {
                            AppContext.get().resources.getString(
                                StringIds.recommendation_title
                            )
                        }
                        // This callback runs inside withContext(Dispatchers.IO), so the caller
                        // receives the title on an IO thread, not the main thread.
                        setTitle(title)

                        val categoryItems = data.categoryListUiElements
                        // Each item resolves its image through the shared resolver before the list
                        // is handed to Paging.
                        categoryItems.forEach { item ->
                            item.resolveImage(imageUriResolver)
                        }
                        LoadResult.Page(
                            data = categoryItems,
                            nextKey = null,
                            prevKey = null
                        )
                    } catch (e: AppError) {
                        LoadResult.Error(e)
                    }
                }
            }
        }
        // initialKey 0 only sets the first key; which page is fetched is decided by the page
        // argument, not by this key.
        return Pager(PagingConfig(30, initialLoadSize = 30), initialKey = 0) { pagingSource() }
    }
}
