package yj

import androidx.lifecycle.asFlow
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
}
