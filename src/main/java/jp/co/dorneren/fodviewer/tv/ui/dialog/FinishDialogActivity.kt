/*
 * Asks whether to end the app, using fixed texts from resources and a FinishDialogViewModel bound
 * to the layout. The view model's refused and accepted LiveData decide the outcome. The back key
 * records a "no" analytics event and then only closes the dialog.
 */
package jp.co.dorneren.fodviewer.tv.ui.dialog

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import app.core.AnalyticsTracker
import jp.co.dorneren.fodviewer.tv.R

/**
 * 終了確認ダイアログ
 */
@AndroidEntryPoint
class FinishDialogActivity : ComponentActivity() {
    private val binding by lazy { DialogBinding.inflate(layoutInflater) }

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.messageText.setText(R.string.finish_dialog_message)
        binding.btnAgree.setText(R.string.finish_dialog_yes)
        binding.btnRefuse.setText(R.string.finish_dialog_no)
        // Created directly here. It must be assigned before initViewModelObserver, which reads it
        // with !!.
        binding.intentVM = FinishDialogViewModel()
        binding.lifecycleOwner = this
        initViewModelObserver()
        onBackPressedDispatcher.addCallback(owner = this) {
            // Back is recorded as the end dialog's No tap on the home top screen.
            analyticsTracker.sendEvent(AnalyticsEvent.TapButton.EndDialogNo(AnalyticsEvent.DisplayScreen.HomeTop))
            finish()
        }
    }

    private fun initViewModelObserver() {
        with(binding.intentVM!!) {
            // Refusal closes the dialog; acceptance leaves the app (its task's activities).
            refused.observe(this@FinishDialogActivity) {
                finish()
            }

            accepted.observe(this@FinishDialogActivity) {
                finishAffinity()
            }
        }
    }
}
