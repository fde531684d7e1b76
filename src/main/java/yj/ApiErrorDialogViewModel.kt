package yj

import androidx.lifecycle.asFlow
import app.context.AppContext
import app.core.AuthRepository
import jp.co.dorneren.fodviewer.tv.ui.dialog.DialogViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * APIエラーダイアログのビューモデル
 */
class ApiErrorDialogViewModel : DialogViewModel() {
    /** 同意ボタンなら true、拒否ボタンなら false を、どちらかが押されるまで待って返す */
    suspend fun awaitResult(): Boolean =
        merge(accepted.asFlow().map { true }, refused.asFlow().map { false }).first()

    /** ユーザー状態エラーのあと、登録・ホームへ進む前にログイン状態（会員の識別）を消す */
    suspend fun sendIdentificationReset() = AuthRepository(AppContext.get()).clearSession()
}
