/*
 * Backs the login screen. It holds the email, password and auth-code input as LiveData and
 * forwards each login path (mail and password, one-time token, PIN pairing, UID) to
 * AuthRepository. Email and password are LiveData taken from savedStateHandle under KEY_EMAIL and
 * KEY_PASS, and both start as empty strings. Tap handlers such as doMailAuth log their analytics
 * event before the repository call. onLoginSucceeded refreshes membership and then hands the
 * resulting uid to analytics and Braze.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.event.LoginFragmentEvent
import jp.co.dorneren.fodviewer.tv.model.fod.ParsedUid
import jp.co.dorneren.fodviewer.tv.model.login.FodIdLoginToken
import jp.co.dorneren.fodviewer.tv.model.login.PinCode
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import app.braze.changeBrazeUser
import app.braze.getBraze
import app.core.AnalyticsTracker
import app.core.AuthRepository
import app.core.TvUrlBuilder

/**
 * ログイン画面ViewModel
 */
class LoginTabViewModel(application: Application) : AndroidViewModel(application) {
    // ID, Account のInputFieldの入力値が保持される
    val savedStateHandle: SavedStateHandle = SavedStateHandle()

    // 各種ロジック
    private val userInteractor = AuthRepository(application.applicationContext)
    private val analyticsInteractor = AnalyticsTracker()
    private val urlHelper = TvUrlBuilder(application.applicationContext)

    /** 認証コード */
    val authCode: MutableLiveData<String> = MutableLiveData("")

    /** メールログインのユーザID */
    val userEmail: MutableLiveData<String> =
        savedStateHandle.getLiveData(KEY_EMAIL, initialLoginData.first)

    /** メールログインのユーザパスワード */
    val userPassword: MutableLiveData<String> =
        savedStateHandle.getLiveData(KEY_PASS, initialLoginData.second)

    /** 端末ひも付きログインのペアリング情報 */
    val pinCode = userInteractor.observeStoredId()

    /**
     * URL生成ヘルパー
     */
    fun createUrl(): TvUrlBuilder {
        // Returns the one builder created at construction; no new instance is built per call.
        return this.urlHelper
    }

    /**
     * UIDでのログイン
     */
    suspend fun doLogin(
        uid: ParsedUid,
        isBg: Boolean = false,
    ) {
        userInteractor.login(uid, isBg)
    }

    /**
     * Logout FlOW
     */
    fun doLogout() = userInteractor.observeLoginReady()

    /**
     * メール認証
     * @param email String メールアドレス
     * @param password String パスワード
     */
    suspend fun doMailAuth(
        email: String,
        password: String,
    ) = run {
        // The tap is tracked before updatePassword runs, so it is recorded even if that call
        // throws.
        analyticsInteractor.trackEvent(
            AnalyticsEvent.TapButton.AuthAndLogin(AnalyticsEvent.DisplayScreen.MailAuth)
        )
        userInteractor.updatePassword(email, password)
    }

    /**
     * 認証メール再送
     * @param uid String
     */
    suspend fun doResendAuthCode(uid: String) = run {
        // As in doMailAuth, the analytics event comes first and then the repository call.
        analyticsInteractor.trackEvent(
            AnalyticsEvent.TapButton.ResendAuthCode(AnalyticsEvent.DisplayScreen.MailAuth)
        )
        userInteractor.unlinkAccount(uid)
    }

    /**
     * FODID入力可否チェック
     */
    fun inputCheck(): Boolean {
        // Null LiveData values become empty strings, so the checks below need no null handling.
        val uid = userEmail.value ?: ""
        val password = userPassword.value ?: ""
        // Whitespace-only input fails. For example, a password of "   " gives false.
        return uid.isNotBlank() &&
            uid.isNotEmpty() &&
            password.isNotBlank() &&
            password.isNotEmpty()
    }

    /**
     * ログイン
     */
    suspend fun login() =
        userInteractor.submitRegistration(userEmail.value ?: "", userPassword.value ?: "")

    /**
     * ワンタイムトークンのチェックフロー
     */
    suspend fun loginTokenCheck(token: FodIdLoginToken) = userInteractor.loginWithToken(token)

    /**
     * 画面表示完了の通知
     */
    fun onDisplayed() {
        analyticsInteractor.trackEvent(AnalyticsEvent.DisplayScreen.Login)
    }

    suspend fun onLoginSucceeded(
        userStatus: UserStatus,
        context: Context?,
    ) {
        // The uid from refreshMembership may be null. Both analytics calls still receive it as is.
        val uid = userInteractor.refreshMembership()
        analyticsInteractor.sendEvent(AnalyticsEvent.Login, uid)
        analyticsInteractor.trackUserStatus(userStatus, uid)
        // The Braze user is switched only when both uid and context are non-null.
        if (uid != null && context != null) {
            context.getBraze().changeBrazeUser(uid)
        }
        // The Braze login event is logged whether or not the user switch above happened.
        analyticsInteractor.logBrazeEvent(BrazeEvent.Login)
    }

    /**
     * 認証メール画面
     */
    fun onMailAuthDisplayed() {
        analyticsInteractor.trackEvent(AnalyticsEvent.DisplayScreen.MailAuth)
    }

    /**
     * 端末ひも付きログインフロー
     */
    fun pinLoginFlow(pinCode: PinCode) = userInteractor.verifyPin(pinCode)

    /**
     * プロファイル取得時のログインデータ同期処理
     */
    suspend fun syncDataForProfile() {
        userInteractor.completeLogin(true)
    }

    /**
     * ログイン可否チェック（旧idのチェック）
     */
    fun tryLogin(): Boolean {
        // An old-format ID such as "F123456789" posts OldFodIdLogin on EventBus and returns false,
        // so no login is attempted.
        return if (userEmail.value.checkOldFodId()) {
            EventBus.post(LoginFragmentEvent.OldFodIdLogin)
            false
        } else {
            // For any other ID, login may proceed only when both email and password are non-blank.
            !userEmail.value.isNullOrBlank() &&
                !userPassword.value.isNullOrBlank()
        }
    }

    fun userStatus() = userInteractor.observeSecurityCheck(true)

    /**
     * 旧FODIDかチェックする
     * （先頭が'F'、10文字、末尾が数字）の形式かチェック
     * @return Boolean
     */
    private fun String?.checkOldFodId(): Boolean {
        // Null or blank input returns false here, before first() and last(), which would throw on
        // an empty string.
        return if (!this.isNullOrBlank()) {
            // Only the first character, the length and the last character are checked.
            // "F12345678X" fails on its last character, while "F123456789" passes.
            this.first() == 'F' && this.length == 10 && this.last().isDigit()
        } else {
            false
        }
    }

    companion object {
        private const val KEY_EMAIL = "email"
        private const val KEY_PASS = "pass"
        /**
         * first seeds the email LiveData and second seeds the password when the handle has no
         * stored value under the key.
         */
        private val initialLoginData = "" to ""
    }
}
