/*
 * Turns a ShelfItem into data for one shelf by dispatching on its shelfType to one of several
 * backing sources, and also exposes flows and one-shot loads for shelf lists, banners and genre
 * sections. loadShelf returns a paging or observing Flow per shelf type, while loadShelfContent
 * returns one ApiResult whose UI elements are mapped, often with a see-more cell appended. All
 * sources are created when the instance is built and kept for its lifetime, and the shown code
 * needs no call order between methods. The Flow-returning observe methods wrap one suspending
 * fetch, unwrap it with getOrThrow so a failed result reaches collectors as an exception, and run
 * upstream on Dispatchers.IO.
 */
package app.core

import android.content.Context
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.category.CategoryListApiResponse
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfType
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.SeeMoreTarget
import jp.co.dorneren.fodviewer.tv.model.ui.appendSeeMore
import app.genre.GenreApiData
import app.category2.CategoryRepository
import app.category2.CategoryRepositoryImpl
import app.recommend.ShelfRepository as ShelfContentRepository
import app.recommend.ShelfPagers
import app.recommend.ShelfRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/**
 * Facade over [ShelfContentRepository] and other sources.
 */
class ShelfRepository(context: Context) {

    private val shelfBuilder: ShelfPagers = ShelfPagers()
    private val shelfCache: ShelfContentRepository = ShelfRepositoryImpl()
    private val genreProvider: CategoryRepository = CategoryRepositoryImpl()
    private val preferences = KidsModeChecker()
    private val genreApi = HistoryRepository(context)
    private val contentSource = ContentRepository2(context)
    private val historySource = LinkNavigator()

    companion object {}

