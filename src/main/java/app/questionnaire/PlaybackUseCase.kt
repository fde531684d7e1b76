/*
 * Runs the chain of checks that must pass before an episode may play, and reports the outcome to a
 * listener. The chain is startPlayback → createConfig → checkMaintenance → checkVersion →
 * fetchProgramId → checkEpisodeSales → fetchProgram → checkRentalEpisode → checkPermission →
 * authenticate → checkOverseas → fetchEpisodeTitle → checkSurvey. Each step fills in fields on the
 * shared PlaybackMetaData, sets status, and then either calls the next step or ends by calling one
 * listener method. Steps that collect a Flow start the rest of the chain again for every value
 * that Flow emits.
 */
package app.questionnaire

import android.content.Context
import android.util.Log
import app.account2.AccountRepository
import app.account2.ProgramRepository
import app.account2.ProgramRepositoryImpl
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.core.AuthRepository
import app.core.ContentRepository
import app.core.GeoRepository
import app.core.HistoryRepository
import app.core.PlaybackFacade
import app.core.RepositoryHub
import app.core.SurveyInteractor
import app.episode.EpisodePlaybackRepository
import app.episode.EpisodePlaybackSource
import app.ids.EventBus
import app.info.AppInfoRepository
import app.info.UuidProvider
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.geo.DraveRoData
import jp.co.dorneren.fodviewer.tv.model.auth.geo.VmDraveRoData
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.episode.SalesType
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.player.PlaybackMetaData
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 再生用ユースケース
 */
class PlaybackUseCase(context: Context) {

    /**
     * Callbacks that end the chain. Each run finishes with one of these, such as an error, a
     * redirect (login, billing, rental, survey, maintenance) or onAllClear when playback may
     * start.
     */
    interface PlaybackListener {
        fun onFetchError(error: AppError)
        fun onRentalError(error: AppError)
        fun onVersionError(error: AppError)
        fun onProgramDetailError(error: AppError)
        /**
         * isReLogin is passed as true only by checkPermission for a held (suspended) member.
         * createConfig passes null with the default false when no profile is selected.
         */
        fun onUserStatusError(error: AppError?, isReLogin: Boolean = false)
        fun onAuthError(error: AppError)
        fun showRentalPurchase()
        fun showMaintenance(currentTimeId: String?, message: String?)
        fun goLogin()
        fun goBilling()
        fun goRental(mdata: PlaybackMetaData)
        fun showSurvey(mData: PlaybackMetaData)
        fun onOverseas()
        fun onContentMissing()
        fun onAllClear(mData: PlaybackMetaData)
        fun onOsUnsupported()
    }

    /**
     * 再生ステータス
     */
    enum class PlaybackStatus {
        /**
         * Each step writes its own value on entry, so after a run status shows the step that was
         * last reached. Error is also set when showRentalPurchase is called, not only on API
         * failures.
         */
        None,
        CreateConfig,
        Maintenance,
        VersionCheck,
        FetchProgram,
        RentalEpisode,
        CheckStatus,
        Auth,
        GeoAC,
        Survey,
        AllClear,
        GoLogin,
        GoBilling,
        GoSurvey,
        Error,
        GoMaintenance,
        GoVersionCheck,
        GoRental,
        FetchProgramId,
    }
    /**
     * Receives every outcome of the chain. While it is null, all outcomes are silently dropped.
     */
    var listener: PlaybackListener? = null

    /**
     * Read only by checkSurvey, which stops with onContentMissing while this is null.
     */
    var context: Context? = null

    /**
     * Built from the constructor's context argument, not from the mutable context property above.
     */
    private val userAccountRepository: AuthRepository = AuthRepository(context)

    private val viewingHistoryRepository: HistoryRepository = HistoryRepository(context)

    /**
     * billingFlow supplies maintenance state to checkMaintenance, and courseFlow supplies the
     * minimum-version data to checkVersion.
     */
    var appConfigRepository: RepositoryHub = RepositoryHub()

