/*
 * Builds the home screen's side-tab list as a flow and holds login, notice and tab-panel state as
 * LiveData for the screen to observe. loadHomeTabs picks a kids or regular branch, then combines a
 * content-repository flow with the caller's login flow. On each combined value it rebuilds the
 * whole list in a fixed order: base tabs, then genre or shelf tabs, then the rental section. The
 * genre and rental helpers suspend to read one value from further repository flows while the list
 * is built. The track methods send tap events tagged with the home-top screen.
 */
package app.home

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.core.AnalyticsTracker
import app.core.AuthRepository
import app.core.ContentRepository2
import app.core.KidsModeChecker
import app.core.TvUrlBuilder

import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.genre.GenreAttributes
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.genre.GenreListApiResponse
import jp.co.dorneren.fodviewer.tv.model.search.SearchConditionResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfType
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTabUiModel
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus

import kotlinx.coroutines.flow.Flow

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.distinctUntilChanged

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    private val urlBuilder = TvUrlBuilder(application.applicationContext)
    private val userRepository = AuthRepository(application.applicationContext)
    private val analytics =
        AnalyticsTracker()
    private val contentRepository = ContentRepository2(application.applicationContext)
    /**
     * Starts as true before any status is known. Assignments through value must run on the main
     * thread, as LiveData requires.
     */
    val loggedInLiveData = MutableLiveData<Boolean>(true)
    val homeTopScreen: AnalyticsEvent.DisplayScreen.HomeTop by lazy { AnalyticsEvent.DisplayScreen.HomeTop }

    /** Whether My Page has notices not read yet (HomeTabEvent.NoticeState). */
    val noticeState = MutableLiveData<Boolean>(false)

    /** True while the side tabs are open (labels shown); false when folded to the icon bar. */
    private val tabListShown = MutableLiveData<Boolean>(true)

    fun isTabListShown(): LiveData<Boolean> = tabListShown

    fun setTabListShown(shown: Boolean) {
        tabListShown.value = shown
    }

    // キッズモードかどうかのチェッカー
    private val kidsModeChecker: KidsModeChecker = KidsModeChecker()

    fun createUrl(): TvUrlBuilder {
        return urlBuilder
    }

    /**
     * Suspends for a single status check, whereas getAccountFlow exposes the repository's observed
     * stream, called with false.
     */
    suspend fun fetchUserStatus(): ApiResult<UserStatus> {
        return userRepository.checkUserStatus()
    }

    fun getAccountFlow(): Flow<ApiResult<UserStatus>> = userRepository.observeSecurityCheck(false)

    /**
     * Nullable only because LiveData.value is, and it holds true until setLoggedIn changes it.
     */
    val isLoggedIn: Boolean?
        get() = loggedInLiveData.value

    // キッズ用のタブを構築したかどうか
    var isKidsMode = false
        /**
         * Only loadHomeTabs writes this, so it records the branch taken by the latest call rather
         * than the checker's current answer.
         */
        private set

    fun trackLoginTap() {
        analytics.trackEvent(AnalyticsEvent.TapButton.Login(homeTopScreen))
    }
    fun trackNotificationTap(title: String) {
        analytics.trackEvent(AnalyticsEvent.TapButton.Notification(homeTopScreen))
    }
    fun trackPremiumRegisterTap() {
        analytics.trackEvent(AnalyticsEvent.TapButton.HomeTopPremiumRegister(homeTopScreen))
    }
    fun trackSignUpTap() {
        analytics.trackEvent(AnalyticsEvent.TapButton.SignUp(homeTopScreen))
    }

    fun setLoggedIn(value: Boolean) {
        loggedInLiveData.value = value
    }

    /**
     * The kids branch needs both a kids-mode answer and a non-null context, and context is not
     * otherwise read. combine emits once both sources have a value, then again on each new value
     * of either. distinctUntilChanged drops a rebuilt list equal to the last one, and flowOn runs
     * the building, including the suspending helpers, on the IO dispatcher.
     */
    fun loadHomeTabs(
        loggedInState: Flow<Boolean>,
        context: Context?
    ): Flow<List<HomeTabUiModel>> {
        return if (kidsModeChecker.isKidsMode() && context != null) {
            // キッズ用のタブを構築する
            isKidsMode = true
            contentRepository.observeGenres()
                .combine(loggedInState) { genreListResult, isLoggedIn ->
                    val genreList = genreListResult.dataOrNull<SearchConditionResponse>()
                    // Takes the categories of the genre whose id is "KF". If the result has no
                    // data or that genre is absent, this is null and the shelf section is left out
                    // entirely, header included.
                    val shelfItemsList = genreList?.genres
                        ?.firstOrNull({ it.id == "KF" })?.category
                        ?.map({ it.toShelfItem() })

                    buildList {
                        // タブの順番を定義する
                        addBaseTabs(addTo = this)
                        // 動画見放題のジャンルのタブを追加する
                        addShelfItemTabs(addTo = this, shelfItems = shelfItemsList)
                        // レンタルタブを追加
                        addRentalTab(addTo = this, loggedIn = isLoggedIn)
                    }

                }.distinctUntilChanged()
                .flowOn(Dispatchers.IO)
        } else {
            // 大人用のタブを構築する
            isKidsMode = false
            // The regular branch reads genres from observeSeries and uses addGenreTabs instead of
            // shelf tabs.
            contentRepository.observeSeries()
                .combine(loggedInState) { genreListResult, isLoggedIn ->
                    val genreList = genreListResult.dataOrNull<GenreListApiResponse>()?.genres
                    buildList {
                        // タブの順番を定義する
                        addBaseTabs(addTo = this)
                        // 動画見放題のジャンルのタブを追加する
                        addGenreTabs(addTo = this, genreList = genreList)
                        // レンタルタブを追加
                        addRentalTab(addTo = this, loggedIn = isLoggedIn)
                    }
                }.distinctUntilChanged()
                .flowOn(Dispatchers.IO)
        }
    }

    /**
     * Home, Search and MyList come first, then Account, whose shouldShowNotice is set true here
     * whatever noticeState holds.
     */
    private fun addBaseTabs(addTo: MutableList<HomeTabUiModel>) {
        addTo.addAll(
            listOf(HomeTab.Home, HomeTab.Search, HomeTab.MyList)
                // ここでHomeTab -> HomeTabItemに変換しておく
                .map { it.toHomeTabItem() }
                // ここでHomeTabUiModelに変換しておく
                .map { HomeTabUiModel.TabItem(it) }
        )
        // アカウントタブをいれる
        addTo.add(
            HomeTab.Account.toHomeTabItem().apply {
                shouldShowNotice =
                    true
            }.let {
                HomeTabUiModel.TabItem(it)
            })
    }

    /**
     * A null list adds nothing, while an empty list adds the header alone. Each genre is flagged
     * live when its id appears in the first favorites result. For example, genres A, B and C with
     * favorites [B] give three tabs, and only B shows live.
     */
    private suspend fun addGenreTabs(
        addTo: MutableList<HomeTabUiModel>,
        genreList: List<GenreAttributes>?
    ) {
        genreList?.let {
            // 動画見放題ヘッダーのタブを追加する
            addTo.add(HomeTabUiModel.Header("動画見放題"))

            // perkZoo 情報を取得する
            val perkZoo = contentRepository.observeFavorites().firstOrNull()
                ?.dataOrNull<GenreListApiResponse>()?.genres
            // A missing or failed favorites result falls back to an empty list, so no tab is
            // flagged live.
            val perkZooList = perkZoo?.map { it.genreId } ?: emptyList()

            it
                .asSequence()
                .map { gnr -> HomeTab.Genre(gnr.genreId, gnr.genreName) }
                .map {
                    it.toHomeTabItem().apply {
                        shouldShowLive = it.id in perkZooList // ライブ表示をするジャンルかどうか指定
                    }
                }
                .map { genreItem ->
                    HomeTabUiModel.TabItem(genreItem)

                }
                .let { genreTabs -> addTo.addAll(genreTabs) }
        }
    }

    /**
     * Poster and history shelves are skipped. For example, [POSTER, X, HISTORY, Y] yields the
     * header followed by tabs for X and Y, and the shelf id's raw value becomes the genre id.
     */
    private suspend fun addShelfItemTabs(
        addTo: MutableList<HomeTabUiModel>,
        shelfItems: List<ShelfItem>?
    ) {
        // Only null stops the header. An empty list, or one left empty by the filter, still adds
        // it.
        if (shelfItems == null) return

        // 動画見放題ヘッダーのタブを追加する（区切り用の「動画見放題」見出し）
        addTo.add(HomeTabUiModel.Header("動画見放題"))

        // ShelfItem を HomeTab.Genre に変換してタブにする
        shelfItems
            // ポスターと履歴の棚を除外する
            .filter { it.shelfType != ShelfType.POSTER && it.shelfType != ShelfType.HISTORY }
            .asSequence()
            .map { HomeTab.Genre(GenreId(it.shelfId.rawId), it.title) }
            .map { it.toHomeTabItem() }
            .map { HomeTabUiModel.TabItem(it) }
            .let {
                addTo.addAll(it)
            }
    }

    /**
     * Checks kids mode again and returns at once, so a kids list never gets a rental section.
     * Otherwise the header and Rental tab are added, and the balance banner is added only when
     * logged in.
     */
    private suspend fun addRentalTab(addTo: MutableList<HomeTabUiModel>, loggedIn: Boolean) {
        if (kidsModeChecker.isKidsMode()) return

        // ヘッダーのタブを追加する
        addTo.add(HomeTabUiModel.Header("レンタル"))
        addTo.add(HomeTabUiModel.TabItem(HomeTab.Rental.toHomeTabItem()))

        // 残高バナーを追加
        if (loggedIn) {
            // Reads only the first emission, and a result without UserStatus data leaves the
            // banner out.
            val userStatus = userRepository.observeSecurityCheck().firstOrNull()?.dataOrNull<UserStatus>()
            userStatus?.let {
                addTo.add(HomeTabUiModel.RentalBalanceBanner(it))
            }
        }
    }

}
