/*
 * Backs a series detail screen: it loads program, episode, cast and recommendation data through
 * repositories, turns a SeriesFetchData into a list of tab labels and the rows for one tab, and
 * records analytics and My List changes. buildAvailableTabs decides which tabs exist,
 * resolveInitialTab picks the first one to show, and buildSectionItems builds that tab's rows and
 * caches them in episodeItemsFlow, where findEpisodeItem later looks episodes up. Custom tabs are
 * identified only by a shelf title, and resolveShelfOption maps an option back to that title.
 * Mutable state is shared between calls: screenEvent must be set before any tap is tracked,
 * isFavorited is flipped by toggleFavorite, and the flags saved by updateCurrentEpisode are later
 * compared by resolveCurrentEpisodeId.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import android.app.Application
import android.net.Uri
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.context.AppContext
import app.core.AnalyticsTracker
import app.core.AuthRepository
import app.core.ContentRepository
import app.core.KidsModeChecker
import app.core.LinkNavigator
import app.core.MyListUseCase
import app.mylist4.MyListProgram
import app.image.ImageUriResolverImpl
import app.membership.MembershipRepository
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import app.pagination.CastItem
import app.pagination.EpisodeItem
import app.pagination.PackItem
import app.pagination.PaginationListItem
import app.pagination.SeriesItem
import app.pagination.SpecialItem
import app.settings.SettingsRepository
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsAreaName
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.episode.Options
import jp.co.dorneren.fodviewer.tv.model.episode.ProductId
import jp.co.dorneren.fodviewer.tv.model.episode.ShelvesParts
import jp.co.dorneren.fodviewer.tv.model.fod.FodMembershipNumber
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramDetail
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import jp.co.dorneren.fodviewer.tv.model.program.SeriesFetchData
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType
import jp.co.dorneren.fodviewer.tv.model.rental.RentalEpisodeItem
import jp.co.dorneren.fodviewer.tv.model.special.SpecialId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Holds per-screen state across calls, so one instance should serve one detail screen; all
 * repositories are created here and are not injected.
 */
class SeriesDetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * My List state of the shown program; set from outside and flipped by toggleFavorite only
     * after the repository call succeeds.
     */
    private var isFavorited = false
    /**
     * lateinit: every track*Tap method reads this, so setProgramDetailScreen or
     * trackProgramDetailScreen must run first or the read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var screenEvent: AnalyticsEvent.DisplayScreen
    /**
     * Set together with isPremium and isAvailable by updateCurrentEpisode; stays null until then,
     * so resolveCurrentEpisodeId can return null even when a flag changed.
     */
    private var currentEpisodeId: EpisodeId? = null
    /**
     * Saved result of accountRepository.fetchFirstPage(), the same flag buildSectionItems uses to
     * choose between title and subbedEpisodeTitle.
     */
    private var isPremium = false
    /**
     * Saved result of accountRepository.fetchNotices(), compared again in resolveCurrentEpisodeId.
     */
    private var isAvailable = false
    /**
     * Program and episode kept from setPendingEpisode until resetPendingEpisode clears it.
     */
    private var pendingEpisode: Pair<ProgramId, EpisodeId>? = null

    internal val seriesRepository = AuthRepository(application.applicationContext)
    internal val analyticsTracker = AnalyticsTracker()
    private val programRepository = ContentRepository()
    private val contentRepository = MyListUseCase(application.applicationContext)
    private val recommendationRepository = LinkNavigator()
    private val accountRepository: MembershipRepository = MembershipRepository(application.applicationContext)
    private val userRepository = SettingsRepository()
    private val imageUriResolver: ImageUriResolver = ImageUriResolverImpl()

    /**
     * Filled only by loadSectionTabs through postValue, so it may be written from a background
     * coroutine.
     */
    private var itemsLiveData = MutableLiveData<List<Any>>()

    private var premiumChecker = KidsModeChecker()

    // Items last built for the selected tab
    private val episodeItemsFlow = MutableStateFlow<List<Any>>(emptyList())

    /**
     * Returns premiumChecker.isKidsMode() unchanged; buildAvailableTabs reads the same call to
     * hide the related-works and special tabs.
     */
    fun isPremiumUser() = premiumChecker.isKidsMode()

    /**
     * Only stores the screen event that later tap events are attached to; nothing is sent.
     */
    fun setProgramDetailScreen(programId: ProgramId) {
        screenEvent = AnalyticsEvent.DisplayScreen.ProgramDetail(programId = programId)
    }

    /**
     * Same as setProgramDetailScreen but also sends the screen view to the analytics tracker and
     * logs a Braze screen-view event with the program name.
     */
    fun trackProgramDetailScreen(programId: ProgramId, programName: String) {
        val event = AnalyticsEvent.DisplayScreen.ProgramDetail(programId)
        screenEvent = event
        analyticsTracker.trackEvent(event)
        analyticsTracker.logBrazeEvent(BrazeEvent.ScreenView.ProgramDetailScreen(programId, programName))
    }

    /**
     * Splits totalCount rows into ranges of PAGE_SIZE; each item holds the first row (1-based),
     * the last row and the 0-based offset. Example with 45: remainder 5, divideResult 2, giving
     * (1,20,0), (21,40,20) and then (41,45,40). With 40 there are exactly two full pages and no
     * trailing range.
     */
    fun buildPageRanges(totalCount: Int): List<PaginationListItem> {
        // A count that fits on one page, including zero or a negative value, needs no page
        // selector.
        if (totalCount <= PAGE_SIZE) return emptyList()
        val items = mutableListOf<PaginationListItem>()
        val remainder = totalCount % PAGE_SIZE
        val divideResult = (totalCount - remainder) / PAGE_SIZE
        for (pageIndex in 1..divideResult) {
            PaginationListItem(
                ((pageIndex - 1) * PAGE_SIZE) + 1,
                PAGE_SIZE * pageIndex,
                (pageIndex - 1) * PAGE_SIZE,
                false,
            ).let(items::add)
        }
        // Only a partial last page adds a range; its end is the real total, not a multiple of
        // PAGE_SIZE.
        if (remainder > 0) {
            PaginationListItem(
                (divideResult * PAGE_SIZE) + 1,
                (PAGE_SIZE * divideResult) + remainder,
                (divideResult * PAGE_SIZE),
                false,
            ).let(items::add)
        }
        return items
    }

    fun trackAppealNotificationTap() {
        val event = AnalyticsEvent.TapButton.AppealNotification(screenEvent)
        analyticsTracker.trackEvent(event)
    }

    fun trackImportantNotificationTap() {
        val event = AnalyticsEvent.TapButton.ImportantNotification(screenEvent)
        analyticsTracker.trackEvent(event)
    }

    fun trackNotificationTap() {
        val event = AnalyticsEvent.TapButton.Notification(screenEvent)
        analyticsTracker.trackEvent(event)
    }

    fun trackPpvAppealDialog() {
        val event = AnalyticsEvent.DisplayDialog.PpvAppeal
        analyticsTracker.trackEvent(event)
    }

    /**
     * The area name is wrapped as a program-detail tab so the event records which tab the
     * thumbnail was on.
     */
    fun trackEpisodeThumbnailTap(programId: ProgramId, episodeId: EpisodeId, index: Int, areaName: String) {
        val tab = AnalyticsAreaName.ProgramDetailTab(areaName)
        val event = AnalyticsEvent.TapThumbnail.Episode(tab, screenEvent, programId, episodeId, index)
        analyticsTracker.trackEvent(event)
    }

    fun trackProgramThumbnailTap(programId: ProgramId, index: Int, areaName: String) {
        val tab = AnalyticsAreaName.ProgramDetailTab(areaName)
        val event = AnalyticsEvent.TapThumbnail.Program(
            areaName = tab, screen = screenEvent, programId = programId, index = index,
        )
        analyticsTracker.trackEvent(event)
    }

    fun trackSpecialThumbnailTap(specialId: SpecialId, specialName: String, index: Int, areaName: String) {
        val tab = AnalyticsAreaName.ProgramDetailTab(areaName)
        val event = AnalyticsEvent.TapThumbnail.Special(tab, screenEvent, specialId, specialName, index)
        analyticsTracker.trackEvent(event)
    }

    fun trackRentalThumbnailTap(index: Int, areaName: String) {
        val tab = AnalyticsAreaName.ProgramDetailTab(areaName)
        val event = AnalyticsEvent.TapThumbnail.Rental(tab, screenEvent, index)
        analyticsTracker.trackEvent(event)
    }

    fun trackRentalPackTap(productId: ProductId, index: Int, areaName: String) {
        val tab = AnalyticsAreaName.ProgramDetailTab(areaName)
        val event = AnalyticsEvent.TapThumbnail.RentalPack(tab, screenEvent, productId, index)
        analyticsTracker.trackEvent(event)
    }

    fun trackCastThumbnailTap(castId: CastId, index: Int, areaName: String) {
        val tab = AnalyticsAreaName.ProgramDetailTab(areaName)
        val event = AnalyticsEvent.TapThumbnail.Cast(areaName = tab, screen = screenEvent, castId = castId, index = index)
        analyticsTracker.trackEvent(event)
    }

    /**
     * Uses the recommendation area instead of a tab area, so these taps are told apart from
     * related-works program taps.
     */
    fun trackRecommendationTap(programId: ProgramId, index: Int) {
        val areaName = AnalyticsAreaName.Recommendation()
        val event = AnalyticsEvent.TapThumbnail.Program(areaName = areaName, screen = screenEvent, programId = programId, index = index)
        analyticsTracker.trackEvent(event)
    }

    /**
     * Runs both steps in one coroutine, so the current settings are saved before the My List
     * toggle starts.
     */
    fun addEpisodeToMyList(programId: ProgramId, episodeId: EpisodeId, programName: String) {
        viewModelScope.launch {
            updateCurrentEpisode(episodeId)
            toggleFavorite(programId, programName)
        }
    }

    fun addProgramToMyList(programId: ProgramId, programName: String) {
        viewModelScope.launch {
            toggleFavorite(programId, programName)
        }
    }

    /**
     * Waits for refreshMembership and sends its result with the event, so the event is sent only
     * after the membership lookup returns.
     */
    fun recordMyListEvent(
        isAdd: Boolean,
        programId: ProgramId,
        programTitle: String,
    ) {
        viewModelScope.launch {
            val event = AnalyticsEvent.MyList(isAdd, programId, programTitle)
            analyticsTracker.sendEvent(event, seriesRepository.refreshMembership())
        }
    }

    /**
     * Returns null when the repository gives null as well as when getOrNull gives null.
     */
    suspend fun fetchProgramDetail(programId: ProgramId): ProgramDetail? {
        return programRepository.fetchProgramInfo(programId)?.getOrNull()
    }

    suspend fun fetchProgramInfo(
        programId: ProgramId,
    ): ApiResult<RentalEpisodeItem> {

        // Passes a fixed 0 as the second argument.
        return seriesRepository.recordProgramView(programId, 0)
    }

    /**
     * Keeps only the program and episode ids of the item, not the item itself.
     */
    fun setPendingEpisode(pendingEpisodeItem: EpisodeItem) {
        pendingEpisode = Pair(pendingEpisodeItem.programId, pendingEpisodeItem.episodeId)
    }

      fun setIsFavorited(value:Boolean) {
        isFavorited = value
    }

    fun getIsFavorited(): Boolean {
        return isFavorited
    }

    fun getPendingEpisode(): Pair<ProgramId, EpisodeId>? {
        return pendingEpisode
    }

    /** 吹替・字幕を選ぶダイアログを出さずに再生してよいとき true（再生設定の continued） */
    suspend fun fetchUserInfo(): Boolean = accountRepository.fetchFavorites()

    // Remembers the settings in effect for this episode so that a later change can be detected
    suspend fun updateCurrentEpisode(episodeId: EpisodeId) {
        // Both flags are read again in resolveCurrentEpisodeId; a change in either makes that
        // method return currentEpisodeId.
        isPremium = accountRepository.fetchFirstPage()
        isAvailable = accountRepository.fetchNotices()
        currentEpisodeId = episodeId
    }

    /**
     * pendingEpisode is cleared only after both suspend calls return, so if either throws the
     * pending episode stays set.
     */
    suspend fun resetPendingEpisode(value: Boolean) {
        accountRepository.fetchUserStatus(value)
        seriesRepository.refreshMembership()
        pendingEpisode = null
    }

    /**
     * The repository work runs in a fresh IO scope and join() suspends until it ends, so succeeded
     * is read only after the write. Removal sends one MyListProgram with both timestamps set to
     * now and leaves succeeded true; adding uses the Boolean the repository returns.
     */
    suspend fun toggleFavorite(programId: ProgramId, programName: String) {
        var succeeded = true
        CoroutineScope(Dispatchers.IO).launch {
            if (getIsFavorited()) {
                contentRepository.saveProgramList(listOf(MyListProgram(programId, LocalDateTime.now(), LocalDateTime.now())), true)
            } else {
                succeeded = contentRepository.addProgramToMyList(programId, true, programName)
            }
        }.join()
        // On failure isFavorited is left as it was, so the next call tries the same action again.
        if (succeeded) {
            isFavorited = !isFavorited
        }
    }

    /**
     * Reports the program view with the DETAIL recommendation spec id, the caller's session id and
     * the app-wide context.
     */
    fun sendRecommendationEvent(sessionId: String, programId: ProgramId) {
        recommendationRepository.reportProgramView(
            programId,
            RecommendationType.DETAIL.specId,
            sessionId,
            AppContext.get(),
        )
    }

    fun refreshSeriesData() {
        // The value returned by observeSecurityCheck is not used; observeSeriesData makes the same
        // call with false and returns the flow to the caller.
        seriesRepository.observeSecurityCheck(true)
    }

    suspend fun fetchMembershipStatus() = seriesRepository.fetchMembershipNumber()

    suspend fun fetchSeriesEpisodes(
        programId: ProgramId,
        isFree: Boolean,
        excludeEpisodeId: Boolean,
    ) = programRepository.fetchProgramPlayable(programId, isFree, excludeEpisodeId)

    suspend fun fetchProgramRelation(programId: ProgramId) = programRepository.fetchProgramSummary(programId)

    suspend fun fetchProgramMetadata(programId: ProgramId) = programRepository.fetchProgramInfo(programId)

    suspend fun fetchPurchaseHistory(): List<RentalEpisodeItem> {
        return seriesRepository.fetchPurchaseHistory()
    }

    /**
     * Null gives an empty string. ZonedDateTime.of keeps the wall-clock fields as they are, so the
     * text shows the given local year, month, day, hour and minute, each zero-padded to two digits
     * (year to four).
     */
    fun formatDateTime(dateTime: LocalDateTime?): String {
        if (dateTime == null) return ""
        val zoneId = ZoneId.systemDefault()
        val zonedDateTime = ZonedDateTime.of(dateTime, zoneId)
        val formatter = DateTimeFormatter.ofPattern("uuuu年MM月dd日 HH時mm分")
        return formatter.format(zonedDateTime)
    }

    /**
     * getOrThrow passes a failed result to the caller as an exception instead of returning null.
     */
    suspend fun fetchCastDetail(castId: CastId): CastDetailApiResponse {
        return programRepository.fetchCast(castId).getOrThrow()
    }

    /**
     * Failed or null results become null values in the LiveData; the flow is collected only while
     * the LiveData has active observers.
     */
    fun getEpisodeLiveData(episodeId: EpisodeId, episodeFinishedNotification: Boolean): LiveData<EpisodeDetailApiResponse?> {
        return programRepository.observeEpisode(episodeId, episodeFinishedNotification).map { it?.getOrNull() }.asLiveData()
    }

    fun getProgramLiveData(
        programId: ProgramId,
        offsetApiRequested: Boolean,
        endsRequested: Boolean,
    ): LiveData<SeriesFetchData?> {
        // Each successful program detail is wrapped in a SeriesFetchData built with only
        // programDetail set; a failure gives null.
        return programRepository.observeProgramStatus(
            programId,
            offsetApiRequested,
            endsRequested,
        ).map { it?.getOrNull()?.let { detail -> SeriesFetchData.Builder(programDetail = detail).build() } }.asLiveData()
    }

    fun observeSeriesData(): Flow<ApiResult<UserStatus>> {
        return seriesRepository.observeSecurityCheck(false)
    }

    fun isDubbedSelected(): Boolean {
        // runBlocking blocks the calling thread until fetchFirstPage returns; it reads the same
        // flag that updateCurrentEpisode saves in isPremium.
        return runBlocking { accountRepository.fetchFirstPage() }
    }

    fun findEpisodeItem(episodeId: EpisodeId): EpisodeItem? {
        // Searches only the list from the most recent buildSectionItems call that updated
        // episodeItemsFlow; returns null if that list has no EpisodeItem with this id.
        return episodeItemsFlow.value.filterIsInstance<EpisodeItem>().firstOrNull { it.episodeId == episodeId }
    }

    /**
     * With a target episode, the tab comes from that episode's options, checked in a fixed order:
     * a DirectorsCut episode that is also PreLive opens the directors-cut shelf. Without one, it
     * waits 150 ms and then picks the first tab present in this order: all episodes, series,
     * custom, free, preview, performer, related works, special, and finally summary.
     */
    suspend fun resolveInitialTab(episodeId: EpisodeId, data: SeriesFetchData?): TabLabel {
        if (!episodeId.isNone()) {
            if (data != null) {
                // A null here (no data, or the episode is not in the program's list) falls through
                // to the all-episodes tab.
                val tab = data.programDetail?.episodes?.firstOrNull { it.episodeId == episodeId }?.let { episode ->
                    val isPremiumMember = data.userStatus?.isPremiumMember ?: false
                    when {
                        episode.options.contains(Options.DirectorsCut) -> resolveShelfOption(data, Options.DirectorsCut)
                        episode.options.contains(Options.BonusVideo) -> resolveShelfOption(data, Options.BonusVideo)
                        episode.options.contains(Options.Explanation) -> resolveShelfOption(data, Options.Explanation)
                        episode.options.contains(Options.PreLive) -> TabLabel.PreviewTab
                        episode.options.contains(Options.DigestProgram) -> TabLabel.PreviewTab
                        episode.options.contains(Options.StreamingOnly) -> TabLabel.AllEpisodesTab
                        // A free episode opens the free tab only for non-premium users, matching
                        // the rule buildAvailableTabs uses to add that tab.
                        !isPremiumMember && episode.isFree -> TabLabel.FreeTab
                        else -> TabLabel.AllEpisodesTab
                    }
                }
                if (tab != null) return tab
            }
            return TabLabel.AllEpisodesTab
        }
        delay(150L)
        if (data == null) return TabLabel.AllEpisodesTab
        val tabs = buildAvailableTabs(data)
        return when {
            tabs.any { it == TabLabel.AllEpisodesTab } -> TabLabel.AllEpisodesTab
            tabs.any { it == TabLabel.SeriesTab } -> TabLabel.SeriesTab
            // Returns the first custom tab in list order whose title equals one of the three shelf
            // titles; if none matches, it falls back to the directors-cut shelf, which can be an
            // untitled Custom() when no shelf has that flag.
            tabs.any { it is TabLabel.Custom } -> {
                val directorsCutTitle = resolveShelfOption(data, Options.DirectorsCut).title
                val bonusVideoTitle = resolveShelfOption(data, Options.BonusVideo).title
                val explanationTitle = resolveShelfOption(data, Options.Explanation).title
                for (tab in tabs) {
                    if (tab is TabLabel.Custom) {
                        val title = tab.title
                        if (title == directorsCutTitle) return resolveShelfOption(data, Options.DirectorsCut)
                        if (title == bonusVideoTitle) return resolveShelfOption(data, Options.BonusVideo)
                        if (title == explanationTitle) return resolveShelfOption(data, Options.Explanation)
                    }
                }
                resolveShelfOption(data, Options.DirectorsCut)
            }
            tabs.any { it == TabLabel.FreeTab } -> TabLabel.FreeTab
            tabs.any { it == TabLabel.PreviewTab } -> TabLabel.PreviewTab
            tabs.any { it == TabLabel.PerformerTab } -> TabLabel.PerformerTab
            tabs.any { it == TabLabel.RelatedWorksTab } -> TabLabel.RelatedWorksTab
            tabs.any { it == TabLabel.SpecialTab } -> TabLabel.SpecialTab
            else -> TabLabel.SummaryTab
        }
    }

    /**
     * SeriesTab and RelatedWorksTab return directly, so for them episodeItemsFlow keeps the
     * previous tab's list; all other tabs store their result before returning. No program detail
     * gives an empty list and leaves the cache unchanged.
     */
    suspend fun buildSectionItems(data: SeriesFetchData, selectedTab: TabLabel, episodeListAnalyticsUuid: String): List<Any> {
        val programDetail = data.programDetail ?: return emptyList()
        val isPremiumMember = data.userStatus?.isPremiumMember ?: false
        val items: List<Any> = when (selectedTab) {
            is TabLabel.SeriesTab -> return programDetail.seasons.seasons.map { season ->
                SeriesItem(
                    programId = ProgramId(season.programId.rawId, episodeListAnalyticsUuid),
                    title = season.seasonName,
                    description = season.description,
                    imageUrl = season.imageUrl,
                    isRental = season.isRentalOnly,
                )
            }

            is TabLabel.AllEpisodesTab, is TabLabel.Custom, is TabLabel.FreeTab, is TabLabel.PreviewTab -> {
                // Episodes go through filterRentalEpisode with the rented episode list, then are
                // filtered by the same option rules that buildAvailableTabs uses to decide which
                // tabs exist.
                val rentalEpisodeItem = data.rentalEpisodeItem
                programDetail.filterRentalEpisode(rentalEpisodeItem?.episodes).filter { episode ->
                    when (selectedTab) {
                        is TabLabel.AllEpisodesTab ->
                            episode.options.isEmpty() || episode.options.contains(Options.StreamingOnly)
                        is TabLabel.Custom -> {
                            val options = episode.options
                            val title = selectedTab.title
                            // The shelf is found by comparing titles; a title matching neither the
                            // bonus-video nor the explanation shelf is treated as directors cut.
                            val option = if (title == programDetail.shelves?.bonusVideo?.title) {
                                Options.BonusVideo
                            } else if (title == programDetail.shelves?.explanation?.title) {
                                Options.Explanation
                            } else {
                                Options.DirectorsCut
                            }
                            options.contains(option)
                        }
                        is TabLabel.PreviewTab ->
                            episode.options.contains(Options.DigestProgram) || episode.options.contains(Options.PreLive)
                        else -> selectedTab is TabLabel.FreeTab && !isPremiumMember && episode.isFree
                    }
                }.map { episode ->
                    Log.d("SeriesDetailViewModel", "---> ${episode.episodeId.rawId} ${episode.salesType}")
                    // isRented is true only when the rented episode list holds this episode id; a
                    // null rental item or a null list gives false.
                    val isRentalEpisode = data.rentalEpisodeItem?.episodes?.any { it.epId == episode.episodeId } == true
                    // Each item gets the program id rebuilt with the analytics uuid attached, so
                    // taps can be linked to this list.
                    val programId = ProgramId(programDetail.metadata.programId.rawId, episodeListAnalyticsUuid)
                    // When fetchFirstPage is false, the subbed title is shown if present and
                    // otherwise the normal title.
                    val title = if (accountRepository.fetchFirstPage()) {
                        episode.title
                    } else {
                        episode.subbedEpisodeTitle ?: episode.title
                    }
                    EpisodeItem(
                        programId = programId,
                        episodeId = episode.episodeId,
                        title = title,
                        description = episode.description,
                        duration = episode.duration,
                        imageUrl = episode.imageUrl,
                        isFreeIcon = !isPremiumMember && episode.isFreeToPlay,
                        isFree = !isPremiumMember && episode.isFree,
                        isRental = episode.isRental,
                        isRented = isRentalEpisode,
                        isTeaser = episode.isTeaser,
                        coin = if (episode.isPurchasable && episode.coin != 0) "${episode.coin}コイン" else null,
                        hasPlayButton = true,
                        isAddEpisode = episode.isAddEpisode,
                        ppvStatus = episode.ppvStatus,
                        isPurchasable = episode.isPurchasable,
                        isSubAvailable = episode.subbedEpisodeId != null,
                        isDubAvailable = episode.dubbedEpisodeId != null,
                    )
                }.toList()
            }

            is TabLabel.SummaryTab -> {
                // Packs already rented are left out
                val packs = if (data.rentalEpisodeItem != null) {
                    // Leaves out any pack whose productId is already in the rented packs, so every
                    // PackItem built below has isRented = false.
                    programDetail.metadata.packs.filter { pack ->
                        data.rentalEpisodeItem.packs.none { it.productId == pack.productId }
                    }
                } else {
                    programDetail.metadata.packs
                }
                packs.map { pack ->
                    val productId = pack.productId
                    val productName = pack.productName
                    // Every pack shows the program's thumbnail, resolved from the program id and
                    // not from the pack.
                    PackItem(
                        productId = productId,
                        title = productName,
                        imageUrl = imageUriResolver.resolve(programDetail.metadata.programId),
                        isRented = false,
                    )
                }.toList()
            }

            is TabLabel.RelatedWorksTab -> {
                // A null relation or a null list gives an empty list.
                val relatedItems = mutableListOf<Any>()
                data.programRelation?.relatedPrograms?.let { relatedPrograms ->
                    for (item in relatedPrograms) {
                        relatedItems.add(
                            SeriesItem(
                                programId = ProgramId(item.programId.rawId, episodeListAnalyticsUuid),
                                title = item.title,
                                description = item.description,
                                imageUrl = item.imageUrl,
                                isRental = item.isRentalOnly,
                            ),
                        )
                    }
                }
                return relatedItems
            }

            is TabLabel.SpecialTab -> {
                // A null relation or a null list gives an empty list; that list is still stored in
                // episodeItemsFlow.
                data.specialRelation?.relatedSpecials?.map { item ->
                    SpecialItem(
                        specialId = item.specialId,
                        title = item.title,
                        description = item.description,
                        imageUrl = item.imageUrl,
                    )
                }?.toList() ?: emptyList()
            }

            is TabLabel.PerformerTab -> {
                programDetail.casts.map { cast ->
                    CastItem(
                        castId = cast.castId,
                        description = null,
                        title = cast.name,
                        imageUrl = cast.imageUrl,
                    )
                }.toList()
            }
        }
        // Only the tabs that do not return early reach this line, so findEpisodeItem sees their
        // lists only.
        episodeItemsFlow.update { items }
        return items
    }

    suspend fun resolveThumbnail(programId: ProgramId): Uri? {
        return imageUriResolver.resolve(programId)
    }

    /**
     * Tabs are added in a fixed order: series, all episodes, custom shelves, free, preview,
     * related works, special, summary and performer; resolveInitialTab relies on this order.
     */
    fun buildAvailableTabs(data: SeriesFetchData): List<TabLabel> {
        val tabs = mutableListOf<TabLabel>()
        val isPremium = data.userStatus?.isPremiumMember ?: false
        val programDetail = data.programDetail
        if (programDetail != null) {
            if (programDetail.seasons.seasons.isNotEmpty()) tabs.add(TabLabel.SeriesTab)
            // Uses the same episode filter as the all-episodes tab in buildSectionItems, so the
            // tab is added only when it would have rows.
            if (programDetail.episodes.any { it.options.isEmpty() || it.options.contains(Options.StreamingOnly) }) {
                tabs.add(TabLabel.AllEpisodesTab)
            }
            val hasBonusVideo = programDetail.episodes.any { it.options.contains(Options.BonusVideo) }
            val hasDirectorsCut = programDetail.episodes.any { it.options.contains(Options.DirectorsCut) }
            val hasExplanation = programDetail.episodes.any { it.options.contains(Options.Explanation) }
            if (programDetail.shelves != null) {
                // The map is sorted by shelf title, so custom tabs appear in title order; a null
                // shelf sorts first and is then skipped. Shelves with equal titles collapse into
                // one entry, so at most one tab appears per title.
                for ((k, v) in sortedMapOf(
                    compareBy<ShelvesParts?> { it?.title },
                    programDetail.shelves.bonusVideo to hasBonusVideo,
                    programDetail.shelves.directorsCut to hasDirectorsCut,
                    programDetail.shelves.explanation to hasExplanation,
                )) {
                    if (k != null && v) {
                        tabs.add(TabLabel.Custom(k.title))
                    }
                }
            }
            // Premium members never see the free tab, because buildSectionItems marks no episode
            // as free for them.
            if (!isPremium && programDetail.episodes.any { it.isFree }) {
                tabs.add(TabLabel.FreeTab)
            }
            if (programDetail.episodes.any {
                    it.options.contains(Options.DigestProgram) || it.options.contains(Options.PreLive)
                }
            ) {
                tabs.add(TabLabel.PreviewTab)
            }
        }
        val programRelation = data.programRelation
        // Related works and specials are hidden whenever premiumChecker.isKidsMode() is true, even
        // when the lists are not empty.
        if (programRelation != null && !premiumChecker.isKidsMode() && programRelation.relatedPrograms.isNotEmpty()) tabs.add(
            TabLabel.RelatedWorksTab
        )
        val specialRelation = data.specialRelation
        if (specialRelation != null && !premiumChecker.isKidsMode() && specialRelation.relatedSpecials.isNotEmpty()) {
            tabs.add(TabLabel.SpecialTab)
        }
        val programDetailForPacks = data.programDetail
        if (programDetailForPacks != null && programDetailForPacks.metadata.packs.isNotEmpty()) {
            // Shown only while some pack is not rented yet
            val hasUnrentedPack = if (data.rentalEpisodeItem != null) {
                // The summary tab is added only while at least one pack is not rented, using the
                // same rented-pack test as buildSectionItems; with no rental data every pack
                // counts as not rented.
                programDetailForPacks.metadata.packs.any { pack ->
                    data.rentalEpisodeItem.packs.none { it.productId == pack.productId }
                }
            } else {
                true
            }
            if (hasUnrentedPack) {
                tabs.add(TabLabel.SummaryTab)
            }
        }
        val programDetailForCasts = data.programDetail
        if (programDetailForCasts != null && programDetailForCasts.casts.isNotEmpty()) {
            tabs.add(TabLabel.PerformerTab)
        }
        return tabs
    }

    /**
     * Builds the same title-sorted shelf map as buildAvailableTabs, but only the entry for the
     * requested option is true, so the result is the tab label of that shelf. No program detail,
     * no shelves or a null shelf for that option gives an untitled Custom().
     */
    fun resolveShelfOption(data: SeriesFetchData, options: Options): TabLabel {
        val programDetail = data.programDetail
        if (programDetail != null) {
            val bonusVideo = Options.BonusVideo == options
            val directorsCut = Options.DirectorsCut == options
            val explanation = Options.Explanation == options
            if (programDetail.shelves != null) {
                for ((k, v) in sortedMapOf(
                    compareBy<ShelvesParts?> { it?.title },
                    programDetail.shelves.bonusVideo to bonusVideo,
                    programDetail.shelves.directorsCut to directorsCut,
                    programDetail.shelves.explanation to explanation,
                )) {
                    // When shelves share a title, the map keeps the first key with the last flag
                    // put in, so the requested shelf can be missed and the untitled Custom() is
                    // returned.
                    if (k != null && v) {
                        return TabLabel.Custom(k.title)
                    }
                }
            }
        }
        return TabLabel.Custom()
    }

    fun getItemsLiveData(): MutableLiveData<List<Any>> {
        return itemsLiveData
    }

    suspend fun loadSectionTabs(programId: ProgramId) {
        // Takes only the first emission; getOrThrow turns a failed result into an exception that
        // catch replaces with an empty list.
        val items = recommendationRepository
            .loadCategoryRecommendations(RecommendationType.DETAIL, programId, AppContext.get())
            .map { response -> response.getOrThrow() }
            .catch { emit(emptyList()) }
            .firstOrNull()
        // A flow that ends without emitting gives null, which is posted as an empty list just like
        // an empty result.
        if (items.isNullOrEmpty()) {
            itemsLiveData.postValue(emptyList())
        } else {
            itemsLiveData.postValue(items)
        }
    }

    suspend fun getFodMembershipNumber(): FodMembershipNumber? {
        return seriesRepository.refreshMembership()
    }

    // Returns the episode to reload when a setting changed since updateCurrentEpisode, otherwise null
    suspend fun resolveCurrentEpisodeId(): EpisodeId? {
        // The dubbed-setting flag is checked first; if it differs from the saved value, the
        // episode id is returned without reading fetchNotices.
        val dubbedSelected = isPremium
        if (dubbedSelected != accountRepository.fetchFirstPage()) {
            return currentEpisodeId
        }
        val subtitleSelected = isAvailable
        // Example: isAvailable was saved as true and fetchNotices() now returns false, so
        // currentEpisodeId is returned; if both flags still match, null is returned.
        if (subtitleSelected == accountRepository.fetchNotices()) {
            return null
        }
        return currentEpisodeId
    }

    private companion object {
        /**
         * Number of rows per range in buildPageRanges; a total up to this size gets no ranges.
         */
        const val PAGE_SIZE = 20
    }
}
