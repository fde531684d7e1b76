/*
 * Logs maintenance-screen analytics and checks maintenance state, passing the outcome to a
 * callback that the screen registers. registerCallback must run before checkMaintenance, because
 * callback is lateinit and is read for each successful result. checkMaintenance logs a reload tap,
 * then collects the repository's billing flow. Each success is cast to MaintenanceCheckResult and
 * leads either to nextMaintenanceDestination or to onMaintenanceFinished.
 */
package jp.co.dorneren.fodviewer.tv.ui.maintenance

import androidx.lifecycle.ViewModel
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.core.AnalyticsTracker
import app.core.RepositoryHub
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.maintenance.MaintenanceCheckResult

/**
 * メンテナンス画面のViewModel
 */
class MaintenanceViewModel : ViewModel() {
    /**
     * メンテナンスのコールバック
     */
    interface MaintenanceCallback {
        /** メンテナンス終了時 */
        fun onMaintenanceFinished()

        /** メンテナンス画面へ遷移した時 */
        fun nextMaintenanceDestination(estimatedEndTime: String, maintenanceText: String)
    }

    private val analyticsLogger = AnalyticsTracker()

    private val repository = RepositoryHub()

    private val displayScreen = AnalyticsEvent.DisplayScreen.Maintenance

    lateinit var callback: MaintenanceCallback

    suspend fun registerCallback(callback: MaintenanceCallback) {
        this.callback = callback
    }

    fun onDisplayed() {
        analyticsLogger.sendEvent(displayScreen)
    }

    suspend fun checkMaintenance() {
        analyticsLogger.sendEvent(AnalyticsEvent.TapButton.Reload(displayScreen))
        // collect suspends until the flow completes, so every emitted result reaches the callback
        // before the caller resumes.
        repository.billingFlow.collect { result ->
            when (result) {
                is ApiResult.Success -> {
                    val maintenanceCheckResult = result.value as MaintenanceCheckResult
                    if (maintenanceCheckResult.isUnderMaintenance) {
                        val maintenanceStatus = maintenanceCheckResult.maintenanceStatus
                        val maintenanceText = maintenanceStatus.text
                        // The end time is kept only when text exists, and null values become empty
                        // strings; for example, null text with a set end time yields ("", "").
                        val estimatedEndTime = if (maintenanceText != null) {
                            maintenanceStatus.estimatedEndTime
                        } else {
                            null
                        } ?: ""
                        callback.nextMaintenanceDestination(estimatedEndTime, maintenanceText ?: "")
                    } else {
                        callback.onMaintenanceFinished()
                    }
                }

                is ApiResult.Failure -> {
                    val error = result.error as AppError
                }
            }
        }
    }
}
