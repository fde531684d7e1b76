/*
 * Shows the shared dialog layout as a rental check and turns each button press into a
 * DialogActionEvent on the EventBus.
 */
package jp.co.dorneren.fodviewer.tv.ui.dialog

import android.os.Bundle
import androidx.activity.ComponentActivity
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent

/**
 * レンタル確認ダイアログ。押されたボタンの DialogActionEvent を送って閉じる
 */
class RentalDialogActivity : ComponentActivity() {
    private val binding by lazy { DialogBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnAgree.setOnClickListener {
            // The screen is asked to close first, then the agree event is posted; the refuse
            // button follows the same order with its own event.
            finish()
            EventBus.post(DialogActionEvent.DialogAgree())
        }
        binding.btnRefuse.setOnClickListener {
            finish()
            EventBus.post(DialogActionEvent.DialogRefuse())
        }
    }
}