    /**
     * Returns null for shelf types with no branch, so callers must handle a missing flow.
     * isKidsModeEnabled only changes the GENRE branch; CATEGORY instead reads
     * preferences.isKidsMode() at call time.
     */
    suspend fun loadShelf(
        shelf: ShelfItem,
        isUserHasSubscription: Boolean,
        feed: Context,
        isKidsModeEnabled: Boolean,
    ): Flow<Any?>? =
        when (shelf.shelfType) {
            ShelfType.RECOMMENDATION -> {
                val recommendationType = RecommendationType.fromShelfId(shelf.shelfId)
                // Suspends until the history flow emits its first value; a null first value gives
                // a null fallback id, and first() throws if the flow completes without emitting
                // anything.
                val fallbackProgramId = genreApi.historyPage(recommendationType.index).first()?.programId
                historySource.observeRecommendations(recommendationType, fallbackProgramId, feed)
            }
            // The pager calls from here to COMING_SOON pass 10 and 3, except CAST, which passes 5,
            // and RANKING, which passes 10 plus the subscription flag.
            ShelfType.NEW_ARRIVAL -> shelfBuilder.newArrivalPager(10, 3).flow
            ShelfType.NEW_LINEUP -> shelfBuilder.newLineupPager(10, 3).flow
            ShelfType.MISSED_TRANSMISSIONS -> shelfBuilder.missedTransmissionPager(10, 3).flow
            ShelfType.CURATED -> shelfBuilder.curatedProgramPager(10, 3).flow
            ShelfType.SPECIAL -> shelfBuilder.specialShelfPager(10, 3).flow
            ShelfType.CAST -> shelfBuilder.castShelfPager(10, 5).flow
            ShelfType.TRAILER -> shelfBuilder.trailerPager(10, 3).flow
            ShelfType.LIVE -> shelfBuilder.liveTrailerPager(10, 3).flow
            ShelfType.COMING_SOON -> shelfBuilder.comingSoonPager(10, 3).flow
            // The shelf's recommendedShelfId is passed through as the sort key.
            ShelfType.CATEGORY -> contentSource.observeCategory(
                CategoryId.fromShelfId(shelf.shelfId),
                10,
                3,
                isUserHasSubscription,
                sortKey = shelf.recommendedShelfId,
                user = preferences.isKidsMode(),
            )
            ShelfType.HISTORY -> contentSource.fetchCache()
            ShelfType.RANKING -> shelfBuilder.rankingProgramPager(10, isSubscription = isUserHasSubscription).flow
            ShelfType.RENTAL -> contentSource.observeTileItems(10, 3)
            ShelfType.MY_LIST -> contentSource.fetchFavorites()
            ShelfType.GENRE ->
                if (isKidsModeEnabled) {
                    shelfBuilder.category().flow
                } else {
                    shelfBuilder.genrePager(isUserHasSubscription).flow
                }
            ShelfType.CAST_RECOMMENDATION -> historySource.observeTopRecommendations(feed)
            else -> null
        }
    /**
     * One-shot counterpart of loadShelf: each branch fetches 30 items (50 for CAST; CURATED and
     * RANKING also pass offset 0) and maps the result to its UI elements; types with no branch
     * give null.
     */
    suspend fun loadShelfContent(
        shelf: ShelfItem,
        isUserSubscribe: Boolean,
        isKidsModeEnabled: Boolean,
    ): ApiResult<*>? = when (shelf.shelfType) {
        ShelfType.NEW_ARRIVAL ->
            shelfCache.getNewArrivals(30).map {
                // appendSeeMore adds a cell leading to the full list; MISSED_TRANSMISSIONS,
                // SPECIAL, CAST, TRAILER, LIVE and GENRE add none.
                it.uiElements.appendSeeMore(SeeMoreTarget.NewArrivals)
            }
        ShelfType.NEW_LINEUP ->
            shelfCache.getNewLineupShelf(30).map {
                it.uiElements.appendSeeMore(SeeMoreTarget.NewLineup)
            }
        ShelfType.MISSED_TRANSMISSIONS ->
            shelfCache.getMissedTransmissions(30).map { it.uiElements }
        ShelfType.CURATED ->
            shelfCache.getCuratedPrograms(30, 0).map {
                it.uiElements.appendSeeMore(SeeMoreTarget.CuratedPrograms)
            }
        ShelfType.SPECIAL ->
            shelfCache.getSpecialShelf(30).map { it.uiElements }
        ShelfType.CAST ->
            shelfCache.getCastShelf(50).map { it.uiElements }
        ShelfType.TRAILER ->
            shelfCache.getTrailerShelf(30).map { it.uiElements }
        ShelfType.LIVE ->
            shelfCache.getLiveTrailers(30).map { it.uiElements }
        ShelfType.RANKING ->
            shelfCache.getRankingShelf(30, 0, isUserSubscribe).map {
                // The subscription flag also goes into the see-more target, so the full ranking
                // opens with the same filter as this preview.
                it.uiElements.appendSeeMore(SeeMoreTarget.RankingPrograms(isUserSubscribe))
            }
        ShelfType.CATEGORY -> {
            // Derived once so the fetch and the see-more target point at the same category.
            val categoryId = CategoryId.fromShelfId(shelf.shelfId)
            contentSource
                .fetchCategoryItems(
                    categoryId,
                    30,
                    0,
                    isUserSubscribe,
                    shelf.recommendedShelfId,
                    preferences.isKidsMode(),
                )
                .map {
                    it.uiElements.appendSeeMore(
                        SeeMoreTarget.Category(
                            categoryId,
                            shelf.recommendedShelfId,
                        ),
                    )
                }
        }
        // Unlike CATEGORY, this branch uses the caller's flag rather than preferences.
        ShelfType.GENRE -> if (isKidsModeEnabled) {
            shelfCache.getFodGenreShelf().map { it.uiElements }
        } else {
            shelfCache.getGenreList(isUserSubscribe).map { it.uiElements }
        }
        else -> null
    }
    suspend fun loadProgram(programId: ProgramId) =
        shelfCache.getGenreBanner(programId)
    suspend fun loadShelfById(shelfId: String) =
        shelfCache.getRentalPosterBanner(shelfId)
    /**
     * Emits exactly one list and completes; an error result is thrown by getOrThrow inside the
     * flow, so collectors see an exception rather than an ApiResult.
     */
    fun observeShelves(feed: Context, showK18: Boolean): Flow<List<ShelfItem>> =
        flow { emit(shelfCache.getRecommendedShelf(feed, showK18)) }.map(ApiResult<List<ShelfItem>>::getOrThrow).flowOn(Dispatchers.IO)
    fun observeRecommendations(): Flow<Any?> =
        flow { emit(shelfCache.getRentalTopShelf()) }.map(ApiResult<Any?>::getOrThrow).flowOn(Dispatchers.IO)
    suspend fun loadAll() =
        shelfCache.getVideoBanners()
    /**
     * Fetches up to 30 entries for the genre section with a null cursor. pickupImage is null when
     * the response has no pickup images. Categories with empty program lists are dropped, and the
     * rest become a map keyed by the category response itself; since toMap keeps the last value
     * for equal keys, equal category responses collapse into one entry.
     */
    fun observeGenres(category: GenreId): Flow<GenreApiData> =
        flow { emit(genreProvider.fetchGenreSection(category, 30, null)) }
            .map(ApiResult<CategoryListApiResponse>::getOrThrow)
            .map { response ->
                GenreApiData(
                    pickupImage = response.pickupImages.takeIf { it.isNotEmpty() },
                    shelves = response.categories
                        .filterNot { it.hasNoPrograms() }
                        .map { it.toCellItems() }
                        .toMap(),
                )
            }
            .flowOn(Dispatchers.IO)

    private fun ProgramListApiResponse.hasNoPrograms(): Boolean = programs.isEmpty()

    /**
     * Rows whose title equals the ranking literal get ranking cells and others get program cells,
     * both built with false. A see-more cell for the category is then appended with 30 passed
     * along; for example, 3 programs give 3 cells plus whatever appendSeeMore adds.
     */
    private fun ProgramListApiResponse.toCellItems(): Pair<ProgramListApiResponse, List<CellItems>> {
        val cells =
            if (title == "ランキング") {
                programs.map { it.toRankingCellItem(false) }
            } else {
                programs.map { it.toProgramCellItem(false) }
            }.appendSeeMore(SeeMoreTarget.Category(categoryId), 30)

        return this to cells
    }
}