    private val rentalRepository : ProgramRepository = ProgramRepositoryImpl()

    private val loginStateRepository : AccountRepository = AccountRepository()

    private val surveyRepository : SurveyInteractor = SurveyInteractor()

    private val programRepository : ContentRepository = ContentRepository()

    private val geoRepository : GeoRepository = GeoRepository()

    private val episodeRepository : EpisodePlaybackSource = EpisodePlaybackRepository()

    /**
     * Used both for starting playback in authenticate and for the VM access check in checkVm.
     */
    var authRepository = PlaybackFacade()

    /**
     * Holds the cached VM overseas-check result (IP, isJapan, check time) that checkVm reads and
     * overwrites.
     */
    private val vmGeoRepository : UuidProvider = AppInfoRepository()

    var status: PlaybackStatus = PlaybackStatus.None

    /**
     * Runs only after checkPermission allows playback. On success it continues to checkOverseas;
     * on failure it ends with onAuthError.
     */
    suspend fun authenticate(mData: PlaybackMetaData) {
        this.status = PlaybackStatus.Auth
        Log.d("PlaybackUseCase", "視聴認証")

        // 視聴履歴取得
        val id = mData.specificEpisodeId ?: mData.episodeId
        val history = viewingHistoryRepository.fetchHistoryItem(id)
        mData.history = history
        Log.e("PlaybackUseCase", mData.history.toString())

        val epid = mData.specificEpisodeId ?: mData.episodeId
        val quality = mData.quality
        // A missing start time means playback starts from the beginning, as zero seconds.
        val startTime = mData.startTime ?: Duration.ofSeconds(0)
        val apiResult =
            authRepository.startPlayback("fodapp", epid, quality, startTime) as ApiResult<Map<String, String>>
        when(apiResult){
            is ApiResult.Success -> {
                val map = apiResult.value
                // 認証データにはアクセストークンが含まれるためキーのみ出力する
                Log.d("PlaybackUseCase", map.keys.toString())
                // The auth map is kept on mData and passed to the overseas check. Its "vm" entry
                // decides which geo check runs.
                mData.authContentsData = map
                checkOverseas(map,mData)
            }
            is ApiResult.Failure -> {
                val error = apiResult.error
                this.status = PlaybackStatus.Error
                listener?.onAuthError(error)
            }
        }
    }

    private suspend fun checkOverseas(map: Map<String, String>?,mData: PlaybackMetaData) {
        Log.d("PlaybackUseCase", "海外チェック")

        // 認証データがない場合は海外扱い
        var country = false
        if (map != null) {
            // The VM check runs only when "vm" is exactly "on". A missing key becomes "" and falls
            // back to checkGeo.
            country = if ((map["vm"] ?: "")!="on") checkGeo(map) else checkVm(map)
        }
        // A false result from either geo check, or a null map, ends the chain with onOverseas, so
        // fetchEpisodeTitle is never reached.
        if (!country) {
            this.status = PlaybackStatus.Error
            listener?.onOverseas()
            return
        }
        fetchEpisodeTitle(mData)
    }

    /**
     * Public entry point. It resets status to None and starts the full chain from the
     * configuration step.
     */
    suspend fun startPlayback(
        mData: PlaybackMetaData,
        isFromProgramDetail:Boolean,
    ) {
        this.status = PlaybackStatus.None
        createConfig(
            mData = mData,
            isFromProgramDetail = isFromProgramDetail
        )
    }

    private suspend fun checkGeo(map: Map<String, String>?): Boolean {
        if (map == null) {
            return false
        }
        // An empty or missing "geoac" value means no geo check is needed, and the method returns
        // true in the else branch.
        val geoAC: String = map["geoac"] ?: ""

        if (geoAC.isNotEmpty()){
            // 保存Geo情報がある時
            val geoInfo = FodApplication.AppState.draveRoData
            // Once any check time is stored, the cached result is returned with no expiry test.
            // Only an empty cache reaches fetchGeo.
            if (geoInfo != null && geoInfo.lastCheckDateTime != null) {
                return geoInfo.isJapan
            }
            val geo = geoRepository.fetchGeo(geoAC)
            // Saves the fresh result in application-wide state, so later playbacks in this process
            // reuse it.
            FodApplication.AppState.draveRoData = DraveRoData(
                isJapan = geo,
                lastCheckDateTime = LocalDateTime.now()
            )
            return geo
        }else{
            return true
        }
    }

