/*
 * Backs a rental screen by sending analytics events, exposing repository flows as LiveData,
 * keeping the fetched poster list and debouncing the selected cell. The screenEvent field is
 * shared state: trackRentalPurchaseScreen or trackRentalTopScreen must run before any tap-tracking
 * method, because those methods read that lateinit field. Data comes from RentalInteractor,
 * AuthRepository, ShelfRepository and ContentRepository. Failures in the recommendation and
 * program-access flows are posted to EventBus as error events rather than thrown. Posters stored
 * by fetchPosters or updatePosters are then read by position through getPoster.
 */
package rental

import android.app.Application
import android.net.Uri
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import app.poster.PosterItem

import app.ids.EventBus

import app.image.ImageUriResolverImpl

import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.data.api.rental.PosterListApiResponse
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsAreaName
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.episode.ProductId
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.HomeActivityEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.rental.RentalId
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.RankingProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ShelfGenreCellItem
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

import kotlin.time.Duration.Companion.milliseconds

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

import app.core.AnalyticsTracker
import app.core.AuthRepository
import app.core.ContentRepository
import app.core.KidsModeChecker
import app.core.RentalInteractor
import app.core.ShelfRepository
import app.core.TvUrlBuilder

class RentalViewModel(application: Application) : AndroidViewModel(application) {

    private val rentalRepository = AuthRepository(application.applicationContext)
    private val uriResolver = ShelfRepository(application.applicationContext)

    private val analytics = AnalyticsTracker()

    /**
     * Set only by trackRentalPurchaseScreen and trackRentalTopScreen. Any tracking method that
     * reads it before either has run throws UninitializedPropertyAccessException.
     */
    lateinit var screenEvent: AnalyticsEvent.DisplayScreen

    fun trackSeeMoreTap() =
        analytics.sendEvent(AnalyticsEvent.TapButton.SeeMore(screenEvent))

    fun trackShowFeaturedTap() =
        analytics.sendEvent(AnalyticsEvent.TapButton.ShowFeatured(screenEvent))

    /**
     * Makes the purchase screen the current source and sends it wrapped with the rental ID's
     * analytics detail, so later tap events are attributed to that screen.
     */
    fun trackRentalPurchaseScreen(rentalId: RentalId) {
        screenEvent = AnalyticsEvent.DisplayScreen.RentalPurchase
        analytics.sendEvent(
            AnalyticsEvent.DisplayScreen.CustomDetailOverride(
                source = screenEvent,
                detail = rentalId.forAnalytics
            )
        )
    }

    /**
     * Sends the top-screen display twice: once to the analytics tracker and once as a Braze
     * screen-view event.
     */
    fun trackRentalTopScreen() {
        screenEvent = AnalyticsEvent.DisplayScreen.RentalTop
        analytics.sendEvent(screenEvent)

        analytics.logBrazeEvent(BrazeEvent.ScreenView.RentalTopScreen)
    }

    private val rentalRepository2 = RentalInteractor()

    /**
     * On success the response is converted to poster items, stored in posters and returned. On
     * failure an empty list is returned and posters is left untouched, so the last successful list
     * stays readable.
     */
    suspend fun fetchPosters(): List<PosterItem> =
        when (val result = rentalRepository2.fetchRentals()) {
            is ApiResult.Success -> {
                val response = result.value as PosterListApiResponse
                // The cast lets the same list instance be both stored in the mutable posters
                // property and returned.
                val list = response.toPosterItems() as MutableList<PosterItem>
                posters = list
                list
            }
            is ApiResult.Failure -> emptyList()
        }

    var posters: MutableList<PosterItem> = ArrayList()
        private set

    /**
     * clear empties the currently held list before the reference is replaced, so any caller still
     * holding the old list sees it empty.
     */
    fun updatePosters(posterListData: MutableList<PosterItem>) {
        posters.clear()
        posters = posterListData
    }

    /**
     * Each call wraps a fresh flow in a new LiveData, so repeated calls produce independent
     * streams.
     */
    fun getProductStatus(productId: ProductId, programId: ProgramId) =
        rentalRepository2.observePostPurchaseProduct(productId, programId).asLiveData()

