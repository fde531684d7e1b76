/*
 * Shows one program's detail screen from the programId extra, and finishes at once when that extra
 * is absent. onCreate starts loading the section tabs and the user status in parallel coroutines,
 * then observes the program through loadProgram. Each program emission runs showSeries: it fills
 * the title and the top detail, installs the tab adapter and selects the initial tab.
 * showTabContent builds the list and the page buttons for a tab in a coroutine. isBuildingTab
 * holds the tab locks until that build finishes, and shownTab skips a rebuild of the tab already
 * on screen. currentEpisode decides whether the top area shows the series or an episode. Adapters
 * and callbacks call the internal focus methods to move focus between the detail, the tabs, the
 * list, the pagination row and the recommendations.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.ResourceIds2
import app.pagination.CastItem
import app.pagination.ContentItem
import app.pagination.EpisodeItem
import app.pagination.PackItem
import app.pagination.SeriesItem
import app.pagination.SeriesListAdapter
import app.pagination.SeriesListController
import app.pagination.SeriesPaginationAdapter
import app.pagination.SpecialItem
import app.profile2.ProfileViewModel
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.ActivitySeriesDetailBinding
import jp.co.dorneren.fodviewer.tv.databinding.ViewSeriesDetailEpisodeBinding
import jp.co.dorneren.fodviewer.tv.databinding.ViewSeriesDetailSeriesBinding
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.SeriesFetchData
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.cast.CastDetailActivity
import jp.co.dorneren.fodviewer.tv.ui.player.PlayerActivity
import jp.co.dorneren.fodviewer.tv.ui.special.SpecialDetailActivity
import jp.co.dorneren.fodviewer.tv.ui.splash.EventHandleActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import seriesdetail.EpisodeDetailBinder
import seriesdetail.SeriesDetailBinder
import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrDefault
import splitties.bundle.bundleOrNull
import splitties.bundle.putExtras
import splitties.bundle.withExtras
import util.ViewUtils
import yj.ApiErrorDialogViewModel
import java.util.UUID

/**
 * 作品詳細画面。
 * 上に作品・エピソードの詳細（DetailView）、左にタブ（SeriesTabAdapter）、右にタブの一覧、下におすすめを表示する
 * （activity_series_detail）。イベント、コルーチン、キー操作は ui/series の各部品に分けてある。
 * binding の名前と役割: detailRecycler = タブメニュー、recommendList = 一覧、episodeList = ページ送り
 * （app.pagination.SeriesListController と同じ）、recommendView = おすすめ。
 */
class SeriesDetailActivity : EventHandleActivity() {

    /**
     * programId is nullable so that onCreate can tell a missing program apart and finish the
     * activity.
     */
    object ExtrasSpec : BundleSpec() {
        /** 開く作品 */
        var programId: ProgramId? by bundleOrNull()
        /** 開くエピソード */
        var episodeId: EpisodeId? by bundleOrNull()
        /** 一覧の配信開始日（もうすぐ配信開始の作品） */
        var startDate: String? by bundleOrNull()
        /** 再生画面から開いたとき true */
        var fromPlayer: Boolean by bundleOrDefault(false)
    }

    internal lateinit var binding: ActivitySeriesDetailBinding
    internal val seriesDetailViewModel: SeriesDetailViewModel by viewModels()
    internal val profileViewModel: ProfileViewModel by viewModels()
    internal val apiErrorDialogViewModel: ApiErrorDialogViewModel by viewModels()
    /**
     * A getter, so every access reads the single application-wide timer rather than a copy.
     */
    internal val screenSaverTimer get() = FodApplication.AppState.screenSaverTimer
    /**
     * Lazy because binding is set only in onCreate. Building the controller earlier would touch an
     * uninitialised lateinit.
     */
    internal val seriesListController by lazy { SeriesListController(binding) }

    /** 詳細から下キーでタブメニューへ移るとき TabMenuCallback が立てる */
    internal var tabMenuFocus = false
    /** ページ送りで最後にフォーカスのあった位置 */
    internal var paginationPosition = 0
    /** 最後に受け取ったユーザー状態 */
    internal var userStatus: UserStatus? = null
    /**
     * Written only by applyMembership.
     */
    private var isLoggedIn = false

