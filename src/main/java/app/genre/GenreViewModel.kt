/*
 * Backs the genre screen. It holds the top banner list and merges a recommendation shelf into an
 * ordered cache of shelf CellItems. It exposes genre shelves, featured state and program details
 * as LiveData or suspend results, and it reports taps and screen views to analytics.
 * Recommendation results pass from loadGenreRecommendations into cacheResponse, which rebuilds
 * responseCache as a new LinkedHashMap whose entry order sets the shelf order. Selections go
 * through selectItem into a StateFlow that is debounced before it reaches cellItems.
 * trackGenreScreen must run before any tap handler, because those handlers read the screenEvent it
 * sets.
 */
package app.genre

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.genre2.GenreRecommendRepository
import app.genre2.RecommendRepository
import app.core.AnalyticsTracker
import app.core.ContentRepository
import app.core.AuthRepository
import app.core.LinkNavigator
import app.core.ShelfRepository
import genre.GenreRepository
import app.ids.EventBus
import app.ids.R
import app.image.ImageUriResolverImpl
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.context.AppContext
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsAreaName
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.HomeActivityEvent
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramDetail
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.program.TopBannerData
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.RankingProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.SeeMoreTarget
import jp.co.dorneren.fodviewer.tv.model.ui.appendGenreRecommendSeeMore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlin.time.Duration.Companion.milliseconds

class GenreViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set only in trackGenreScreen; the tap handlers read it, so calling one of them first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var screenEvent: AnalyticsEvent.DisplayScreen

    private val contentRepository: AuthRepository =
        AuthRepository(application.applicationContext)

    private val thumbnailRepository: ShelfRepository =
        ShelfRepository(application.applicationContext)

    private val analyticsTracker: AnalyticsTracker =
        AnalyticsTracker()

    private val episodeRepository: ContentRepository = ContentRepository()
    private val imageUriResolver: ImageUriResolver = ImageUriResolverImpl()
    private var genreStore: GenreRepository = GenreRepository()

    /**
     * Starts as null so nothing is delivered until selectItem is called; filterNotNull in
     * cellItems drops this initial value.
     */
    private val cellItemState = MutableStateFlow<CellItems?>(null)

    private val clock: RecommendRepository = GenreRecommendRepository()

    // 推薦レコメンデーション取得
    private val recommendationRepository: LinkNavigator = LinkNavigator()
    private val appContext: Context = application.applicationContext

    /** ジャンルトップバナーリスト */
    private var genreList: List<TopBannerData> = ArrayList()
    fun getGenreList(): List<TopBannerData> {
        return genreList
    }

    // ジャンルトップバナーリストを設定する
    fun setGenreList(listData: List<TopBannerData>) {
        genreList = listData
    }

    /**
     * ジャンルトップバナーCellItems用 取得キャッシュ
     *
     * [ProgramListApiResponse]をキーとする。
     *
     * 値はシェルフ情報のCellItems （+おすすめ）
     */
    var responseCache: Map<ProgramListApiResponse, List<CellItems>> = mutableMapOf()

    /**
     * Because of the debounce, only the last selection in a burst reaches observers, 300 ms after
     * selections stop; for example, selecting three cells 100 ms apart delivers just the third.
     */
    val cellItems: LiveData<CellItems> =
        cellItemState.debounce(300.milliseconds).filterNotNull().asLiveData()

    fun getFeaturedProgramState() = contentRepository.observeSecurityCheck(false)

    // ジャンルのおすすめシェルフを取得してキャッシュする
    suspend fun loadGenreRecommendations(genreId: GenreId) {
        // Only the first emission is used. getOrThrow turns a failed result into an exception,
        // which catch swallows without emitting, so firstOrNull yields null and the function
        // returns without touching the cache.
        val loadState = recommendationRepository.loadGenreRecommendations(
            RecommendationType.USER_GENRE, ProgramId.NONE, appContext, genreId
        ).map {
            // おすすめシェルフにSeeMore追加
            it.getOrThrow().appendGenreRecommendSeeMore(
                target = SeeMoreTarget.Recommend,
                limit = 30
            ) as List<ProgramCellItem>
        }.catch { error ->
            // エラー（トースト／ダイアログ）は表示しない
        }.firstOrNull() ?: return // nullの場合は異常終了のため処理しない

        // An empty recommendation list is not cached, so no empty shelf is added.
        val list = loadState.takeIf { it.isNotEmpty() } ?: return
        // キャッシュ保存
        cacheResponse(list)
    }

    /**
     * 取得データをキャッシュ
     *
     * @param list シェルフ取得データ
     */
    private fun cacheResponse(list: List<CellItems>) {
        // キャッシュ最大数
        val max = clock.getCacheTime()
        // A new LinkedHashMap is built and swapped in at the end, so the insertion order here
        // becomes the shelf order and the old map is not changed in place.
        val fixedHashMap = LinkedHashMap<ProgramListApiResponse, List<CellItems>>()

        // The recommendation shelf is keyed by a response that carries only the localized
        // recommend title and no programs.
        val genre = ProgramListApiResponse(
            title = AppContext.get().resources.getString(R.string.genre_recommend_title),
            programs = emptyList()
        )

        // Branch order matters: the size check runs first, so the max <= 1 branch is reached only
        // when the cache already holds at least max entries.
        when {
            responseCache.size < max -> {
                // キャッシュ最大数未満の場合
                responseCache.forEach { fixedHashMap.put(it.key, it.value) }
                // Below the limit the recommendation goes last; for example, max 3 with cache [A,
                // B] gives [A, B, rec]. If an equal key was already copied, LinkedHashMap keeps
                // its earlier position and only replaces the value.
                fixedHashMap[genre] = list
            }

            // With a limit of 1 or less, the recommendation is put first, ahead of every existing
            // entry.
            max <= 1L -> {
                // 念の為最大数1以下の場合
                fixedHashMap[genre] = list
                responseCache.forEach { fixedHashMap.put(it.key, it.value) }
            }

            else -> {
                // キャッシュ最大数に達している場合
                var position = 1L
                // At or above the limit, the recommendation is inserted just before the max-th
                // existing entry: max 3 with [A, B, C] gives [A, B, rec, C], one entry more than
                // before.
                for (entry in responseCache.entries) {
                    if (position == max) {
                        // 最大数番目の位置に挿入する
                        fixedHashMap[genre] = list
                    }
                    fixedHashMap[entry.key] = entry.value
                    position++
                }
            }
        }

        responseCache = fixedHashMap
    }

    // ジャンルトップバナーをインデックス指定で取得する
    fun getItem(index: Int): TopBannerData {
        // Throws IndexOutOfBoundsException when index is outside the current banner list.
        return genreList[index]
    }

    fun genreCellItems(genreId: GenreId): LiveData<GenreApiData> =
        thumbnailRepository
            .observeGenres(genreId)
            .catch { exception ->
                val appError = exception as? AppError
                // Only AppError supplies an error code; any other exception leaves the message
                // suffix empty.
                val errorCode = appError?.retrieveErrorCode() ?: ""
                val message =
                    "情報の取得に失敗しました。\nしばらく経ってから再度お試しください。$errorCode"

                // The failure is reported through the event bus rather than as a value; after
                // catch the flow completes, so the LiveData receives nothing for it.
                EventBus.post(HomeActivityEvent.ErrorEvent(message))

            }
            .asLiveData()

    /** 番組の詳細を取得する */
    suspend fun loadProgramDetail(programId: ProgramId): ProgramDetail? {
        // transformLatest restarts the program status lookup on each auth emission, using its
        // premium flag and treating a failed or missing result as non-premium. firstOrNull then
        // takes the first status emitted, or the function returns null when none arrives.
        val state = contentRepository.observeSecurityCheck().transformLatest { featuredReturn ->
            // エピソードステータス取得
            emitAll(
                episodeRepository.observeProgramStatus(
                    programId,
                    featuredReturn.getOrNull()?.isPremiumMember ?: false,
                    false
                )
            )
        }.firstOrNull() ?: return null

        // A failed status result also yields null.
        return state.getOrNull()
    }

    /**
     * 番組イメージURIを取得する。
     *
     * @param programId 番組ID
     *
     * @return イメージURI、存在しない場合はnull
     */
    suspend fun loadProgramImageUri(programId: ProgramId): Uri? =
        when (val result = thumbnailRepository.loadProgram(programId = programId)) {
            is ApiResult.Success -> result.value
            is ApiResult.Failure -> {
                val error = result.error

                // ジャンル画面 番組エラー時の対応
                // トーストは表示しない

                // イメージエラーを無視してnullを返却する
                null
            }
        }

    /**
     * 選択している番組を基に表示する画像を解決する。
     *
     * @param programId フォーカスされている番組ID
     * @return 番組の画像 URL
     */
    suspend fun resolveFocusedProgram(programId: ProgramId): Uri? =
        imageUriResolver.resolveForFocusedProgram(programId)

    fun selectItem(item: CellItems) {
        // Assigning an item equal to the current one does not re-emit, since StateFlow skips equal
        // values.
        cellItemState.value = item
    }

    /**
     * 番組のシェルフアイテムがタップされた時の処理。
     *
     * @param item 番組のCellItem
     * @param index 位置インデックス
     */
    fun onProgramTapped(item: ProgramCellItem, index: Int, showItem: ShelfItem?) {
        // Without a shelf nothing is tracked; the shelf's id and title give the analytics area.
        val shelfItem = showItem ?: return
        val categoryId = CategoryId.fromShelfId(shelfItem.shelfId)
        val areaName = AnalyticsAreaName.Category(categoryId, shelfItem.title)
        analyticsTracker.trackEvent(
            AnalyticsEvent.TapThumbnail.Program(
                areaName = areaName,
                screen = screenEvent,
                programId = item.programId,
                episodeId = item.episodeId,
                index = index
            )
        )
    }

    /**
     * ランキング番組のシェルフアイテムがタップされた時の処理。
     *
     * @param item ランキング番組のCellItem
     * @param index 位置インデックス
     */
    fun onRankingProgramTapped(item: RankingProgramCellItem, index: Int, showItem: ShelfItem?) {
        // Tracks the same tap event as onProgramTapped, taking the program and episode ids from
        // the ranking cell.
        val shelfItem = showItem ?: return
        val categoryId = CategoryId.fromShelfId(shelfItem.shelfId)
        val areaName = AnalyticsAreaName.Category(categoryId, shelfItem.title)
        analyticsTracker.trackEvent(
            AnalyticsEvent.TapThumbnail.Program(
                areaName = areaName,
                screen = screenEvent,
                programId = item.programId,
                episodeId = item.episodeId,
                index = index
            )
        )
    }

    /**
     * SeeMore ボタンがタップされた時の処理。
     */
    fun onSeeMoreTapped() {
        analyticsTracker.trackEvent(AnalyticsEvent.TapButton.SeeMore(screenEvent))
    }

    /**
     * SHOW FEATURED ボタンがタップされた時の処理。
     */
    fun onShowFeaturedTapped() {
        analyticsTracker.trackEvent(AnalyticsEvent.TapButton.ShowFeatured(screenEvent))
    }

    /**
     * ジャンル画面の表示計測。
     *
     * @param genreName ジャンル名
     */
    fun trackGenreScreen(genreName: String, genreId: GenreId) {
        // The screen event is kept so later tap events report this genre screen. It is then sent
        // to the analytics tracker and, together with the genre id, logged as a Braze screen view.
        val view = AnalyticsEvent.DisplayScreen.Genre(genreName)
        screenEvent = view
        analyticsTracker.trackEvent(view)
        analyticsTracker.logBrazeEvent(BrazeEvent.ScreenView.GenreTopScreen(genreId, genreName))
    }
}