    fun getEpisodeStatus(episodeId: EpisodeId, programId: ProgramId) =
        rentalRepository2.observePostPurchaseEpisode(episodeId, programId).asLiveData()

    fun getRentalProduct(productId: ProductId) =
        rentalRepository2.observeRentalProduct(productId).asLiveData()

    fun getRentalEpisode(episodeId: EpisodeId): LiveData<ApiResult<*>> {
        Log.d(
            "RentalViewModel",
            "rentalEpisode $episodeId"
        )
        return rentalRepository2.observeRentalEpisode(episodeId).asLiveData()
    }

    /**
     * consumed selects which security-check stream is observed. getOwnedFlow and getAvailableFlow
     * are the true and false forms of the same call, returned as raw flows.
     */
    fun getRentalListLiveData(consumed: Boolean) =
        rentalRepository.observeSecurityCheck(consumed).asLiveData()

    fun getPurchaseFlow() = rentalRepository.observeLoginStatus()

    fun getOwnedFlow() = rentalRepository.observeSecurityCheck(true)

    fun getAvailableFlow() = rentalRepository.observeSecurityCheck(false)

    /**
     * Returns the TvUrlBuilder instance itself, not a built URL.
     */
    fun createUrl() = urls

    /**
     * Throws IndexOutOfBoundsException for any index outside posters, including every index while
     * the list is empty.
     */
    fun getPoster(index: Int) = posters[index]

    private val seriesRepository = ContentRepository()
    /**
     * Holds the last cell passed to selectItem and stays null until the first selection.
     */
    private val selectedItem = MutableStateFlow<CellItems?>(null)

    private val urls = TvUrlBuilder(application.applicationContext)

    private val focusedProgramResolver: ImageUriResolver = ImageUriResolverImpl()
    private val programRepository2 = KidsModeChecker()

    /**
     * Any error ends the recommendation stream. It is posted as a HomeActivityEvent error whose
     * message ends with the AppError code, or with nothing for other throwables. After that, the
     * LiveData simply stops emitting.
     */
    val programLiveData = uriResolver.observeRecommendations().catch {
        EventBus.post(
            HomeActivityEvent.ErrorEvent(
                message = "情報の取得に失敗しました。しばらく経ってから再度お試しください。" + ((it as? AppError)?.retrieveErrorCode() ?: "")
            )
        )
    }.asLiveData()

    fun getUriResolver() = uriResolver

    /**
     * Looks up the shelf by the poster string and returns the success value as a Uri. Any
     * non-success result gives null.
     */
    suspend fun fetchPosterUri(poster: String): Uri? {
        val resolverResult = uriResolver.loadShelfById(poster)
        return if (resolverResult is ApiResult.Success) {
            resolverResult.value as Uri
        } else {
            null
        }
    }

    /**
     * ユーザー状態に応じて番組のステータスを取得し、失敗時はエラーイベントを通知する
     */
    suspend fun observeProgramAccess(programId: ProgramId) {
        // transformLatest cancels the previous program-status stream whenever a new user status
        // arrives, so only the newest membership state drives the output. A failed or null status
        // counts as non-premium. collect suspends the caller until the stream ends or the caller
        // is cancelled.
        rentalRepository.observeSecurityCheck().transformLatest { userStatusResult ->
            val status: UserStatus? = userStatusResult.getOrNull()
            val isPremiumMember = status?.isPremiumMember == true
            // A premium member with no current profile triggers a profile re-selection request
            // before the program status is observed.
            if (isPremiumMember && FodApplication.AppState.currentProfile == null) {
                EventBus.post(ProfileEvent.CheckReSelectProfile(true))
            }
            emitAll(
                seriesRepository.observeProgramStatus(
                    programId,
                    isPremiumMember,
                    programRepository2.isKidsMode()
                )
            )
        }.map { it?.getOrNull() }.catch {
            // The first error ends collection. The AppError codes "(2003)" and "(2010)" each get
            // their own message, and other AppError codes get a retry message with the code
            // appended. Non-AppError throwables get a communication-failure message with no code.
            EventBus.post(
                ShelfRowEvent.ShelfItemErrorEvent(
                    when (it) {
                        is AppError -> {
                            when (val code = it.retrieveErrorCode()) {
                                "(2003)" -> {
                                    "該当のコンテンツは存在しません。$code"
                                }

                                "(2010)" -> {
                                    "この作品の配信は終了しました。$code"
                                }

                                else -> {
                                    "情報の取得に失敗しました。\nしばらく経ってから再度お試しください。$code"
                                }
                            }
                        }

                        else -> {
                            "通信に失敗しました。\nしばらく経ってから再度お試しください。"
                        }
                    }
                )
            )
        }.collect()
    }

