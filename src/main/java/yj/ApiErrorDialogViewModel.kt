/*
 * A dialog view model for API errors: awaitResult suspends until the accept or refuse LiveData
 * emits and returns which one did. The user-state error actions each clear the stored session,
 * then start either the login screen on its sign-up tab or Home.
 */
package yj

import android.content.Intent
import androidx.lifecycle.asFlow
import app.context.AppContext
import app.core.AuthRepository
import fod.tv.nav.Routes
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import jp.co.dorneren.fodviewer.tv.ui.dialog.DialogViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import splitties.bundle.putExtras

/**
 * APIエラーダイアログのビューモデル
 */
class ApiErrorDialogViewModel : DialogViewModel() {
    /** 同意ボタンなら true、拒否ボタンなら false を、どちらかが押されるまで待って返す */
    suspend fun awaitResult(): Boolean =
        merge(accepted.asFlow().map { true }, refused.asFlow().map { false }).first()

    /** ユーザー状態エラーのあと、登録・ホームへ進む前にログイン状態（会員の識別）を消す */
    suspend fun sendIdentificationReset() = AuthRepository(AppContext.get()).clearSession()

    /** ユーザー状態エラーの「新規登録に進む」: ログイン状態を消し、新規登録タブのログイン画面へ */
    suspend fun moveToRegistration() {
        // Suspends until the session is cleared, so the screen started next begins without the old
        // login.
        sendIdentificationReset()
        AppContext.get().startActivity(Intent(AppContext.get(), LoginActivity::class.java).applyLaunchFlags().apply {
            // Writes the extras into this intent through ExtrasSpec's delegates: ref is set to the
            // home route and firstTab to SignUp.
            putExtras(LoginActivity.ExtrasSpec) {
                ref = Routes.homeRoute
                firstTab = LoginActivity.FirstTab.SignUp
            }
        })
    }

    /** ユーザー状態エラーの「ホームへ」: ログイン状態を消し、ホームへ */
    suspend fun moveToHome() {
        sendIdentificationReset()
        AppContext.get().startActivity(Intent(AppContext.get(), HomeActivity::class.java).applyLaunchFlags())
    }
}
