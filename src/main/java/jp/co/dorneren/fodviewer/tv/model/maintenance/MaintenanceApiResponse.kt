/*
 * Decodes the maintenance-check JSON and converts it into a MaintenanceCheckResult, keeping the
 * message and end time only while maintenance is on.
 */
package jp.co.dorneren.fodviewer.tv.model.maintenance

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MaintenanceApiResponse(
    val maintenance: Boolean,
    val message: String? = null,
    @SerialName("end_time")
    val endTime: String? = null
) {
    fun toMaintenanceCheckResult(): MaintenanceCheckResult {
        return MaintenanceCheckResult(
            isUnderMaintenance = maintenance,
            maintenanceStatus = if (maintenance){
                MaintenanceStatus(
                    message,
                    endTime
                )
            } else {
                // When maintenance is off, any message or end_time the server sent is discarded.
                MaintenanceStatus.EMPTY
            }
        )
    }

}
