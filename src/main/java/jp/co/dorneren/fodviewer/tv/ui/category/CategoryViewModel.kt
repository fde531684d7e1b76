/*
 * Backs a category list screen by building paged ProgramItem flows from the repository and the
 * recommendation pager, and exposes them, the title and error events as LiveData. Sort choices are
 * stored in sortOrder and read when a category flow is built. Filter choices go into filterState,
 * whose changes restart observeFilteredItems, where FilteredFlow drops items page by page.
 * trackScreenView stores the screen event that the tap-tracking methods attach, so it has to run
 * before them. If building a flow throws, contentData is replaced with an empty flow.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter

import app.category2.CategoryRepository
import app.category2.CategoryRepositoryImpl
import app.core.AnalyticsTracker
import app.core.LinkNavigator
import app.ids.EventBus
import app.recommendation.RecommendationPagerFactory

import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.category.CategoryFilter
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.category.CategorySort
import jp.co.dorneren.fodviewer.tv.model.category.CategorySortOrFilter
import jp.co.dorneren.fodviewer.tv.model.category.SortListData
import jp.co.dorneren.fodviewer.tv.model.event.CategoryListEvent
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.program.LabelType
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType
import jp.co.dorneren.fodviewer.tv.ui.category.CategoryActivity.CategoryType
import jp.co.dorneren.fodviewer.tv.ui.category.CategorySortAdapter.Listener

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update

class CategoryViewModel : ViewModel() {
    private val analytics = AnalyticsTracker()
    private val repository: CategoryRepository = CategoryRepositoryImpl()
    /**
     * Only read when a category flow is built, so a new sort shows up after the next
     * loadCategoryList or reloadCategory.
     */
    private var sortOrder: CategorySort =
        CategorySort.NONE
    private val recommendationUseCase = RecommendationPagerFactory()
    private val brazeTracker = LinkNavigator()
    /**
     * Starts at None, so observeFilteredItems first shows unfiltered items. A StateFlow ignores an
     * equal value, so reapplying the same filter does not restart the list.
     */
    private val filterState = MutableStateFlow<CategoryFilter>(CategoryFilter.None)
    /**
     * Only trackScreenView sets this; trackRecommendationTap and trackSortButtonTap read it and
     * throw UninitializedPropertyAccessException if it was never set.
     */
    private lateinit var screenEvent: AnalyticsEvent.DisplayScreen

    private var contentData = MutableLiveData<Flow<PagingData<ProgramItem>>>()

    private val titleData = MutableLiveData<String>()

    /**
     * postValue lets the recommendation pager call this from any thread; loadRecommendationShelf
     * hands it over as a function reference.
     */
    private fun setTitle(title: String) {
        titleData.postValue(title)
    }

    private val errorData = MutableLiveData<CategoryListEvent>()

    /**
     * Also handed to the pager as a callback and also uses postValue, so the no-items error
     * arrives through getErrorData rather than the returned flow.
     */
    private fun errorNoItems() {
        errorData.postValue(CategoryListEvent.NoItemsError)
    }

    /**
     * NewArrival and ComingSoon get fixed display names in the screen event, while other types use
     * categoryName. The second event sends categoryName unchanged, except that one fixed name is
     * swapped for another.
     */
    fun trackScreenView(listType: CategoryType, categoryName: String, id: CategoryId?) {
        val displayName = when (listType) {
            CategoryType.NewArrival -> "新着エピソード"
            CategoryType.ComingSoon -> "もうすぐ配信開始"
            else -> categoryName
        }
        screenEvent =
            AnalyticsEvent.DisplayScreen.ProgramList(
                categoryName = displayName,
            )
        analytics.sendEvent(screenEvent)
        analytics.logBrazeEvent(
            BrazeEvent.ScreenView.CategoryListScreen(
                id,
                if (categoryName == "ユーザー軸") "あなたへのオススメ" else categoryName,
            ),
        )
    }

    /**
     * Title and no-items errors arrive through getTitleData and getErrorData via the two
     * callbacks, not through the returned flow.
     */
    fun loadRecommendationShelf(
        recommendationType: RecommendationType,
        programId: ProgramId?,
        genreId: GenreId?,
        context: Context,
        position: Int,
    ) = recommendationUseCase
        .createCategoryPager(
            recommendationType,
            programId,
            genreId,
            position,
            context,
            this::setTitle,
            this::errorNoItems,
        ).flow

    suspend fun fetchCategoryPage(id: CategoryId, refresh: Boolean, name: String?) =
        repository.fetchCategoryTitle(id, refresh, name)

    /**
     * Passes the current sortOrder, so the result depends on any earlier applySortOrFilter call.
     */
    private fun loadCategoryPage(
        id: CategoryId,
        refresh: Boolean,
        listener: Listener?,
        name: String?,
    ) = repository
        .getCategoryPrograms(
            id,
            refresh,
            sortOrder,
            listener,
            name,
        ).flow

    fun loadCategoryList(
        categoryId: CategoryId,
        refresh: Boolean,
        listener: Listener?,
        name: String?,
    ) {
        // This only catches exceptions raised while the flow is being created, not errors during
        // later paging collection. setValue must be called on the main thread.
        try {
            contentData.setValue(loadCategoryPage(categoryId, refresh, listener, name))
        } catch (e: Exception) {
            emitErrorState()
        }
    }

    // Restarts the recommended programs whenever the filter changes and applies the filter to each page.
    fun observeFilteredItems(): Flow<PagingData<ProgramItem>> = filterState.flatMapLatest { value ->
        FilteredFlow(
            repository.getLatestPrograms().flow,
            value,
        )
    }.cachedIn(viewModelScope)

    fun loadGenreList() = repository
        .getCuratedPrograms()
        .flow

    fun loadPopularList(): Flow<PagingData<ProgramItem>> =
        repository
            .getTopicPrograms()
            .flow

    fun loadNewArrivals(): Flow<PagingData<ProgramItem>> =
        repository
            .getSeriesPrograms()
            .flow

    fun loadSeriesList(refresh: Boolean): Flow<PagingData<ProgramItem>> =
        repository
            .getRankingPrograms(refresh)
            .flow

    /**
     * Unlike loadCategoryPage, this passes sortOrder.value rather than the CategorySort itself.
     */
    fun loadSortedCategory(listener: Listener?): Flow<PagingData<ProgramItem>> {
        val sort = sortOrder.value
        return repository
            .getSortedCategoryPrograms(sort, listener)
            .flow
    }

    fun getContentData(): MutableLiveData<Flow<PagingData<ProgramItem>>> = contentData

    fun getTitleData(): MutableLiveData<String> = titleData

    fun getErrorData(): MutableLiveData<CategoryListEvent> = errorData

    fun getSortList(): List<SortListData> = CategorySort.getSortListData()

    fun getFilterList(): List<SortListData> = CategoryFilter.getFilterListData()

    fun trackRecommendationTap(
        programItem: ProgramItem,
        position: Int,
        context: Context,
        isRecommend: Boolean,
        source: String?,
    ) {
        // Recommendation reporting needs isRecommend and both ids. The recommendReqId check is
        // what keeps the !! below from throwing, and a missing specId is sent as an empty string.
        // The analytics tap event is sent in every case.
        if (isRecommend &&
            programItem.recommendReqId != null &&
            programItem.recommendSpecId != null
        ) {
            brazeTracker.reportProgramView(
                programItem.programId,
                programItem.programId.specId ?: "",
                programItem.recommendReqId!!,
                context,
            )
        }
        analytics.sendEvent(
            AnalyticsEvent.TapThumbnail.ProgramRecommendShelf(
                screen = screenEvent,
                programId = programItem.programId,
                integer = position,
                recommendedShelfId = source,
            ),
        )
    }

    fun trackSortButtonTap(categoryName: String) {
        analytics.sendEvent(
            AnalyticsEvent.TapButton.CategorySortButton(screenEvent, categoryName),
        )
    }

    /**
     * A null or CategorySort argument sets the sort, with null meaning NONE, while a
     * CategoryFilter updates filterState instead. A reload is posted only when isFirst or refresh
     * is true. So applySortOrFilter(sort) alone just stores the sort for the next load, while
     * applySortOrFilter(null, isFirst = true) sets NONE and posts ListReload.
     */
    fun applySortOrFilter(
        sortOrFilter: CategorySortOrFilter?,
        isFirst: Boolean = false,
        refresh: Boolean = false,
    ) {
        if (sortOrFilter == null || sortOrFilter is CategorySort) {
            if (isFirst || sortOrder != sortOrFilter) {
                sortOrder = sortOrFilter as? CategorySort ?: CategorySort.NONE
            }
            if (isFirst || refresh) {
                EventBus.post(CategoryListEvent.ListReload)
            }
        } else if (sortOrFilter is CategoryFilter) {
            filterState.update { sortOrFilter }
        }
    }

    /**
     * Rebuilds the content from the current sort, with the same empty-flow fallback as
     * loadCategoryList.
     */
    fun reloadCategory(listener: Listener?) {
        try {
            contentData.setValue(loadSortedCategory(listener))
        } catch (e: Exception) {
            emitErrorState()
        }
    }

    /**
     * Replaces any previous content flow with one that emits nothing.
     */
    private fun emitErrorState() {
        contentData.setValue(
            emptyFlow(),
        )
    }

    /**
     * Each collect subscribes to source and passes every PagingData through the filter fixed at
     * construction, so observeFilteredItems makes a new FilteredFlow for each new filter.
     */
    private class FilteredFlow(
        private val source: Flow<PagingData<ProgramItem>>,
        private val filterValue: CategoryFilter,
    ) : Flow<PagingData<ProgramItem>> {
        override suspend fun collect(collector: FlowCollector<PagingData<ProgramItem>>) {
            source.collect(FilteredFlowCollector(collector, filterValue))
        }

        private class FilteredFlowCollector(
            private val collector: FlowCollector<PagingData<ProgramItem>>,
            private val filterValue: CategoryFilter,
        ) : FlowCollector<PagingData<ProgramItem>> {
            override suspend fun emit(value: PagingData<ProgramItem>) {
                collector.emit(
                    value.filter {
                        it.filter(this@FilteredFlowCollector.filterValue)
                    },
                )
            }

            /**
             * PremiumStreaming keeps items without a RENTAL label, Rental keeps only those with
             * one, and None keeps all. For example, an item labelled RENTAL passes Rental and None
             * but not PremiumStreaming.
             */
            private fun ProgramItem.filter(filter: CategoryFilter): Boolean = when (filter) {
                CategoryFilter.PremiumStreaming -> !labels.contains(LabelType.RENTAL)
                CategoryFilter.Rental -> labels.contains(LabelType.RENTAL)
                CategoryFilter.None -> true
            }
        }
    }
}
