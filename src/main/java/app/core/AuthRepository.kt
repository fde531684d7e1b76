/*
 * Gathers account, login, session, local database and analytics work behind one class built from a
 * Context; most members hand off to one of the repositories, APIs or DAOs created in its fields.
 * The stored membership number and password in membershipRepo are the shared state: login and
 * linkMembership write them, clearSession erases them, and several flows read them to decide
 * whether to go on or to build a UID. Flow-returning members run their upstream on Dispatchers.IO,
 * and observeLoginStatus polls for credentials every 500 ms into a StateFlow. The reset steps in
 * clearSession and refreshLoginState run inside one Room transaction on the shared database.
 */
package app.core

import android.content.Context
import androidx.room.withTransaction
import app.account2.AccountRepository
import app.account2.SessionApi
import app.account2.ProgramRepository
import app.account2.ProgramRepositoryImpl
import app.account2.SessionManager
import app.analytics.TrackingEvent
import app.analytics.adjust.AdjustTracker
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.history.HistoryChecker
import app.history.HistoryCheckSource
import app.info.AppInfoRepository
import app.info.UuidProvider
import app.login.FodIdLoginRepositoryImpl
import app.login.LoginApi
import app.mylist2.CheckTimeStore
import app.mylist2.TimeRepository
import app.mylist4.MyListPersonDao
import app.mylist4.MyListProgramDao
import app.profile.UserInfoRepository
import app.profile.PassCodeRepository
import app.questionnaire.QuestionnaireApi
import app.questionnaire.SurveyRepositoryImpl
import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.data.db.AppDatabase
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.fod.FodMembershipNumber
import jp.co.dorneren.fodviewer.tv.model.fod.ParsedUid
import jp.co.dorneren.fodviewer.tv.model.fod.Uid
import jp.co.dorneren.fodviewer.tv.model.login.FodIdLoginToken
import jp.co.dorneren.fodviewer.tv.model.login.IssueAuthCodeAppResponses
import jp.co.dorneren.fodviewer.tv.model.login.MailString
import jp.co.dorneren.fodviewer.tv.model.login.Gender
import jp.co.dorneren.fodviewer.tv.model.login.MailMagazine
import jp.co.dorneren.fodviewer.tv.model.login.PinCode
import jp.co.dorneren.fodviewer.tv.model.login.ResendAuthCodeAppResponses
import jp.co.dorneren.fodviewer.tv.model.login.UserLoginResult
import jp.co.dorneren.fodviewer.tv.model.login.UserRegistrationResult
import jp.co.dorneren.fodviewer.tv.model.login.GetMailAuthStatusResponses
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.rental.RentalEpisodeItem
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.receiver.CapabilityRequestReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import app.poster.RentalFetcher
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import preferences.ReferrerPreferences
import preferences.ReferrerPreferencesImpl

/**
 * 認証・ユーザー組織集約リポジトリ
 */