    /**
     * 再生権限判定
     */
    suspend fun checkPermission(mData: PlaybackMetaData) {
        this.status = PlaybackStatus.CheckStatus
        // 全知人のチェック
        if (mData.isAlmightyUser) {
            authenticate(mData)
            return
        }

        // レンタルエピソード
        if (mData.isRentalEpisodeId()) {
            authenticate(mData)
            return
        }

        Log.d("PlaybackUseCase", "再生権限")

        // 見放題作品
        if (!mData.isFree()){
            // ログイン
            if (mData.isLogin) {
                // 会員停止
                if (mData.isHoldUser) {

                    this.status = PlaybackStatus.Error
                    listener?.onUserStatusError(null, true)

                } else {

                    // プレミアム会員
                    if (mData.isPremium){
                        authenticate(mData)
                    }
                    // プレミアム加入ページ
                    else{
                        this.status = PlaybackStatus.GoBilling
                        listener?.goBilling()
                    }
                }
            } else {
                this.status = PlaybackStatus.GoLogin
                listener?.goLogin()
            }
        } else {
            authenticate(mData)
        }
    }

    /**
     * アンケート表示チェック
     */
    suspend fun checkSurvey(mData: PlaybackMetaData) {
        this.status = PlaybackStatus.Survey
        Log.d("PlaybackUseCase", "アンケートチェック")
        if (context == null
        ) {
            this.status = PlaybackStatus.Error
            listener?.onContentMissing()
            return
        } else {

            val enqtgt = mData.enqcd()
            if (enqtgt != null) {
                // The outcome arrives through a callback, so status and the listener call happen
                // whenever checkSurvey's callback runs, not before this method returns.
                surveyRepository.checkSurveyEligibility(context!!, enqtgt) { result ->
                    when (result) {
                        is SurveyInteractor.SurveyResult.Mismatch -> {
                            this.status = PlaybackStatus.GoSurvey
                            listener?.showSurvey(mData)
                        }

                        else -> {
                            this.status = PlaybackStatus.AllClear
                            listener?.onAllClear(mData)
                        }
                    }
                }
            } else {
                this.status = PlaybackStatus.AllClear
                listener?.onAllClear(mData)
            }
        }
    }

    /**
     * VM判定
     */
    private suspend fun checkVm(map: Map<*, *>?): Boolean {
        if (map == null) {
            return false
        }

        val accessToken: String = (map["vm_access_token"] ?: "") as String
        // GlobalIPチェック
        val globalIp: String = (map["gip"] ?: "") as String
        // fullstory判定
        val fullStoryId = (map["vm_fullstory_id"] ?: "") as String
        // 海外チェックデータ保持
        val vmGeoInfo = vmGeoRepository.getVmDraveRoData()
        // 前回チェックから6時間以内かつGlobalIPが同じか
        var isSameGip = false
        // The cache is fresh only within 6 hours of the last check and for the same global IP. For
        // example, a check at 10:00 is reused until just before 16:00; at 16:00 plusHours(6) is no
        // longer greater than now, so the server is asked again.
        if (vmGeoInfo?.lastCheckDateTime != null && vmGeoInfo.lastCheckDateTime.plusHours(6) > LocalDateTime.now()) {
            if (globalIp == vmGeoInfo.checkIp) {
                isSameGip = true
            }
        }
        // 時間 かつ GlobalIPが超えていなければ結果を返却
        if (isSameGip) {
            return vmGeoInfo!!.isJapan
        }
        // VMチェック
        var country = true
        val apiResult =
            authRepository.checkAccess(
                accessToken,
                globalIp,
                fullStoryId
            ) as ApiResult<jp.co.dorneren.fodviewer.tv.model.auth.geo.DraveRoApiResponse>
        when (apiResult) {
            is ApiResult.Success -> {
                val result = apiResult.value
                if (result.errorCode == null) {
                    // 保存
                    val dataGip =
                        if (globalIp.isBlank()) null else globalIp
                    // When the global IP is blank, null is saved in place of a cache entry, so the
                    // next call cannot take the cached path.
                    val ipCheckData =
                        dataGip?.let { VmDraveRoData(it, result.isJapan, LocalDateTime.now()) }
                    vmGeoRepository.saveVmDraveRoData(ipCheckData)
                    country = result.isJapan
                }
            }
            is ApiResult.Failure -> {
                val error = apiResult.error
            }
        }
        return country
    }

