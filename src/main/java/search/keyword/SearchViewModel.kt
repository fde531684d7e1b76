/*
 * Keeps the whole search input in one MutableStateFlow of SearchParameter, and every UI action
 * rewrites that state through an atomic update. Derived flows read from it: plain mappings give
 * the keyword, the selected id and whether a keyword is present, while transformLatest pipelines
 * give cast lists and paged program results. When the state changes, transformLatest cancels the
 * work for the previous state. Each paged search also sends an analytics event. In kids mode the
 * genre is forced to "KF".
 */
package search.keyword

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.welrelor.WelreLorRepository

import app.core.AnalyticsTracker
import app.core.AuthRepository
import app.core.KidsModeChecker

import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsAreaName
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

import util.toSearchFlag

class SearchViewModel(application: Application) : AndroidViewModel(application) {
    private val searchRepository = AuthRepository(application.applicationContext)
    private val analytics = AnalyticsTracker()
    private val searchHistory: WelreLorRepository = WelreLorRepository()
    private val kidsMode = KidsModeChecker()

    /**
     * Analytics 用のイベント情報。
     */
    val searchScreen: AnalyticsEvent.DisplayScreen.Search by lazy { AnalyticsEvent.DisplayScreen.Search }

    val selectedTab = MutableStateFlow(value = 2)
    val searchEnabled = MutableStateFlow(true)
    val categoriesVisible = MutableStateFlow(false)
    val genresVisible = MutableStateFlow(false)
    val castsVisible = MutableStateFlow(false)

    /**
     * Each of these private flow classes wraps the state flow and forwards one derived value per
     * parameter it receives, working like a map operator. Nothing is collected until collect is
     * called on it.
     */
    private class KeywordFlow(private val source: Flow<SearchParameter>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(KeywordFlowCollector(collector))
        }

