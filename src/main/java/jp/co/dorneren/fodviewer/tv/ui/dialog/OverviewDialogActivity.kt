package jp.co.dorneren.fodviewer.tv.ui.dialog

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import dagger.hilt.android.AndroidEntryPoint
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent

/**
 * 概要表示ダイアログ
 */
@AndroidEntryPoint
class OverviewDialogActivity : ComponentActivity() {

    private val binding by lazy { DialogBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.lifecycleOwner = this
        onBackPressedDispatcher.addCallback(owner = this) {
            finish()
            // Back counts as refuse. The event is posted after finish and only when overviewId is
            // non-null.
            overviewId?.let { DialogActionEvent.DialogRefuse(it) }?.run(EventBus::post)
        }
    }
}
