/*
 * Fetches the maintenance response and turns it into an ApiResult of MaintenanceCheckResult,
 * turning conversion exceptions into a failure.
 */
package maintenance

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.maintenance.MaintenanceCheckResult
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import app.maintenance.MaintenanceFetcher

/**
 * メンテナンス情報の API レスポンスを取得し、判定結果に変換する。
 */
internal class MaintenanceCheckRepository : MaintenanceCheckSource {
    override suspend fun checkMaintenance(): ApiResult<MaintenanceCheckResult> {
        // A new fetcher is created on each call; this fetch sits outside the try, so only errors
        // raised while mapping the result below are caught.
        val maintenanceResult = MaintenanceFetcher().fetchMaintenance().wrapAppError()

        val maintenanceApiResult =
            try {
                when (maintenanceResult) {
                    is ApiResult.Success -> {
                        val body = maintenanceResult.value
                        // The conversion can throw, which is why it runs inside the try.
                        ApiResult.Success(body.toMaintenanceCheckResult())
                    }

                    is ApiResult.Failure -> {
                        // The error is re-wrapped so that it matches the MaintenanceCheckResult
                        // return type.
                        ApiResult.Failure(maintenanceResult.error)
                    }
                }
            } catch (e: Exception) {
                // Any conversion exception becomes a Failure instead of escaping the suspend call.
                ApiResult.failure(e)
            }

        return maintenanceApiResult
    }
}
