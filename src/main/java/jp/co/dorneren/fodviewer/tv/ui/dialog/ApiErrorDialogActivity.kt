/*
 * Shows an API error as a dialog built from intent extras. It waits for the view model's answer,
 * then closes and posts an agree or refuse DialogActionEvent on the EventBus. The message joins
 * the optional error text with the numeric code in parentheses. The extras decide the button
 * labels, whether a refuse button appears and whether back closes the dialog.
 */
package jp.co.dorneren.fodviewer.tv.ui.dialog

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ids.EventBus
import dagger.hilt.android.AndroidEntryPoint
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import kotlinx.coroutines.launch
import splitties.bundle.BundleSpec
import splitties.bundle.bundle
import splitties.bundle.bundleOrDefault
import splitties.bundle.bundleOrNull
import splitties.bundle.withExtras
import yj.ApiErrorDialogViewModel

/**
 * APIエラー発生時に表示するダイアログ
 */
@AndroidEntryPoint
class ApiErrorDialogActivity : ComponentActivity() {

    object ExtrasSpec : BundleSpec() {
        /** 押下イベントの dialogTag。未指定なら apiErrorType のコードを使う */
        var dialogId: String? by bundleOrNull()
        var errorCode: Int by bundleOrDefault(0)
        var responseStatusCode: Int by bundleOrDefault(0)
        var isDismissable: Boolean by bundleOrDefault(true)
        var message: String? by bundleOrNull()
        /** 同意ボタンの文言 */
        var title: String? by bundleOrNull()
        /** 拒否ボタンの文言。null なら拒否ボタンを出さない */
        var detail: String? by bundleOrNull()
        var apiErrorType: ApiErrorType by bundle()
    }

    /**
     * Read lazily on first use, which happens in finishWithAction. apiErrorType is only read when
     * no dialogId extra was passed.
     */
    private val dialogId by lazy { withExtras(ExtrasSpec) { dialogId ?: apiErrorType.code } }
    private val errorCode by lazy { withExtras(ExtrasSpec) { errorCode } }
    private val errorMessage by lazy { withExtras(ExtrasSpec) { message } }

    private val viewModel: ApiErrorDialogViewModel by viewModels()
    private val binding by lazy { DialogBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.intentVM = viewModel
        binding.lifecycleOwner = this
        withExtras(ExtrasSpec) {
            title?.let { binding.btnAgree.text = it }
            binding.btnRefuse.text = detail
            binding.btnRefuse.isVisible = detail != null
        }
        binding.titleText.isVisible = false
        // With message "Timeout" and errorCode 500, the text is two lines: Timeout, then (500).
        // With no message, it is just (500).
        binding.messageText.text = listOfNotNull(errorMessage, "($errorCode)").joinToString("\n")
        // Back counts as refusal only while the refuse button is showing, so with no detail extra
        // it posts an agree event. When isDismissable is false, the callback still takes the
        // press, so back does nothing.
        onBackPressedDispatcher.addCallback(owner = this, onBackPressed = { if (withExtras(ExtrasSpec) { isDismissable }) finishWithAction(errorCode, errorMessage, binding.btnRefuse.isVisible) })
        loadData()
    }

    private fun loadData() = lifecycleScope.launch {
        // Runs in lifecycleScope, so the wait is cancelled if the activity is destroyed before a
        // result arrives. A false result is sent as a refusal.
        val agreed = viewModel.awaitResult()
        finishWithAction(errorCode, errorMessage, !agreed)
    }

    /**
     * 閉じて、押されたボタンの DialogActionEvent を dialogId 付きで送る。refused が false なら同意扱い
     */
    private fun finishWithAction(errorCode: Int, errorMessage: String?, refused: Boolean) {
        finish()
        EventBus.post(if (refused) DialogActionEvent.DialogRefuse(dialogId) else DialogActionEvent.DialogAgree(dialogId))
    }
}