        private class KeywordFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<SearchParameter> {
            override suspend fun emit(value: SearchParameter) {
                collector.emit(value.keyword)
            }
        }
    }

    private class CategoryIdFlow(private val source: Flow<SearchParameter>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(CategoryIdFlowCollector(collector))
        }

        private class CategoryIdFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<SearchParameter> {
            override suspend fun emit(value: SearchParameter) {
                // A null category becomes an empty string, so downstream code cannot tell "no
                // category" apart from a category whose raw id is empty.
                collector.emit(value.category?.rawId ?: "")
            }
        }
    }

    private class GenreIdFlow(private val source: Flow<SearchParameter>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(GenreIdFlowCollector(collector))
        }

        private class GenreIdFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<SearchParameter> {
            override suspend fun emit(value: SearchParameter) {
                collector.emit(value.genre?.rawId ?: "")
            }
        }
    }

    private class HasKeywordFlow(private val source: Flow<SearchParameter>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(HasKeywordFlowCollector(collector))
        }

        private class HasKeywordFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<SearchParameter> {
            override suspend fun emit(value: SearchParameter) {
                // Whitespace-only keywords such as "  " count as no keyword.
                collector.emit(!value.keyword.isBlank())
            }
        }
    }

    /**
     * Calls to update use compare-and-set, so concurrent modifications are retried rather than
     * lost.
     */
    val searchState = MutableStateFlow(SearchParameter())
    fun updateKeyword(newKeyword: String) {
        searchState.update { it.withKeyword(newKeyword) }
    }

    fun clearKeyword() {
        searchState.update { it.withKeyword("") }
    }

    fun clearGenre() {
        searchState.update { it.withGenre(null) }
    }

    /**
     * Eagerly starts collecting in viewModelScope as soon as the view model is constructed. The
     * initial "" is replaced at once by the state flow's current value.
     */
    val suggestions = KeywordFlow(searchState).stateIn(viewModelScope, SharingStarted.Eagerly, "")
    /**
     * The branch is chosen once, during construction. It depends on kidsMode having been
     * initialized earlier in declaration order, and a later change in kids mode does not switch
     * the chosen flow.
     */
    val searchResults = if (isKidsMode()) {
        CategoryIdFlow(searchState).stateIn(viewModelScope, SharingStarted.Eagerly, "")
    } else {
        GenreIdFlow(searchState).stateIn(viewModelScope, SharingStarted.Eagerly, "")
    }
    val hasKeyword = HasKeywordFlow(searchState).stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * A blank keyword gives an empty list without calling the repository. The try covers only the
     * call that builds the cast flow, while emitAll collects that flow outside it.
     */
    val castResults = searchState
        .transformLatest { q ->
            emitAll(
                if (q.keyword.isBlank()) {
                    flowOf(emptyList())
                } else {
                    try {
                        searchHistory.searchCasts(q.keyword)
                    } catch (e: Exception) {
                        Log.e("Search Cast", e.toString())
                        flowOf(emptyList())
                    }
                }

            )
        }
        .shareIn(viewModelScope, SharingStarted.Lazily, 1)

    val welreLorResults = searchState
        .transformLatest { q ->
            emitAll(
                when {
                    // isEmpty2 is checked first, so such a state produces empty paging data and
                    // sends no analytics event. A blank keyword that still has filters becomes a
                    // genre search, and any other keyword becomes a keyword search.
                    q.isEmpty2() -> flowOf(PagingData.empty())
                    q.keyword.isBlank() -> {
                        // refreshMembership is called again for every emitted state, as an
                        // argument evaluated before the event is sent.
                        analytics.sendEvent(
                            AnalyticsEvent.SearchByGenre(
                                premium = q.isPremium,
                                rental = q.isRental,
                                subtitle = q.isSubtitled,
                                dubbed = q.isDubbed,
                                // キッズモードではジャンルを "KF" に固定する
                                genreId = if (kidsMode.isKidsMode()) GenreId("KF") else q.genre,
                                categoryId = q.category,
                                year = q.productionYear,
                                area = null
                            ),
                            searchRepository.refreshMembership()
                        )
                        requestSearchResults(q)
                    }
                    else -> {
                        analytics.sendEvent(
                            AnalyticsEvent.SearchByKeyword(q.keyword),
                            searchRepository.refreshMembership()
                        )
                        requestSearchResults(q)
                    }
                }
            )
        }
        .cachedIn(viewModelScope)

    /**
     * 画面を表示した際に呼び出されるイベント。
     */
    fun onDisplayed() {
        // A screen display is reported twice: once as the analytics screen event and once as a
        // Braze screen view.
        analytics.sendEvent(searchScreen)
        analytics.logBrazeEvent(BrazeEvent.ScreenView.SearchScreen)
    }

    fun isKidsMode(): Boolean {
        return kidsMode.isKidsMode()
    }

    fun logProgramThumbnailTap(id: ProgramId, index: Int) = analytics.sendEvent(
        AnalyticsEvent.TapThumbnail.Program(
            areaName = AnalyticsAreaName.SearchResult,
            screen = searchScreen,
            programId = id,
            index = index
        )
    )

    fun logCastResultClick(castId: CastId, index: Int) {
    }

    fun clearFilters() {
        searchState.update { it.clearAll() }
    }

    fun selectCategory(id: CategoryId?) {
        searchState.update { it.withCategory(id) }
    }

    fun selectGenre(id: GenreId?) {
        searchState.update { it.withGenre(id) }
    }

    /**
     * Each Boolean filter goes through toSearchFlag before reaching the repository. Kids mode is
     * checked at request time here and replaces any selected genre with "KF", so in kids mode a
     * selected genre such as "X1" is sent as "KF".
     */
    private fun requestSearchResults(q: SearchParameter) = try {
        searchHistory.pagedCastsFiltered(
            q.keyword,
            // キッズモードではジャンルを "KF" に固定する
            if (kidsMode.isKidsMode()) "KF" else q.genre?.rawId,
            q.productionYear,
            q.category?.rawId,
            q.isRental.toSearchFlag(),
            q.isSubtitled.toSearchFlag(),
            q.isDubbed.toSearchFlag(),
            q.isPremium.toSearchFlag()
        ).flow
    } catch (e: Exception) {
        // If building the pager fails, the error is logged and empty paging data is returned, so
        // the result list shows nothing instead of the flow failing.
        Log.e("Search", e.toString())
        flowOf(PagingData.empty())
    }
}
