/*
 * ViewModel for the top part of the home screen. It sends analytics events for screen display and
 * thumbnail or button taps, and it loads cast, program, special, shelf and banner data from
 * several repositories. Load failures are not thrown; they become error messages posted on
 * EventBus, and the one-shot loaders then return null. Shelf paging uses shelfItems as a list the
 * caller fills. shelfIndex is a cursor into that list: nextShelfItem advances it, removeShelfItem
 * adjusts it, and resetShelfIndex restores it. Focus changes passed to updateFocusCount drive the
 * loggedInState LiveData, and selected cells pass through a debounced StateFlow.
 */
package app.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.MutableLiveData
import app.account2.AccountRepository
import app.core.AnalyticsTracker
import app.core.AuthRepository
import app.core.ContentRepository
import app.core.GeoRepository
import app.core.KidsModeChecker
import app.core.LinkNavigator
import app.core.MyListUseCase
import app.core.ProfileRepository
import app.core.ShelfRepository
import app.ids.EventBus
import app.image.ImageUriResolverImpl
import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.data.api.rental.PosterListApiResponse
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsAreaName
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.auth.geo.DraveRoData
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.HomeActivityEvent
import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.HistoryCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.LiveCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.MissedTransmissionCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramBasedCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.RankingProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.RecommendationCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ShelfGenreCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.SpecialCellItem
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import jp.co.dorneren.fodviewer.tv.model.program.TopVideoBannerData

/**
 * Home 上段 ViewModel。
 */
class HomeTopViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Gives the security-check flow used by observeLoggedInState and the user status that
     * observeProgram reads.
     */
    private val homeRepository = AuthRepository(application.applicationContext)
    /**
     * Public, and also used here by observeShelvesFlow and fetchTopContent.
     */
    val rentalRepository = ShelfRepository(application.applicationContext)
    private val analytics = AnalyticsTracker()
    private val contentRepository = ContentRepository()
    private val draveRoRepository = GeoRepository()
    private val appSettingsStore = AccountRepository()
    private val linkNavigator = LinkNavigator()
    private val imageUriResolver: ImageUriResolver = ImageUriResolverImpl()
    private val shelfRepository = MyListUseCase(application.applicationContext)
    /**
     * A null value means nothing is selected. Nulls are dropped downstream, so clearing never
     * reaches observers.
     */
    private val selectedItemState = MutableStateFlow<CellItems?>(null)
    /**
     * A cell reaches observers only if it stays selected for 300 ms, so fast focus moves collapse
     * to the last cell. Because null is filtered before distinctUntilChanged, the sequence A,
     * clear, A emits A only once. asLiveData collects only while the LiveData has observers.
     */
    private val debouncedItems = selectedItemState
        .debounce(300.milliseconds)
        .filterNotNull()
        .distinctUntilChanged()
        .asLiveData()
    private val posterRepository = ProfileRepository()
    private val homeTopScreenLazy = lazy { AnalyticsEvent.DisplayScreen.HomeTop }
    /**
     * Resolved on first use through the lazy delegate and then reused for every event on this
     * screen.
     */
    private val homeTopScreen by homeTopScreenLazy
    var shelfItems: MutableList<ShelfItem> = mutableListOf()
    private val appContext = application.applicationContext
    private val kidsModeManager = KidsModeChecker()
    val isKidsMode: Boolean
        get() = kidsModeManager.isKidsMode()
    /**
     * Cursor for nextShelfItem. Starting at 3 means entries 0 to 2 of shelfItems are never handed
     * out by it.
     */
    private var shelfIndex = 3
    /**
     * Counts focus gains and is capped at 3. After the cap is reached, it counts down on each
     * loss.
     */
    private var focusCount = 0
    private var focusLimitReached = false
    /**
     * Set the first time false is posted from updateFocusCount. Nothing here sets it back to
     * false.
     */
    var hasShown = false
        private set
    /**
     * Only updateFocusCount writes this, and its values come from focus changes alone.
     */
    private val loggedInState = MutableLiveData(false)

    fun getLoggedInState(): MutableLiveData<Boolean> = loggedInState
    /**
     * The same object as loggedInState, used for writes.
     */
    private var loggedInStateHolder = loggedInState

    /**
     * Trace: three gains give counts 1, 2 and 3 and each posts true. Losses then give 2 (true), 1
     * (true) and 0 (false). Before the cap, the first loss posts false while the count stays the
     * same, and later losses post true. postValue is asynchronous, so of several quick posts only
     * the last may be seen.
     */
    fun updateFocusCount(isFocused: Boolean) {
        if (isFocused) {
            // フォーカスを獲得したら 1 加算
            focusCount += 1
            // Clamps the count, so more than three gains still need exactly three losses to drain
            // it.
            if (focusCount >= 3) {
                focusCount = 3
                focusLimitReached = true
            }
        } else {
            if (focusLimitReached) {
                // 上限到達後のロスト: 1 減算
                focusCount -= 1
                // The count stays at 0 afterwards, so the next gains start again from 1.
                if (focusCount <= 0) {
                    focusLimitReached = false
                    hasShown = true
                    loggedInStateHolder.postValue(false)
                    return
                }
            } else {
                // 3回未満でのロスト: 即 false（一度のみ）
                if (!hasShown) {
                    hasShown = true
                    loggedInStateHolder.postValue(false)
                    return
                }
            }
        }
        // Reached by every gain, by losses that leave a positive count, and by losses before the
        // cap once hasShown is true.
        loggedInStateHolder.postValue(true)
    }

    fun onDisplayed() {
        // Kids mode swaps the screen event. The second event below is logged in both modes.
        if (isKidsMode) {
            analytics.trackEvent(AnalyticsEvent.DisplayScreen.KidsTop)
        } else {
            analytics.trackEvent(homeTopScreen)
        }
        analytics.logBrazeEvent(BrazeEvent.ScreenView.HomeTopScreen)
    }

    fun trackGenreTap(
        item: ShelfGenreCellItem,
        index: Int,
        shelfItem: ShelfItem?,
    ) {
        analytics.trackEvent(
            AnalyticsEvent.TapThumbnail.Genre(
                AnalyticsAreaName.Genre,
                homeTopScreen,
                item.genreId,
                index,
                shelfItem?.recommendedShelfId,
            ),
        )
    }

    fun trackProgramTap(
        item: ProgramBasedCellItem,
        index: Int,
        shelfItem: ShelfItem?,
    ) {
        // Without a shelf there is no area or shelf id, so no event is sent. trackGenreTap instead
        // sends a null shelf id.
        if (shelfItem == null) return
        // Only these four cell types carry an episode id. Any other ProgramBasedCellItem is
        // reported with null.
        val episodeId = when (item) {
            is ProgramCellItem -> item.episodeId
            is HistoryCellItem -> item.episodeId
            is MissedTransmissionCellItem -> item.episodeId
            is LiveCellItem -> item.episodeId
            else -> null
        }
        analytics.trackEvent(
            AnalyticsEvent.TapThumbnail.ProgramRecommendShelf(
                AnalyticsAreaName.fromShelfItem(shelfItem, isKidsMode),
                homeTopScreen,
                item.programId,
                episodeId,
                index,
                shelfItem.recommendedShelfId,
            ),
        )
    }

    fun trackSpecialTap(
        item: SpecialCellItem,
        index: Int,
    ) {
        analytics.trackEvent(
            AnalyticsEvent.TapThumbnail.Special(
                AnalyticsAreaName.Special,
                homeTopScreen,
                item.specialId,
                item.title,
                index,
            ),
        )
    }

    fun trackCastTap(
        item: CastCellItem,
        index: Int,
    ) {
        // specId と reqId が揃っている場合のみレコメンド経由として扱う
        val sourceArea = if (!item.specId.isNullOrBlank() && !item.reqId.isNullOrBlank()) {
            // Reports the cast view before the tap event, and only in the recommendation case.
            linkNavigator.reportCastView(
                item.castId,
                item.specId,
                item.reqId,
                appContext,
            )
            AnalyticsAreaName.CastRecommendation
        } else {
            AnalyticsAreaName.Cast
        }

        analytics.trackEvent(
            AnalyticsEvent.TapThumbnail.Cast(
                sourceArea,
                homeTopScreen,
                item.castId,
                item.name,
                index,
            ),
        )
    }

    fun trackRankingTap(
        item: RankingProgramCellItem,
        index: Int,
        shelfItem: ShelfItem?,
    ) {
        // As in trackProgramTap, a missing shelf suppresses the event.
        if (shelfItem == null) return
        analytics.trackEvent(
            AnalyticsEvent.TapThumbnail.ProgramRecommendShelf(
                AnalyticsAreaName.fromShelfItem(shelfItem, isKidsMode),
                homeTopScreen,
                item.programId,
                item.episodeId,
                index,
                shelfItem.recommendedShelfId,
            ),
        )
    }

    fun trackShowFeaturedTap() {
        analytics.trackEvent(AnalyticsEvent.TapButton.ShowFeatured(homeTopScreen))
    }

    fun trackSeeMoreTap() {
        analytics.trackEvent(AnalyticsEvent.TapButton.SeeMore(homeTopScreen))
    }

    fun setSelectedItem(item: CellItems) {
        // StateFlow ignores a value equal to the current one, so selecting the same cell again
        // causes no new emission.
        selectedItemState.value = item
    }

    fun clearSelectedItem() {
        selectedItemState.value = null
    }

    fun resetShelfIndex() {
        shelfIndex = 3
    }

    fun observeLoggedInState() = homeRepository.observeSecurityCheck(false)

    // 前回の判定から 60 分以内なら保存済みの結果を使う
    suspend fun checkIsJapan(): Boolean {
        val data = FodApplication.AppState.draveRoData
        // Example: a check stored at 10:00 is reused up to 10:59. At 11:00 or later it is fetched
        // again, because the comparison is strict.
        if (data != null && data.lastCheckDateTime?.plusMinutes(60L)!! > LocalDateTime.now()) {
            return data.isJapan
        }
        val japan = draveRoRepository.fetchGeo()
        // Stored in the process-wide AppState, so every caller shares this cached result and its
        // time.
        FodApplication.AppState.draveRoData = DraveRoData(japan, LocalDateTime.now())
        return japan
    }

    /**
     * Takes only the first value. getOrThrow turns a failed result into an exception. catch posts
     * the message and ends the flow, so the call then returns null.
     */
    suspend fun observeCast(item: CastCellItem) =
        contentRepository.observeCast(item.castId)
            .map { it?.getOrThrow() }
            .catch { e ->
                val message = when (e) {
                    is AppError -> {
                        // Code "(1030)" selects the not-found message. Every AppError message has
                        // its code string appended.
                        when (val code = e.retrieveErrorCode()) {
                            "(1030)" -> "該当のコンテンツは存在しません。" + code
                            else -> "情報の取得に失敗しました。\nしばらく経ってから再度お試しください。" + code
                        }
                    }
                    else -> "情報の取得に失敗しました。\nしばらく経ってから再度お試しください。"
                }
                EventBus.post(ShelfRowEvent.ShelfItemErrorEvent(message))
            }
            .firstOrNull()

    /**
     * Each new security-check result restarts the program-status lookup with the current premium
     * flag. The premium flag is false when there is no status. Only the first program value is
     * returned.
     */
    suspend fun observeProgram(item: ProgramId) =
        homeRepository.observeSecurityCheck()
            .flatMapLatest { result ->
                val status = result.getOrNull() as UserStatus?
                contentRepository.observeProgramStatus(
                    item,
                    status?.isPremiumMember ?: false,
                    kidsModeManager.isKidsMode(),
                )
            }
            .map { it?.getOrThrow() }
            .catch { e ->
                val message = when (e) {
                    is AppError -> {
                        // Codes "(2010)" and "(2003)" get their own messages. Other errors that
                        // are not AppError use the communication-failure text without a code.
                        when (val code = e.retrieveErrorCode()) {
                            "(2010)" -> "この作品の配信は終了しました。" + code
                            "(2003)" -> "該当のコンテンツは存在しません。" + code
                            else -> "情報の取得に失敗しました。\nしばらく経ってから再度お試しください。" + code
                        }
                    }
                    else -> "通信に失敗しました。\nしばらく経ってから再度お試しください。"
                }
                EventBus.post(ShelfRowEvent.ShelfItemErrorEvent(message))
            }
            .firstOrNull()

    /**
     * Each value from the input flow reloads the shelves, and the value itself is ignored. An
     * error goes to the screen-level HomeActivityEvent and ends the flow, so no further reloads
     * follow.
     */
    fun observeShelvesFlow(loggedInState: Flow<*>) =
        loggedInState
            .flatMapLatest {
                rentalRepository.observeShelves(appContext, kidsModeManager.isKidsMode())
            }
            .catch { e ->
                val message =
                    "情報の取得に失敗しました。\nしばらく経ってから再度お試しください。" +
                        ((e as? AppError)?.retrieveErrorCode() ?: "")
                EventBus.post(HomeActivityEvent.ErrorEvent(message))
            }

    fun removeShelfItem(item: ShelfItem) {
        // Removing an item whose index is below shelfIndex shifts the list left, so shelfIndex
        // moves back by one.
        val index = shelfItems.indexOf(item)
        // Example: with shelfIndex at 3, removing index 1 gives shelfIndex 2, so the item that was
        // at 3 is still the next one. An item not in the list gives -1 and changes nothing. With
        // duplicates, indexOf and remove both act on the first match.
        if (index in 0 until shelfIndex) shelfIndex--
        shelfItems.remove(item)
    }

    fun nextShelfItem(): ShelfItem? {
        // An empty list has lastIndex -1, so this returns null.
        return if (shelfIndex <= shelfItems.lastIndex) {
            val item = shelfItems[shelfIndex]
            shelfIndex++
            item
        } else {
            null
        }
    }

    fun getDebouncedItems() = debouncedItems

    suspend fun observeProgramCast(item: ProgramId) =
        imageUriResolver.resolve(item)

    suspend fun loadSpecial(item: SpecialCellItem) =
        contentRepository.observeSpecial(item.specialId)
            .map { it?.getOrThrow() }
            .catch { e ->
                val message = when (e) {
                    is AppError -> {
                        when (val code = e.retrieveErrorCode()) {
                            "(1030)" -> "該当のコンテンツは存在しません。" + code
                            else -> "情報の取得に失敗しました。\nしばらく経ってから再度お試しください。" + code
                        }
                    }
                    else -> "情報の取得に失敗しました。\nしばらく経ってから再度お試しください。"
                }
                EventBus.post(ShelfRowEvent.ShelfItemErrorEvent(message))
            }
            .firstOrNull()

    /**
     * The same bound that nextShelfItem checks, so a true value means the next call returns an
     * item.
     */
    val hasNextShelfItem: Boolean
        get() = shelfIndex <= shelfItems.lastIndex

    suspend fun resolveFocusedProgramImage(item: ProgramId) =
        imageUriResolver.resolveForFocusedProgram(item)

    /**
     * A failed fetch gives an empty poster list instead of an error event.
     */
    suspend fun loadPosters() =
        when (val result = kidsModeManager.fetchSeries()) {
            is ApiResult.Success -> (result.value as PosterListApiResponse).posterlist
            is ApiResult.Failure -> emptyList()
        }

    fun openRecommendation(item: RecommendationCellItem, context: Context) {
        linkNavigator.reportProgramView(
            item.programId,
            item.programId.specId.orEmpty(),
            item.reqId,
            context,
        )
    }

    suspend fun fetchTopContent() = rentalRepository.loadAll()

    /**
     * 上段のループバナー: 動画バナー (CMS#1250)、キッズモードではポスター。どちらも最大10件、取得失敗は空。
     */
    val activeLoopingVideoCms: Flow<List<TopVideoBannerData>> = flow {
        // A cold flow: each collector runs the fetch again, and each run emits one list.
        if (!isKidsMode) {
            when (val result = fetchTopContent()) {
                is ApiResult.Success -> emit(result.value.trailer.take(10).map {
                    TopVideoBannerData(it.programId, it.videoUrl, resolveFocusedProgramImage(it.programId), it.imageUrl)
                })
                is ApiResult.Failure -> emit(emptyList())
            }
        } else {
            // Kids mode wraps each poster's linkId as a program id and has no video URL. The image
            // comes from the same resolver as observeProgramCast.
            emit(loadPosters().take(10).map { ProgramId(it.linkId).let { id -> TopVideoBannerData(id, null, observeProgramCast(id)) } })
        }
    }

    /**
     * Delegates to MyListUseCase.getProgramCount.
     */
    suspend fun fetchShelfItems() = shelfRepository.getProgramCount()
}
