/*
 * Wraps several content, history, list and billing stores behind flow-returning calls for callers
 * to collect. Billing lookups run as single-emission cold flows on the IO dispatcher, so each
 * collection repeats the fetch. Category, rental, history and list data come back as pager flows
 * with consecutive equal emissions dropped. Stores are built once per instance, and the given
 * context goes to the history and list stores.
 */
package app.core

import android.content.Context
import app.billing.AccountSession
import app.billing.BillingRepository
import app.category.paging.CategoryProgramRepository
import app.episode.repository.UserRentalPagerFactory
import app.history.HistoryLocalStore
import app.history.HistoryRepositoryImpl
import app.recommend.ShelfRepository
import app.recommend.ShelfRepositoryImpl
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class ContentRepository2(context: Context) {
    private val programStore = UserRentalPagerFactory()
    private val categoryStore = CategoryProgramRepository()
    private val cacheStore: HistoryLocalStore = HistoryRepositoryImpl(context)
    /**
     * All three one-shot flows below read from this one store.
     */
    private val seriesStore: AccountSession = BillingRepository()
    private val favoritesStore: app.mylist2.ProgramRepository = app.mylist2.MyListRepositoryImpl(context)
    private val genreStore: ShelfRepository = ShelfRepositoryImpl()

    fun observeSeries() = flow {
        val result = seriesStore.fetchProducts()
        emit(result)
    }.flowOn(Dispatchers.IO)

    fun observeGenres() = flow {
        val result = seriesStore.fetchMaintenanceStatus()
        emit(result)
    }.flowOn(Dispatchers.IO)

    fun observeFavorites() = flow {
        val result = seriesStore.fetchReceipts()
        emit(result)
    }.flowOn(Dispatchers.IO)

    /**
     * The arguments are reordered for the pager, which takes sortOrder before refresh.
     */
    fun observeCategory(
        categoryId: CategoryId,
        page: Int,
        pageSize: Int,
        refresh: Boolean,
        sortOrder: Int? = null,
        sortKey: String? = null,
        user: Boolean = false
    ) = (
        categoryStore.createPager(
            categoryId,
            page,
            pageSize,
            sortOrder,
            refresh,
            sortKey,
            user
        ).flow
    ).distinctUntilChanged()

    /**
     * The pager receives a single value, page times pageSize: page 2 with pageSize 20 passes 40.
     */
    fun observeTileItems(page: Int, pageSize: Int) =
        programStore.createPager(page * pageSize).flow.distinctUntilChanged()

    suspend fun fetchCache() = cacheStore.pagedHistory(false).flow.distinctUntilChanged()
    suspend fun fetchFavorites() = favoritesStore.getPrograms2().flow.distinctUntilChanged()

    /**
     * Suspends for a direct page load instead of returning a flow, and passes no sort order.
     */
    suspend fun fetchCategoryItems(
        categoryId: CategoryId,
        page: Int,
        pageSize: Int,
        refresh: Boolean,
        sortKey: String?,
        user: Boolean
    ) = categoryStore.loadPage(categoryId, page, pageSize, refresh, sortKey, user)
}