class AuthRepository(
    private val context: Context
) {
    private val localStore: HistoryRepository = HistoryRepository(context)

    /**
     * Receives the login flag, user-property clearing and user-status tracking from clearSession,
     * login, checkUserStatus and observeSecurityCheck.
     */
    private val session = AnalyticsTracker()

    private val programRepo: ProgramRepository = ProgramRepositoryImpl()
    /**
     * Taken from SessionManager.getInstance(), so unlike the fields around it this object is not
     * created per AuthRepository.
     */
    private val loginRepo: SessionApi = SessionManager.getInstance()
    private val membershipRepo: AccountRepository = AccountRepository()
    private val recordStore: TimeRepository = CheckTimeStore()
    private val capabilityChecker: MyListUseCase = MyListUseCase(context)
    private val authApi: LoginApi = FodIdLoginRepositoryImpl()
    private val settingsRepo: HistoryCheckSource = HistoryChecker()
    /**
     * The three DAOs below come from this same database, which is why database.withTransaction can
     * group their deletes into one transaction.
     */
    private val database: AppDatabase = FodApplication.AppState.database
    private val tokenStore: MyListProgramDao = database.campaignDao()
    private val pinStore: MyListPersonDao = database.questionnaireBaseDao()
    private val userRepo: app.history2.HistoryRepository = database.questionnaireDao()
    private val analytics: AdjustTracker = AdjustTracker()
    private val dispatcher: SurveyInteractor = SurveyInteractor()
    private val cookieStore: UuidProvider = AppInfoRepository()
    /**
     * Property initializers run in declaration order, so dispatcher and cookieStore must stay
     * above this line or they would still be null when passed in.
     */
    private val mailSender: QuestionnaireApi = SurveyRepositoryImpl(dispatcher, cookieStore)
    private val idProvider: ReferrerPreferences = ReferrerPreferencesImpl()
    private val syncer: ProfileRepository = ProfileRepository()
    private val verifier: PassCodeRepository = UserInfoRepository()

    /** ログイン状態の変更を監視 */
    fun observeLoginStatus(): StateFlow<Boolean> = flow {
        // Each pass emits whether credentials are stored and then waits 500 ms; ensureActive ends
        // the endless loop once collection is cancelled.
        while (true) {
            currentCoroutineContext().ensureActive()
            emit(membershipRepo.hasCredentials())
            delay(500)
        }
    }.distinctUntilChanged().stateIn(
        scope = CoroutineScope(Dispatchers.IO),
        started = SharingStarted.WhileSubscribed(),
        initialValue = true
    )

    /** 会員情報が保存されているか確認 */
    suspend fun fetchMembershipNumber(): Boolean = membershipRepo.hasCredentials()

    /** PINコードのトライアル回数が残っているか確認 */
    suspend fun hasPinAttemptsLeft(): Boolean = verifier.getCurrentProfileId() > -1

    /** メールアドレスでリクエストを行い結果を流す */
    fun requestMailVerification(mailAddress: String): Flow<ApiResult<IssueAuthCodeAppResponses>> = flow {
        emit(authApi.refreshToken(mailAddress = mailAddress))
    }.flowOn(Dispatchers.IO)

    suspend fun submitRegistration(registerName: String, registerPassword: String): ApiResult<UserLoginResult> =
        authApi.changePassword(mailAddress = registerName, password = registerPassword)

    
    /** 現在のログイン状態をStateFlowとして取得する */
    suspend fun fetchLoginState(): StateFlow<Boolean> = observeLoginStatus()

    suspend fun loginWithToken(token: FodIdLoginToken): ApiResult<ParsedUid> = authApi.loginWithFodId(token)

    /** ログイン状態を更新し、会員情報があればセッションを初期化して結果を流す */
    fun observeLoginReady(): Flow<Boolean> = flow {
        // Clears the selection time, then refreshLoginState(false) deletes the tokenStore and
        // pinStore rows and resets update times before credentials are checked.
        verifier.setSelectTime(null)
        refreshLoginState(isSafeSwitch = false)

        if (!membershipRepo.hasCredentials()) {
            emit(false)
            return@flow
        }

        // With credentials present, profiles are initialised and then the full clearSession
        // sequence runs before true is emitted.
        syncer.initProfiles()
        clearSession()
        emit(true)
    }.catch {
        // Any exception in the steps above, including a failed transaction, becomes a single false
        // instead of reaching the collector.
        emit(false)
    }.flowOn(Dispatchers.IO)

    /** セッション情報を消去してログアウト状態にする */
    suspend fun clearSession() {
        // Credentials are erased first, then the session and profiles are refreshed, then local
        // data is reset, and the broadcast and analytics updates come last.
        membershipRepo.clearUserId()
        membershipRepo.clearPassword()
        loginRepo.refreshSession()
        syncer.initProfiles()
        // If any step in this block throws, Room rolls back the DAO writes and the exception
        // leaves clearSession, so the capability request and analytics updates below are skipped.
        database.withTransaction {
            tokenStore.deleteAll()
            pinStore.deleteAll()
            userRepo.clearAll()
            userRepo.loadHistories()
            settingsRepo.resetLastCheck()
            recordStore.getLastUpdateTime()
            recordStore.clearUpdateTimes()
        }
        CapabilityRequestReceiver.requestCapabilities(context)
        session.setLoginStatus(false)
        session.clearUserProperties()
    }

    /** PINコードを使用してログインを検証する */
    fun verifyPin(pinCode: PinCode): Flow<ApiResult<ParsedUid>> = flow {
        // When credentials are already stored the flow completes without emitting anything, so the
        // PIN is sent only when none are stored.
        if (membershipRepo.hasCredentials()) return@flow
        emit(authApi.verifyPinCode(pinCode))
    }.flowOn(Dispatchers.IO)

    suspend fun unlinkAccount(userLoginId: String): ApiResult<ResendAuthCodeAppResponses> = authApi.requestPasswordReset(mailAddress = userLoginId)

    /** 会員番号があればUIDを付けてユーザー情報を送信する */
    suspend fun updateProfile(
        mailAddress: String,
        password: String,
        birthYearMonth: String,
        gender: Gender,
        postCode: String,
        mailMagazine: MailMagazine,
        hashKey: String,
        authCode: String
    ): ApiResult<UserRegistrationResult> {
        // Either value may be null: with no stored number uid is null and registerUser gets null.
        val number = membershipRepo.loadMembershipNumber()
        // The stored decrypted password wins over the password argument; for example, a stored
        // number with no stored password builds the UID from the argument and the current time.
        val uid = number?.createUid(membershipRepo.loadDecryptedPassword() ?: password, LocalDateTime.now())
        return authApi.registerUser(
            mailAddress = mailAddress, password = password, birthYearMonth = birthYearMonth, gender = gender,
            postCode = postCode, mailMagazine = mailMagazine, uid = uid,
            hashKey = hashKey, authCode = authCode)
    }

    /** 保存されたパスワードを取得 */
    suspend fun fetchUid(): String? = membershipRepo.loadDecryptedPassword()

    /** 保存された会員番号を取得 */
    suspend fun refreshMembership(): FodMembershipNumber? = membershipRepo.loadMembershipNumber()

    /** ログイン完了処理 */
    suspend fun completeLogin(isRegist: Boolean) {
        // History is refreshed first, then refreshAll gets the registration flag, then the
        // questionnaire check runs.
        localStore.refreshHistory()
        capabilityChecker.refreshAll(isRegist)
        sendLoginNotice()
    }

    suspend fun sendLoginNotice() {
        val status = fetchMembershipNumber()
        // Falls back to an empty string when no membership number is stored, while status still
        // carries the hasCredentials result.
        val membership = membershipRepo.loadMembershipNumber()?.rawValue ?: ""
        mailSender.checkQuestionnaireStatus(context, status, userIdForDialog = membership)
    }

    /** ログイン状態をリフレッシュ */
    suspend fun refreshLoginState(isSafeSwitch: Boolean) {
        // With isSafeSwitch true only the update times are reset and the tokenStore and pinStore
        // rows are kept; with false both tables are emptied as well.
        database.withTransaction {
            if (!isSafeSwitch) {
                tokenStore.deleteAll()
                pinStore.deleteAll()
            }
            recordStore.getLastUpdateTime()
            recordStore.clearUpdateTimes()
        }
    }

    /** 変更されたパスワードを使用してログインを検証する */
    suspend fun updatePassword(mailAddress: String, newPassword: String): ApiResult<FodIdLoginToken> = authApi.loginWithPassword(mailAddress = mailAddress, password = newPassword)

    /** 会員番号とパスワードを保存する */
    suspend fun linkMembership(loginId: String, password: String) {
        val number = FodMembershipNumber(loginId)
        membershipRepo.saveMembershipNumber(number)
        membershipRepo.savePassword(password)
    }

    
    /** ログイン完了処理（全ての更新） */
    suspend fun login(parsedUid: ParsedUid, isSilent: Boolean = false) {
        // The number and raw password from parsedUid replace any stored credentials before the
        // capability broadcast and the analytics login flag.
        membershipRepo.saveMembershipNumber(parsedUid.fod)
        membershipRepo.savePassword(parsedUid.rawPassword)
        CapabilityRequestReceiver.requestCapabilities(context)
        session.setLoginStatus(true)
        // isSilent defaults to false, so the Login event is sent unless a caller opts out.
        if (!isSilent) analytics.trackEvent(TrackingEvent.Login)
    }

    /**
     * isLoginStart is passed to refreshUserStatus and also decides whether a successful status is
     * tracked.
     */
    suspend fun checkUserStatus(isLoginStart: Boolean = false): ApiResult<UserStatus> {
        val result = loginRepo.refreshUserStatus(isLoginStart)
        when (result) {
            is ApiResult.Success -> {
                val status = result.value
                if (isLoginStart) {
                    // The membership number may be null here and is passed to trackUserStatus as
                    // it is.
                    val membership = refreshMembership()
                    session.trackUserStatus(status, membership)
                }
            }
            is ApiResult.Failure -> { /* no-op */ }
        }
        // The result goes back unchanged, whether it is a success or a failure.
        return result
    }

    /** 保存済みの会員番号とパスワードからUIDを作成し、結果を流す */
    fun observeMembershipUid(): Flow<ApiResult<GetMailAuthStatusResponses>> = flow {
        // requireNotNull throws IllegalArgumentException when either value is missing, and this
        // flow has no catch, so the exception reaches the collector.
        val number = requireNotNull(membershipRepo.loadMembershipNumber())
        val password = requireNotNull(membershipRepo.loadDecryptedPassword())
        val uid = number.createUid(password)
        emit(authApi.fetchUserProfile(uid))
    }.flowOn(Dispatchers.IO)

    /** 保存済みの会員番号とパスワードからUIDを作成し、結果を流す（失敗時はエラーを流す） */
    fun observeUid(): Flow<ApiResult<MailString>> = flow {
        val number = requireNotNull(membershipRepo.loadMembershipNumber())
        val password = requireNotNull(membershipRepo.loadDecryptedPassword())
        // Same credential lookup as observeMembershipUid, but the catch below turns a missing
        // value or a call error into an emitted failure built with AppError.wrap.
        emit(authApi.logout(number.createUid(password)))
    }.catch { emit(ApiResult.failure(AppError.wrap(it))) }.flowOn(Dispatchers.IO)

    /** IDを取得して送信結果を流す */
    fun observeStoredId(): Flow<ApiResult<PinCode>> = flow {
        // The referrer from idProvider is sent as it is; errors from either call reach the
        // collector because there is no catch.
        val id = idProvider.getReferrer()
        emit(authApi.sendEmailCode(id))
    }.flowOn(Dispatchers.IO)

    /** 残り試行回数を取得 */
    suspend fun isVerified(): Int = verifier.getCurrentProfileId()

    /** プログラム詳細取得 */
    suspend fun recordProgramView(param: ProgramId, state: Int): ApiResult<RentalEpisodeItem> = programRepo.fetchProgram(param, state)

    /** 購入履歴: レンタル中のラインナップごとにレンタル話を取得 */
    suspend fun fetchPurchaseHistory(): List<RentalEpisodeItem> =
        RentalFetcher().fetchRentalProgramList(0, KidsModeChecker().isKidsMode()).wrapAppError().getOrThrow()
            .programs.mapNotNull { recordProgramView(it.programId, 0).getOrNull() }

    /** 会員情報を確認してユーザー状態を取得する */
    fun observeSecurityCheck(isResuming: Boolean = false): Flow<ApiResult<UserStatus>> = flow {
        // Without stored credentials the flow throws, and the catch at the end turns that into an
        // emitted failure carrying this message.
        if (!membershipRepo.hasCredentials()) {
            throw IllegalArgumentException("情報の取得に失敗しました。しばらく経ってから再度お試しください。")
        }
        // isResuming also sets forceRefresh, so a resume asks for a fresh status.
        emit(loginRepo.refreshUserStatus(forceRefresh = isResuming))
    }.onEach { result ->
        runCatching {
            // Tracking runs only when resuming; getOrThrow on a failed result throws inside
            // runCatching, so tracking is skipped, its errors never fail the flow, and the result
            // still passes downstream unchanged.
            if (isResuming) {
                val status = result.getOrThrow()
                val membership = refreshMembership()
                session.trackUserStatus(status, membership)
            }
        }
    }
        .catch { emit(ApiResult.failure(AppError.wrap(it))) }
        .flowOn(Dispatchers.IO)
}
