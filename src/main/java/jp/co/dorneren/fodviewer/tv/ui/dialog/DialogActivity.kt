package jp.co.dorneren.fodviewer.tv.ui.dialog

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import dagger.hilt.android.AndroidEntryPoint
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent

/**
 * ダイアログ表示用のアクティビティ
 */
@AndroidEntryPoint
class DialogActivity : ComponentActivity() {

    enum class ButtonType { OneButton, TwoButton }

    private val binding by lazy { DialogBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.lifecycleOwner = this
        onBackPressedDispatcher.addCallback(owner = this) {
            // When not dismissable, back does nothing at all, not even finish.
            if (isDismissable) {
                finish()
                // Back counts as agree on a one-button dialog and as refuse on a two-button one.
                // Either event carries dialogId.
                when (buttonType) {
                    ButtonType.OneButton -> dialogId.let { DialogActionEvent.DialogAgree(it) }.run(EventBus::post)
                    ButtonType.TwoButton -> dialogId.let { DialogActionEvent.DialogRefuse(it) }.run(EventBus::post)
                }
            }
        }
    }
}