    /**
     * Loads login state and membership number. For logged-in users it also loads the account state
     * before moving on to the maintenance check. Logged-out users go straight to checkMaintenance
     * with the premium, hold and almighty flags left as they were.
     */
    private suspend fun createConfig(mData: PlaybackMetaData, isFromProgramDetail:Boolean) {

        this.status = PlaybackStatus.CreateConfig

        val episodeID = mData.episodeId
        val programID = mData.programId
        Log.d("PlaybackUseCase", "下準備 $episodeID $programID")

        mData.isLogin = loginStateRepository.hasCredentials()
        val memberShipt = loginStateRepository.loadMembershipNumber()
        mData.userId = memberShipt?.rawValue
        
        // ユーザー情報取得
        if (mData.isLogin) {
            userAccountRepository.observeSecurityCheck(true).collect{ result ->
                when (result) {
                    is ApiResult.Success -> {
                        val accountState = result.value
                        val userStatus = accountState
                        // A premium member with no current profile triggers a profile re-selection
                        // event and stops here. return@collect skips checkMaintenance for this
                        // emission only.
                        if (userStatus.isPremiumMember) {
                            // プロファイル未選択
                            if (FodApplication.AppState.currentProfile == null) {
                                // プロファイル再選択
                                EventBus.post(ProfileEvent.CheckReSelectProfile(true))
                                this.status = PlaybackStatus.Error
                                listener?.onUserStatusError(null,)
                                return@collect
                            }
                        }
                        mData.isHoldUser = userStatus.isNoPremiumMemberHold
                        mData.isPremium = userStatus.isPremiumMember
                        mData.isAlmightyUser = userStatus.isAlmighty
                        checkMaintenance(mData, isFromProgramDetail)
                    }
                    is ApiResult.Failure -> {
                        val error = result.error
                        // The premium flag is cleared on failure so that later code does not treat
                        // the user as premium.
                        mData.isPremium = false
                        this.status = PlaybackStatus.Error
                        listener?.onUserStatusError(error)
                    }
                }
            }
        } else {
            checkMaintenance(mData, isFromProgramDetail)
        }
    }

    /**
     * Loads the program detail, picks the episode and continues to checkRentalEpisode. A null
     * emission is ignored. A missing episode ends with onContentMissing, while status stays
     * FetchProgram.
     */
    private suspend fun fetchProgram(mData: PlaybackMetaData, isFromProgramDetail: Boolean) {
        this.status = PlaybackStatus.FetchProgram
        val pId= mData.programId
        val isPremium= mData.isPremium

        Log.d("PlaybackUseCase", "作品・エピソード情報取得 $pId $isPremium")

        programRepository.observeProgramStatus(programId = mData.programId, mData.isPremium, isFromProgramDetail).collect { result ->
            when(result) {
                is ApiResult.Success -> {
                    val programDetail = result.value
                    mData.programDetail = programDetail
                    Log.d("PlaybackUseCase", mData.getEpisodeDetail().toString())

                    // alexa起動の場合且つ、programIDからの再生
                    if (mData.isAlexaStart && mData.episodeNum == null && mData.episodeId.isNone()) {
                        // 視聴履歴からエピソードを決める
                        val job = CoroutineScope(Dispatchers.IO).launch {
                            val history = viewingHistoryRepository.fetchProgramHistory(mData.programId)
                            if (history != null) {
                                mData.episodeId = history.episodeId
                            }
                        }
                        // join makes the lookup finish before getEpisodeDetail reads episodeId
                        // below.
                        job.join()
                    }

                    val episode = mData.getEpisodeDetail()
                    if (episode != null) {

                        // For an Alexa launch that still has no episode ID, the episode resolved
                        // from the program detail is used.
                        if (mData.isAlexaStart) {
                            if (mData.episodeId.isNone()) {
                                mData.episodeId = episode.episodeId
                            }
                        }
                        checkRentalEpisode(mData)
                    } else {
                        listener?.onContentMissing()
                    }

                }

                null -> {}
                is ApiResult.Failure -> {
                    val error = result.error
                    this.status = PlaybackStatus.Error
                    listener?.onProgramDetailError(error)
                }

            }

        }
    }

