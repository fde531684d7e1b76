/*
 * A general one- or two-button dialog configured entirely by intent extras. Each button and the
 * back key close the activity and post an agree or refuse DialogActionEvent carrying dialogId on
 * the EventBus. finish is called before the event is posted, so subscribers react after the close
 * has been requested.
 */
package jp.co.dorneren.fodviewer.tv.ui.dialog

import android.graphics.Rect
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
 * ダイアログ表示用のアクティビティ
 */
@AndroidEntryPoint
class DialogActivity : ComponentActivity() {

    /**
     * OneButton hides the refuse button. TwoButton shows it and makes back mean refusal.
     */
    enum class ButtonType { OneButton, TwoButton }

    object ExtrasSpec : BundleSpec() {
        /** 押下イベントの dialogTag として返す値 */
        var dialogId: String? by bundleOrNull()
        var title: String? by bundleOrNull()
        var message: String by bundleOrDefault("")
        var note: String? by bundleOrNull()
        var positiveLabel: String? by bundleOrNull()
        var negativeLabel: String? by bundleOrNull()
        var iconResId: Int? by bundleOrNull()
        var bounds: Rect? by bundleOrNull()
        var buttonType: ButtonType by bundleOrDefault(ButtonType.OneButton)
        var isDismissable: Boolean by bundleOrDefault(true)
    }

    /**
     * May be null, in which case events are posted with a null tag.
     */
    private val dialogId by lazy { withExtras(ExtrasSpec) { dialogId } }
    private val buttonType by lazy { withExtras(ExtrasSpec) { buttonType } }
    private val isDismissable by lazy { withExtras(ExtrasSpec) { isDismissable } }

    private val binding by lazy { DialogBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.lifecycleOwner = this
        withExtras(ExtrasSpec) {
            binding.titleText.text = title
            binding.titleText.isVisible = title != null
            // A null note is dropped. Message "A" with note "B" gives two lines, while with no
            // note only A shows. An empty message with a note still leaves a blank first line.
            binding.messageText.text = listOfNotNull(message, note).joinToString("\n")
            positiveLabel?.let { binding.btnAgree.text = it }
            negativeLabel?.let { binding.btnRefuse.text = it }
        }
        binding.btnRefuse.isVisible = buttonType == ButtonType.TwoButton
        binding.btnAgree.setOnClickListener {
            finish()
            EventBus.post(DialogActionEvent.DialogAgree(dialogId))
        }
        binding.btnRefuse.setOnClickListener {
            finish()
            EventBus.post(DialogActionEvent.DialogRefuse(dialogId))
        }
        onBackPressedDispatcher.addCallback(owner = this) {
            // When not dismissable, the press is taken and ignored. Otherwise back maps to agree
            // in OneButton mode, where agree is the only choice, and to refuse in TwoButton mode.
            if (isDismissable) {
                finish()
                when (buttonType) {
                    ButtonType.OneButton -> dialogId.let { DialogActionEvent.DialogAgree(it) }.run(EventBus::post)
                    ButtonType.TwoButton -> dialogId.let { DialogActionEvent.DialogRefuse(it) }.run(EventBus::post)
                }
            }
        }
    }
}
