/*
 * Holds an optional maintenance message and an optional expected end time.
 */
package jp.co.dorneren.fodviewer.tv.model.maintenance

data class MaintenanceStatus(
    val text: String?,
    val estimatedEndTime: String?
) {
    companion object {
        /**
         * Shared status with no text and no end time, used when maintenance is off.
         */
        @JvmStatic
        val EMPTY =
            MaintenanceStatus(
                null,
                null
            )
    }
}