    /**
     * 作品ID取得
     */
    private suspend fun fetchProgramId(mData: PlaybackMetaData, isFromProgramDetail: Boolean) {
        this.status = PlaybackStatus.FetchProgramId
        val epId = mData.episodeId
        val isPremium = mData.isPremium
        Log.d("PlaybackUseCase", "programID取得 $epId $isPremium")
        if (mData.isExternallyLaunch){
            checkEpisodeSales(
                mData = mData,
                isFromProgramDetail = isFromProgramDetail
            )
            return
        }
        if (mData.programId == ProgramId.NONE && mData.episodeId == EpisodeId.NONE) {
            this.status = PlaybackStatus.Error
            listener?.onContentMissing()
            return
        }
        if (mData.programId!=ProgramId.NONE) {
            fetchProgram(mData, isFromProgramDetail)
            return

        }else{
            val apiResult =
                episodeRepository.fetchEpisodeStream(epId,isPremium)
            when(apiResult){
                is ApiResult.Success -> {
                    val item = apiResult.value
                    mData.programId = item.programId
                }
                is ApiResult.Failure -> {
                    val error = apiResult.error
                    this.status = PlaybackStatus.Error
                    listener?.onFetchError(error)
                    return
                }
            }
            checkEpisodeSales(
                mData = mData,
                isFromProgramDetail = isFromProgramDetail
            )
        }


    }

    /**
     * タイトル取得
     */
    private suspend fun fetchEpisodeTitle(mData: PlaybackMetaData) {
        Log.d("PlaybackUseCase", "エピソードタイトル取得")
        this.status = PlaybackStatus.GeoAC
        val epid = mData.specificEpisodeId ?: mData.episodeId
        val isPremium = mData.isPremium
        val apiResult =
            episodeRepository.fetchEpisodeStream(epid,isPremium)
        when(apiResult){
            is ApiResult.Success -> {
                val item = apiResult.value
                mData.episodeInfo = item
                mData.title = item.title
            }
            is ApiResult.Failure -> {
                val error = apiResult.error
                this.status = PlaybackStatus.Error
                listener?.onFetchError(error)
                return
            }
        }
        checkSurvey(mData)
    }