    private lateinit var programId: ProgramId
    private var currentEpisode: EpisodeId? = null
    /**
     * Kept so that loadProgram can detach its old observer first. Without that step, each reload
     * would add one more observer and showSeries would run once per observer.
     */
    private var programLiveData: LiveData<SeriesFetchData?>? = null
    /**
     * Kept for the same reason for the episode detail: only the newest episode request keeps an
     * observer.
     */
    private var episodeLiveData: LiveData<*>? = null
    private var seriesData: SeriesFetchData? = null
    /**
     * selectedTab is the tab the user chose. shownTab is the tab whose list is built. Clearing
     * shownTab makes showTabContent rebuild the list even for the same tab.
     */
    private var selectedTab: TabLabel? = null
    private var shownTab: TabLabel? = null
    /** タブの中身を組み立てている間はタブの選択とキー入力を止める */
    private var isBuildingTab = false
    private var tabBottomFocused = false
    /** 一覧から下キーで離れるところ */
    private var movingDown = false
    /**
     * One random id per activity instance, passed to every buildSectionItems call so that all tab
     * builds share it.
     */
    private val episodeListAnalyticsUuid = UUID.randomUUID().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, ResourceIds2.layoutSeriesDetail)
        binding.lifecycleOwner = this
        binding.setSeriesDetailHandler(seriesDetailViewModel)
        // The block sets currentEpisode as a side effect and returns programId, which may be null.
        val id = withExtras(ExtrasSpec) { currentEpisode = episodeId; programId }
        // Returning right after finish keeps the rest of onCreate from using the lateinit
        // programId.
        if (id == null) {
            finish()
            return
        }
        programId = id
        seriesDetailViewModel.setProgramDetailScreen(programId)
        // Every back press builds a new BackPressCallback and gives it the dispatcher callback.
        onBackPressedDispatcher.addCallback(this) { BackPressCallback(this@SeriesDetailActivity)(this) }
        binding.detailRecycler.layoutManager = LinearLayoutManager(this)
        seriesDetailViewModel.getItemsLiveData().observe(this) { ListResponseHandler(this)(it) }
        // The tab and user-status loads run as separate coroutines with no order between them or
        // with loadProgram.
        lifecycleScope.launch { seriesDetailViewModel.loadSectionTabs(programId) }
        lifecycleScope.launch { loadUserStatusCoroutine() }
        loadProgram()
        // Only an episode passed in the extras replaces the series detail at the top.
        currentEpisode?.let { updateCurrentEpisode(it) }
    }

    /** 作品の詳細を（もう一度）読み、画面を組み立てる */
    private fun loadProgram() {
        programLiveData?.removeObservers(this)
        programLiveData = seriesDetailViewModel.getProgramLiveData(programId, false, false).also { liveData ->
            liveData.observe(this) { data -> if (data != null) lifecycleScope.launch { showSeries(data) } }
        }
    }

    private suspend fun showSeries(data: SeriesFetchData) {
        // If the data has no programDetail, seriesData is left unchanged and the screen is not
        // rebuilt.
        val detail = data.programDetail ?: return
        seriesData = data
        seriesDetailViewModel.trackProgramDetailScreen(programId, detail.metadata.title)
        binding.titleText.text = detail.metadata.title
        // When an episode is current, updateCurrentEpisode owns the top area, so the series detail
        // is not inflated over it.
        if (currentEpisode == null) showSeriesDetail(data)
        val tabs = seriesDetailViewModel.buildAvailableTabs(data)
        val firstTab = seriesDetailViewModel.resolveInitialTab(currentEpisode ?: EpisodeId.NONE, data)
        // Cleared before selectTab so that a reload rebuilds the list even when the initial tab
        // matches the one already shown.
        shownTab = null
        // The adapter's highlighted tab is the entry in tabs whose title matches firstTab. If no
        // entry matches, firstTab itself is used.
        binding.detailRecycler.adapter = SeriesTabAdapter(this, tabs, tabs.firstOrNull { it.title == firstTab.title } ?: firstTab)
        selectTab(firstTab)
    }

    private fun showSeriesDetail(data: SeriesFetchData) {
        val detail = data.programDetail ?: return
        // Inflated unattached and then swapped in after removeAllViews, so detailView always holds
        // exactly one detail.
        val seriesBinding = ViewSeriesDetailSeriesBinding.inflate(layoutInflater, binding.detailView, false)
        seriesBinding.lifecycleOwner = this
        seriesBinding.setViewModel(seriesDetailViewModel)
        seriesBinding.setProgramMetadata(detail.metadata)
        seriesBinding.favoriteButton.setOnClickListener { seriesDetailViewModel.addProgramToMyList(detail.metadata.programId, detail.metadata.title) }
        binding.detailView.removeAllViews()
        binding.detailView.addView(seriesBinding.root)
        SeriesDetailBinder(seriesBinding, detail, true).apply {
            setListener(TabMenuCallback(this@SeriesDetailActivity))
            bindSeries()
        }
    }

    override fun handleEvent(event: Event) = EventHandler(this).invoke(event)

    // --- ユーザー状態・プロファイル ---

    internal fun applyMembership(loggedIn: Boolean) {
        isLoggedIn = loggedIn
    }

    internal fun applyUserStatus(status: UserStatus) {
        userStatus = status
    }

    /** ユーザー状態が変わったとき、reload なら作品を読み直す */
    internal fun updateUserStatus(reload: Boolean) {
        // With reload false, the stored state is kept and nothing is reloaded.
        if (reload) loadProgram()
    }

    /** プロファイルを選び直す: 初期プロファイルを読み、準備ができたらホームへ */
    internal suspend fun reloadProfileContent() {
        // DataLoader finishes first. Each membership value that the flow emits is then passed to a
        // new HomeNavigator.
        DataLoader(this).load()
        profileViewModel.loadMembershipNumber().collect { HomeNavigator(this).navigate(it) }
    }

    // --- エピソード・再生 ---

    internal fun getCurrentEpisodeId(): EpisodeId? = currentEpisode

    /** エピソードの詳細を上に出し、その設定（吹替・字幕）を覚える */
    internal fun updateCurrentEpisode(episodeId: EpisodeId?) {
        // Stored before the null check, so a null argument clears the current episode without
        // changing the detail view.
        currentEpisode = episodeId
        if (episodeId == null) return
        lifecycleScope.launch { seriesDetailViewModel.updateCurrentEpisode(episodeId) }
        // Detaches the previous episode's observer, so a slower earlier request cannot take over
        // the top area.
        episodeLiveData?.removeObservers(this)
        seriesDetailViewModel.getEpisodeLiveData(episodeId, false).also { episodeLiveData = it }.observe(this) { detail ->
            if (detail == null || currentEpisode != episodeId) return@observe
            val episodeBinding = ViewSeriesDetailEpisodeBinding.inflate(layoutInflater, binding.detailView, false)
            episodeBinding.lifecycleOwner = this
            episodeBinding.setEpisodeDetail(detail)
            // This is null when the program data has not arrived yet.
            episodeBinding.setProgramMetadata(seriesData?.programDetail?.metadata)
            binding.detailView.removeAllViews()
            binding.detailView.addView(episodeBinding.root)
            EpisodeDetailBinder(episodeBinding, detail).apply {
                setListener(TabMenuCallback(this@SeriesDetailActivity))
                bindEpisode()
            }
        }
    }

    /** レンタルのあと: エピソードを出し、レンタル状態を読み直す */
    internal fun prepareEpisode(episodeId: EpisodeId?) {
        // The episode detail is shown first. loadProgram then refetches the program, and
        // showSeries rebuilds the tabs with the new rental state.
        updateCurrentEpisode(episodeId)
        loadProgram()
    }

    /** 再生するエピソードを今のエピソードにして、再生画面（PlayerActivity）を開く */
    internal fun startPlayback(episodeId: EpisodeId, programId: ProgramId) {
        Log.d("SeriesDetailActivity", "startPlayback ${programId.rawId} ${episodeId.rawId}")
        updateCurrentEpisode(episodeId)
        // The timer is stopped before the player opens, so the screen saver does not count idle
        // time during playback.
        screenSaverTimer.screenSaverTimerStop()
        startActivity(Intent(this, PlayerActivity::class.java).apply {
            putExtras(PlayerActivity.PlayerLauncher) {
                this.programId = programId
                this.episodeId = episodeId
                // Falls back to an empty title when the program data is not loaded.
                title = seriesData?.programDetail?.metadata?.title.orEmpty()
            }
        })
    }

    internal fun playEpisode(episode: Pair<ProgramId, EpisodeId>) {
        // The pair holds the program first and the episode second, which is the reverse of the
        // parameter order of startPlayback.
        startPlayback(episode.second, episode.first)
    }

    /** 再生から戻ったとき、一覧（視聴状態）を作り直す */
    internal fun clearPlayerState(episodeId: EpisodeId?) {
        // Forces showTabContent to rebuild the selected tab, so the list picks up the viewing
        // state from after playback.
        shownTab = null
        showTabContent(selectedTab)
    }

    // --- おすすめ ---

    internal fun clearRecommend() {
        binding.recommendView.hideList()
    }

    internal fun setRecommendVisible(visible: Boolean) {
        binding.recommendView.isVisible = visible
    }

    /** おすすめの作品を別の作品詳細として開く */
    internal fun showRecommendProgram(programId: ProgramId) {
        // Opens another instance of this activity on top; this screen stays in the back stack.
        startActivity(Intent(this, SeriesDetailActivity::class.java).apply {
            putExtras(ExtrasSpec) { this.programId = programId }
        })
    }

    // --- タブとフォーカス ---

    internal fun isTabFocusLocked() = isBuildingTab

    /**
     * Shares one flag with isTabFocusLocked, so both locks open together when a tab build ends.
     */
    internal fun isKeyInputLocked() = isBuildingTab

    internal fun selectTab(tab: TabLabel) {
        selectedTab = tab
        showTabContent(tab)
    }

    /** タブの一覧を組み立てて右に出す（出ているタブならそのまま） */
    internal fun showTabContent(tab: TabLabel?) {
        // Before any program data has loaded this does nothing. showSeries calls selectTab again
        // once the data arrives.
        val data = seriesData ?: return
        // Returns when the tab is null or already shown, so repeat selections of the visible tab
        // cost nothing.
        if (tab == null || tab == shownTab) return
        shownTab = tab
        // Set synchronously, before the coroutine starts, so key input and tab focus are blocked
        // for the whole asynchronous build.
        isBuildingTab = true
        lifecycleScope.launch {
            val items = seriesDetailViewModel.buildSectionItems(data, tab, episodeListAnalyticsUuid)
            // The page ranges are computed from the count of all built items. The list adapter
            // receives only the items that are ContentItem.
            val pages = seriesDetailViewModel.buildPageRanges(items.size)
            binding.recommendList.adapter = SeriesListAdapter(this@SeriesDetailActivity, items.filterIsInstance<ContentItem>())
            binding.episodeList.adapter = SeriesPaginationAdapter(this@SeriesDetailActivity, pages)
            // Hidden when there are no pages. onDownKey checks this visibility to choose between
            // the pagination row and the recommendations.
            binding.episodeList.isVisible = pages.isNotEmpty()
            isBuildingTab = false
        }
    }

    internal fun focusContentFrom(holder: RecyclerView.ViewHolder) {
        focusContent(true)
    }

    internal fun focusContent(focus: Boolean) {
        // Passing false requests no focus and leaves focus where it is.
        if (focus) ViewUtils.requestFocus(binding.recommendList)
    }

    internal fun setTabBottomFocused(focused: Boolean) {
        tabBottomFocused = focused
    }

    /** 最後のタブから下へ: おすすめを開く */
    internal fun focusBelowTabs(holder: RecyclerView.ViewHolder) {
        // Opens the recommendations only while their view is visible; otherwise focus stays in the
        // tabs.
        if (binding.recommendView.isVisible) binding.recommendView.showList()
    }

    // --- 一覧（SeriesListItemView）とページ送り（SeriesPaginationAdapter） ---

    /** エピソードにフォーカスが来たら、上の詳細をそのエピソードにする */
    internal fun onItemFocused(item: ContentItem) {
        // Each focused item restarts the idle count, so browsing the list counts as activity.
        screenSaverTimer.screenSaverTimerReset()
        // Only episode items change the top detail. Other content types leave the current detail
        // as it is.
        if (item is EpisodeItem) updateCurrentEpisode(item.episodeId)
    }

    /** 一覧の項目を選んだとき: 種類ごとに記録して、再生・作品・特集・出演者へ */
    internal fun onItemClicked(item: ContentItem, position: Int) {
        // The selected tab's subtitle is recorded as the area, or an empty string when no tab is
        // selected.
        val area = selectedTab?.subtitle.orEmpty()
        when (item) {
            is EpisodeItem -> {
                seriesDetailViewModel.trackEpisodeThumbnailTap(item.programId, item.episodeId, position, area)
                // An episode tap goes through errorDialogCoroutine in a coroutine; it does not
                // call startPlayback directly.
                lifecycleScope.launch { errorDialogCoroutine(item, this@SeriesDetailActivity) }
            }
            is SeriesItem -> {
                seriesDetailViewModel.trackProgramThumbnailTap(item.programId, position, area)
                showRecommendProgram(item.programId)
            }
            is SpecialItem -> {
                seriesDetailViewModel.trackSpecialThumbnailTap(item.specialId, item.title, position, area)
                screenSaverTimer.screenSaverTimerStop()
                startActivity(Intent(this, SpecialDetailActivity::class.java).apply {
                    putExtras(SpecialDetailActivity.ExtrasSpec) { specialId = item.specialId }
                })
            }
            is CastItem -> {
                seriesDetailViewModel.trackCastThumbnailTap(item.castId, position, area)
                screenSaverTimer.screenSaverTimerStop()
                startActivity(Intent(this, CastDetailActivity::class.java).apply {
                    putExtras(CastDetailActivity.ExtrasSpec) { castId = item.castId }
                })
            }
            is PackItem -> seriesDetailViewModel.trackRentalPackTap(item.productId, position, area)
        }
    }

    /** 一覧の先頭から左・戻る: タブメニューへ */
    internal fun leaveList() {
        ViewUtils.requestFocus(binding.detailRecycler)
    }

    /** 一覧から下へ: その項目を含むページのボタン、ページ送りがなければおすすめへ */
    internal fun onDownKey(position: Int) {
        if (binding.episodeList.isVisible) {
            // A null or negative result falls back to page 0. For example, -1 gives
            // paginationPosition 0 and scrolls the row to its start.
            paginationPosition = seriesListController.findPositionByEpisodeNumber(position)?.takeIf { it >= 0 } ?: 0
            binding.episodeList.scrollToPosition(paginationPosition)
            ViewUtils.requestFocus(binding.episodeList)
        } else if (binding.recommendView.isVisible) {
            binding.recommendView.showList()
        }
    }

    internal fun setMovingDown(down: Boolean) {
        movingDown = down
    }

    /** エピソードから上へ: そのエピソードの詳細へ */
    internal fun onUpKeyOnEpisode(position: Int) {
        ViewUtils.requestFocus(binding.detailView)
    }

    internal fun onUpKey() {
        ViewUtils.requestFocus(binding.detailView)
    }

    /** 一覧の途中で戻る: 先頭へ戻す */
    internal fun onBackKey() {
        binding.recommendList.scrollToPosition(0)
        // Posted so that the row for index 0 exists after the scroll has been laid out. Until then
        // the lookup returns null and no focus is requested.
        binding.recommendList.post { binding.recommendList.findViewHolderForAdapterPosition(0)?.itemView?.let { ViewUtils.requestFocus(it) } }
    }

    /** ページのボタンを押したとき: その範囲の先頭の項目へ */
    internal fun onPaginationClicked(position: Int) {
        // Without a SeriesPaginationAdapter there are no pages, and the click is ignored.
        val pages = (binding.episodeList.adapter as? SeriesPaginationAdapter)?.list ?: return
        // Exactly one page is marked selected, and notifyDataSetChanged redraws every button so
        // only that one shows as selected.
        pages.forEachIndexed { index, page -> page.isEpisodeSelected = index == position }
        binding.episodeList.adapter?.notifyDataSetChanged()
        paginationPosition = position
        // Scrolls the list to the page's jump index, the position of the first item in that page's
        // range.
        binding.recommendList.scrollToPosition(pages[position].jump)
    }

    /** ページ送りから上へ: 一覧へ */
    internal fun focusUpFromPagination() {
        focusContent(true)
    }

    /** ページ送りから下・戻る: おすすめがあればおすすめ、なければ一覧へ */
    internal fun leavePagination() {
        // Recommendations take priority when visible. Otherwise focus returns to the list.
        if (binding.recommendView.isVisible) binding.recommendView.showList() else focusContent(true)
    }
}
