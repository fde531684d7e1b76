/*
 * Shows a title, a description, an optional note and a single action button, all taken from intent
 * extras. The button, and the back key when allowed, close the dialog and post agree or refuse
 * events tagged with overviewId. With no overviewId, they close without posting anything.
 */
package jp.co.dorneren.fodviewer.tv.ui.dialog

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.core.view.isVisible
import dagger.hilt.android.AndroidEntryPoint
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrDefault
import splitties.bundle.bundleOrNull
import splitties.bundle.withExtras

/**
 * 概要表示ダイアログ
 */
@AndroidEntryPoint
class OverviewDialogActivity : ComponentActivity() {

    object ExtrasSpec : BundleSpec() {
        /** 押下イベントの dialogTag */
        var overviewId: String? by bundleOrNull()
        var title: String? by bundleOrNull()
        var description: String by bundleOrDefault("")
        var actionText: String? by bundleOrNull()
        var isDismissable: Boolean by bundleOrDefault(true)
        var note: String? by bundleOrNull()
    }

    private val overviewId by lazy { withExtras(ExtrasSpec) { overviewId } }

    private val binding by lazy { DialogBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.lifecycleOwner = this
        withExtras(ExtrasSpec) {
            binding.titleText.text = title
            binding.titleText.isVisible = title != null
            // Description defaults to an empty string, so a note on its own appears after a blank
            // line.
            binding.messageText.text = listOfNotNull(description, note).joinToString("\n")
            actionText?.let { binding.btnAgree.text = it }
        }
        // The refuse button is always hidden, so agree comes only from btnAgree and refuse only
        // from back.
        binding.btnRefuse.isVisible = false
        binding.btnAgree.setOnClickListener {
            finish()
            overviewId?.let { DialogActionEvent.DialogAgree(it) }?.run(EventBus::post)
        }
        onBackPressedDispatcher.addCallback(owner = this) {
            // Returning early still takes the press, so a non-dismissable dialog stays open when
            // back is pressed.
            if (!withExtras(ExtrasSpec) { isDismissable }) return@addCallback
            finish()
            overviewId?.let { DialogActionEvent.DialogRefuse(it) }?.run(EventBus::post)
        }
    }
}