    /**
     * 販売状況チェック
     */
    private suspend fun checkEpisodeSales(mData: PlaybackMetaData, isFromProgramDetail: Boolean) {

        // alexa起動の場合一旦飛ばす
        if (mData.isAlexaStart) {
            fetchProgram(mData, isFromProgramDetail)
            return
        }

        val epId = mData.specificEpisodeId ?: mData.episodeId
        val isPremium= mData.isPremium
        val apiResult =
            episodeRepository.fetchEpisodeStream(epId,isPremium)
        when(apiResult){
            is ApiResult.Success -> {
                val episodeDetail = apiResult.value
                val isLogin = mData.isLogin
                val premium = mData.isPremium

                // 非ログイン時 & 非プレミアム会員
                if (!isLogin || !premium) {
                    // プレミアム
                    if (episodeDetail.salesType.contains(SalesType.PREMIUM)) {
                        // episodeId is replaced before the re-fetch. If specificEpisodeId is
                        // already set, though, the re-fetch still uses that value instead of the
                        // paired ID.
                        episodeDetail.pairingEpId?.let { epId ->
                            mData.episodeId = epId

                            val apiResult =
                                episodeRepository.fetchEpisodeStream(mData.specificEpisodeId ?: mData.episodeId ,mData.isPremium)
                            when(apiResult){
                                is ApiResult.Success -> {
                                    fetchProgram(mData, isFromProgramDetail)
                                }
                                is ApiResult.Failure -> {
                                    val error = apiResult.error
                                    this.status = PlaybackStatus.Error
                                    listener?.onFetchError(error)
                                    return
                                }
                            }
                        } ?: run {
                            if (isLogin) {
                                this.status = PlaybackStatus.GoBilling
                                listener?.goBilling()
                            } else {
                                this.status = PlaybackStatus.GoLogin
                                listener?.goLogin()
                            }
                        }
                        // レンタル
                    } else if (episodeDetail.salesType.contains(SalesType.RENTAL)) {
                        this.status = PlaybackStatus.Error
                        listener?.showRentalPurchase()
                        // 再生
                    } else {
                        fetchProgram(mData, isFromProgramDetail)
                    }

                    // ログイン済みプレミアム会員
                } else {
                    // PLUS7の場合はペアリング先エピソードを使う
                    if (episodeDetail.salesType.contains(SalesType.PLUS7)) {
                        val pairingEpId = episodeDetail.pairingEpId
                        if (pairingEpId != null) {
                            mData.episodeId = pairingEpId

                            val apiResult =
                                episodeRepository.fetchEpisodeStream(mData.specificEpisodeId ?: mData.episodeId,mData.isPremium)
                            when(apiResult){
                                is ApiResult.Success -> {
                                    fetchProgram(mData, isFromProgramDetail)
                                }

                                is ApiResult.Failure -> {
                                    val error = apiResult.error
                                    this.status = PlaybackStatus.Error
                                    listener?.onFetchError(error)
                                    return
                                }
                            }
                        } else {
                            fetchProgram(mData, isFromProgramDetail)
                        }
                        // レンタル
                    } else if (episodeDetail.salesType.contains(SalesType.RENTAL)) {
                        this.status = PlaybackStatus.Error
                        listener?.showRentalPurchase()
                        // 再生
                    } else {
                        fetchProgram(mData, isFromProgramDetail)
                    }
                }
            }
            is ApiResult.Failure -> {
                val error = apiResult.error
                this.status = PlaybackStatus.Error
                listener?.onFetchError(error)
                return
            }
        }
    }

    /**
     * メンテナンスチェック
     */
    suspend fun checkMaintenance(mData: PlaybackMetaData, isFromProgramDetail: Boolean, isExternallyLaunch:Boolean = false) {
        this.status = PlaybackStatus.Maintenance
        Log.d("PlaybackUseCase", "メンテ")
        appConfigRepository.billingFlow.collect{ result ->
            when(result){
                is ApiResult.Success -> {

                    val mainte = result.value

                    // メンテナンス中
                    if (mainte.isUnderMaintenance) {
                        this.status = PlaybackStatus.GoMaintenance
                        listener?.showMaintenance(
                            mainte.maintenanceStatus.estimatedEndTime,
                            mainte.maintenanceStatus.text
                        )

                    } else {
                        // デバイスバージョンチェック
                        checkVersion(
                            mData = mData,
                            isExternallyLaunch = isExternallyLaunch,
                            isFromProgramDetail = isFromProgramDetail,
                        )
                    }
                }
                is ApiResult.Failure -> {
                    val error = result.error
                    checkVersion(
                        mData = mData,
                        isExternallyLaunch = isExternallyLaunch,
                        isFromProgramDetail = isFromProgramDetail,
                    )
                }
            }
        }
    }

