/*
 * Shows the maintenance notice and lets the user check again. openMaintenance puts the end time
 * and text into the intent through ExtrasSpec, then closes the calling screen. onCreate inflates
 * the layout and starts one coroutine. That coroutine first runs observeMaintenanceSuspend, and
 * only after it returns hands the two extras to viewModel.callback. The button starts
 * checkMaintenanceSuspend in a new coroutine on each tap, and every resume reports the display to
 * the view model.
 */
package jp.co.dorneren.fodviewer.tv.ui.maintenance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.databinding.ActivityMaintenanceBinding
import kotlinx.coroutines.launch
import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrDefault
import splitties.bundle.putExtras
import splitties.bundle.withExtras

/**
 * メンテナンス画面。
 * サーバーが示す終了予定時刻と文言を表示し、ボタンで再確認する。
 */
class MaintenanceActivity : FragmentActivity() {

    object ExtrasSpec : BundleSpec() {
        /**
         * Both extras fall back to an empty string when the intent lacks them, so reads never fail
         * on a missing key.
         */
        var estimatedEndTime: String by bundleOrDefault("")
        var maintenanceText: String by bundleOrDefault("")
    }

    val viewModel: MaintenanceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMaintenanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The two steps run in order inside one coroutine, so nextMaintenanceDestination waits
        // until observeMaintenanceSuspend has returned.
        lifecycleScope.launch {
            observeMaintenanceSuspend(binding)
            withExtras(ExtrasSpec) {
                viewModel.callback.nextMaintenanceDestination(estimatedEndTime, maintenanceText)
            }
        }
        binding.actionButton.setOnClickListener {
            // Each tap launches its own coroutine, so quick repeated taps can run several checks
            // at once.
            lifecycleScope.launch { checkMaintenanceSuspend() }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onDisplayed()
    }
}

/** メンテナンス画面へ: opens it with the end time and text that the start data gave, and closes this screen */
fun Activity.openMaintenance(estimatedEndTime: String, maintenanceText: String) {
    startActivity(Intent(this, MaintenanceActivity::class.java).apply {
        putExtras(MaintenanceActivity.ExtrasSpec) {
            this.estimatedEndTime = estimatedEndTime
            this.maintenanceText = maintenanceText
        }
    })
    // finish runs right after startActivity, so the calling screen is removed and back from the
    // maintenance screen does not return to it.
    finish()
}
