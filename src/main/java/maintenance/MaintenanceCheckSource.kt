/*
 * A suspending source for the maintenance check, which returns its result wrapped in ApiResult.
 */
package maintenance

import jp.co.dorneren.fodviewer.tv.model.maintenance.MaintenanceCheckResult
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

interface MaintenanceCheckSource {
    suspend fun checkMaintenance(): ApiResult<MaintenanceCheckResult>
}