    /**
     * バージョンチェック
     */
    private suspend fun checkVersion(mData: PlaybackMetaData, isExternallyLaunch: Boolean, isFromProgramDetail: Boolean) {
        this.status = PlaybackStatus.GoVersionCheck
        Log.d("PlaybackUseCase", "バージョンチェック")
        appConfigRepository.courseFlow.collect { result ->
            when (result) {
                is ApiResult.Success -> {
                    val version = result.value
                    // 対応下限バージョン以上
                    if (VersionText("4.4.2") >= version.androidLowerLimit) {
                        if (isExternallyLaunch) {
                            checkRentalEpisode(mData)
                        } else {
                            fetchProgramId(mData, isFromProgramDetail)
                        }
                    } else {
                        listener?.onOsUnsupported()
                    }
                }
                is ApiResult.Failure -> {
                    val error = result.error
                    this.status = PlaybackStatus.Error
                    listener?.onVersionError(error)
                }
            }
        }
    }

    // レンタルチェック
    suspend fun checkRentalEpisode(mData: PlaybackMetaData) {
        this.status = PlaybackStatus.RentalEpisode
        // A variant is picked only when none has been chosen yet. If an episode has both subtitle
        // and sub-voice variants, the voice choice is assigned last and wins.
        if (mData.specificEpisodeId == null) {
            if (mData.getHasSubTitle()) {
                if (mData.isSubTitle) {
                    Log.e("PlaybackUseCase", "字幕/吹き替えの初期値対応SUB " + mData.getSubTitleEpId())
                    mData.specificEpisodeId = mData.getSubTitleEpId()
                } else {
                    Log.e("PlaybackUseCase", "字幕/吹き替えの初期値対応DUB " + mData.getDubbedEpId())
                    mData.specificEpisodeId = mData.getDubbedEpId()
                }
            }
            if (mData.getHasSubVoice()) {
                if (mData.isMainVoice) {
                    Log.e("PlaybackUseCase", "主音声/副音声の初期値対応MAIN " + mData.getMainVoiceEpId())
                    mData.specificEpisodeId = mData.getMainVoiceEpId()
                } else {
                    Log.e("PlaybackUseCase", "主音声/副音声の初期値対応SUB " + mData.getSubVoiceEpId())
                    mData.specificEpisodeId = mData.getSubVoiceEpId()
                }
            }
        }

        if (mData.isTeaser()) {
            this.status = PlaybackStatus.Error
            listener?.onContentMissing()
            return
        }

        Log.d("PlaybackUseCase", "レンタル ${mData.isRentalEpisodeId()}")
        if (mData.isRentalEpisodeId()) {
            // 未ログイン
            if (!mData.isLogin && !mData.isAlmightyUser) {
                this.status = PlaybackStatus.GoRental
                listener?.goRental(mData)
                return
            }
            // レンタルエピソード情報取得
            val apiResult =
                rentalRepository.fetchProgram(mData.programId, 0)
            when(apiResult){
                is ApiResult.Success -> {
                    val item = apiResult.value
                    mData.rentalEpisodeItem = item
                    // 実際チェックせずTRUE
                    if (mData.isAlmightyUser) {
                        // 再生権限チェック
                        checkPermission(mData)
                        return
                    }
                    // 所有しているエピソード一覧取得
                    val episodeIds = item.episodes.map {
                        it.epId
                    }
                    // 所有しているエピソードの場合
                    if (episodeIds.contains(mData.episodeId)) {
                        // 再生権限チェック
                        checkPermission(mData)
                        // 未所有の場合
                    } else {
                        this.status = PlaybackStatus.GoRental
                        listener?.goRental(mData)
                    }
                }
                is ApiResult.Failure -> {
                    val error = apiResult.error
                    this.status = PlaybackStatus.Error
                    listener?.onRentalError(error)
                }
            }
        } else {
            // Clears any rental data left from an earlier run, so a non-rental episode does not
            // carry stale rental data.
            mData.rentalEpisodeItem = null
            checkPermission(mData)
        }
    }


}
