/*
 * Registers the callback that drives the maintenance screen. When maintenance has ended, it
 * returns RESULT_OK and closes the activity; otherwise it writes the text and end time into the
 * binding's views. It has to run before checkMaintenance so that results have a callback to reach.
 */
package jp.co.dorneren.fodviewer.tv.ui.maintenance

import android.app.Activity
import android.view.View
import jp.co.dorneren.fodviewer.tv.databinding.ActivityMaintenanceBinding

/**
 * メンテナンス画面の生成
 */
suspend fun MaintenanceActivity.observeMaintenanceSuspend(binding: ActivityMaintenanceBinding) {
    viewModel.registerCallback(object : MaintenanceViewModel.MaintenanceCallback {
        override fun onMaintenanceFinished() {
            setResult(Activity.RESULT_OK)
            finish()
        }

        override fun nextMaintenanceDestination(estimatedEndTime: String, maintenanceText: String) {
            val text1 = maintenanceText
            val text2: String
            val isShow: Boolean
            // A blank end time such as " " clears firstText and hides secondText and fourthText;
            // any other value is shown unchanged.
            if (estimatedEndTime.isBlank()) {
                text2 = ""
                isShow = false
            } else {
                text2 = estimatedEndTime
                isShow = true
            }
            binding.thirdText.apply {
                this.text = text1
            }
            binding.firstText.apply {
                this.text = text2
            }
            binding.secondText.apply {
                this.visibility = if (isShow) View.VISIBLE else View.GONE
            }
            binding.fourthText.apply {
                this.visibility = if (isShow) View.VISIBLE else View.GONE
            }

        }
    })
}