    /** The focused program's detail for the detail panel (null when it cannot be fetched). */
    suspend fun getProgramDetail(programId: ProgramId) =
        seriesRepository.observeProgramStatus(programId, false, programRepository2.isKidsMode()).first()?.getOrNull()

    suspend fun resolveFocusedProgram(focusedProgramId: ProgramId) =
        focusedProgramResolver.resolveForFocusedProgram(focusedProgramId)

    /**
     * A selection is emitted only after 300 ms with no newer selectItem call, and a value equal to
     * the last one emitted is skipped. For example, selecting cells A, B and C within 300 ms
     * delivers only C.
     */
    val selectedItemLiveData = selectedItem
        .debounce(300.milliseconds)
        .distinctUntilChanged().asLiveData()

    fun selectItem(itemCell: CellItems) {
        selectedItem.value = itemCell
    }

    fun trackAboutCoinAndPoint() =
        analytics.sendEvent(AnalyticsEvent.TapButton.AboutCoinAndPoint(screenEvent))

    /**
     * Sends the tap and then the UnableToPurchaseCoin dialog event, in that order, on every call.
     */
    fun trackCoinPurchase() {
        analytics.sendEvent(AnalyticsEvent.TapButton.CoinPurchase(screenEvent))
        analytics.sendEvent(AnalyticsEvent.DisplayDialog.UnableToPurchaseCoin)
    }


    /**
     * whichTapped is passed through as the event's integer field. The area is always Genre,
     * whatever the cell.
     */
    fun trackGenreThumbnailTap(genreCell: ShelfGenreCellItem, whichTapped: Int) {
        analytics.sendEvent(
            AnalyticsEvent.TapThumbnail.Genre(
                areaName = AnalyticsAreaName.Genre,
                source = screenEvent,
                genreId = genreCell.genreId,
                integer = whichTapped
            )
        )
    }

    fun trackProgramThumbnailTap(
        programCell: ProgramCellItem,
        whichTapped: Int,
        shelfItem: ShelfItem?
    ) {
        // The area name is derived from the shelf item, so without one nothing is sent.
        if (shelfItem == null) return
        analytics.sendEvent(
            AnalyticsEvent.TapThumbnail.Program(
                areaName = AnalyticsAreaName.fromShelfItem(shelfItem),
                screen = screenEvent,
                programId = programCell.programId,
                episodeId = programCell.episodeId,
                index = whichTapped
            )
        )
    }

    /**
     * Sends the same Program thumbnail event as trackProgramThumbnailTap, built from the ranking
     * cell's program and episode IDs.
     */
    fun trackRankingThumbnailTap(
        programCell: RankingProgramCellItem,
        whichTapped: Int,
        shelfItem: ShelfItem?
    ) {
        if (shelfItem == null) return
        analytics.sendEvent(
            AnalyticsEvent.TapThumbnail.Program(
                areaName = AnalyticsAreaName.fromShelfItem(shelfItem),
                screen = screenEvent,
                programId = programCell.programId,
                episodeId = programCell.episodeId,
                index = whichTapped
            )
        )
    }

    /**
     * レンタルのイベントを会員番号と共に送信する
     * @param rentalId レンタル対象のID
     * @param programTitle 番組タイトル
     */
    fun recordRental(
        rentalId: RentalId,
        programTitle: String
    ) {
        // Runs in viewModelScope, so the work is cancelled if the view model is cleared first. The
        // membership value is obtained as an argument before sendEvent runs.
        viewModelScope.launch {
            analytics.sendEvent(
                AnalyticsEvent.Rental(
                    rentalId = rentalId,
                    programTitle = programTitle
                ),
                rentalRepository.refreshMembership()
            )
        }
    }
}
