/*
 * Pairs the maintenance flag with its status details, and a custom toString leaves the status out
 * when it carries nothing.
 */
package jp.co.dorneren.fodviewer.tv.model.maintenance

data class MaintenanceCheckResult(
    val isUnderMaintenance: Boolean,
    val maintenanceStatus: MaintenanceStatus
) {
    override fun toString(): String {
        // Data class equality makes any status whose two fields are both null match here, not only
        // the shared instance.
        return if (maintenanceStatus == MaintenanceStatus.EMPTY) {
            MaintenanceCheckResult::class.java.simpleName + "(isUnderMaintenance=$isUnderMaintenance)"
        } else MaintenanceCheckResult::class.java.simpleName + "(isUnderMaintenance=$isUnderMaintenance, maintenanceStatus=$maintenanceStatus)"
    }
}
