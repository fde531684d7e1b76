/*
 * Decides whether placement data passes a geo check, returning true for a pass. checkGeoLocation
 * picks one of two paths from the placement map. checkGeoAccess calls draveRoApi once and caches
 * the result in the process-wide FodApplication.AppState. checkVmGeo calls VmDraveRoApi and keeps
 * the result in vmDraveRoRepository, tied to an IP and with a six-hour lifetime, and treats any
 * API error or failure as a pass. All checks are suspend functions and must run in a coroutine.
 */
package app.dravero

import androidx.lifecycle.ViewModel
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.core.DraveRoApi
import app.core.GeoRepository
import app.core.NetworkStateRepository
import app.core.StorageRepository
import app.core.UserSettingsRepository
import app.network.VmDraveRoApi
import app.storage.DefaultVmDraveRoRepository
import app.storage.VmDraveRoRepository
import app.util.text.StringUtils
import app.vm.DefaultVmCheckService
import app.vm.VmCheckService
import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.geo.DraveRoApiResponse
import jp.co.dorneren.fodviewer.tv.model.auth.geo.DraveRoData
import jp.co.dorneren.fodviewer.tv.model.auth.geo.VmDraveRoData
import jp.co.dorneren.fodviewer.tv.model.error.AppError

class DraveRoViewModel : ViewModel() {

    var draveRoRepository: GeoRepository = GeoRepository()
    val draveRoStorage: StorageRepository = StorageRepository()
    /**
     * Used only by checkGeoAccess for the non-VM lookup.
     */
    val draveRoApi: DraveRoApi = DraveRoApi()
    var vmCheckApi: VmCheckService = DefaultVmCheckService()
    var userSettings: UserSettingsRepository = UserSettingsRepository()
    /**
     * Holds the single stored VM result that loadVmState reads and saveVmDraveRo writes.
     */
    val vmDraveRoRepository: VmDraveRoRepository = DefaultVmDraveRoRepository()
    val networkState: NetworkStateRepository = NetworkStateRepository()


    /**
     * Null data yields false. The map values read here must be String or null. Only the exact
     * value "on" under "vm" selects the VM path; a missing or any other value falls back to
     * checkGeoAccess.
     */
    suspend fun checkGeoLocation(placementData: Map<String, Any?>?): Boolean {
        placementData?.let {
            return if ((placementData["vm"] as String? ?: "") == "on") checkVmGeo(placementData) else checkGeoAccess(placementData)
        }
        return false
    }

    suspend fun checkGeoAccess(placementData: Map<String, Any?>?): Boolean {
        if (placementData == null) return false

        val geoAccessToken = placementData["geoac"] as String? ?: ""

        // A missing or empty token skips the lookup and passes.
        if (geoAccessToken.isEmpty()) return true

        val globalData = FodApplication.AppState.draveRoData

        // Once any check has stamped the shared state, its result is reused for the rest of the
        // process with no expiry, whatever token is passed later.
        if (globalData?.lastCheckDateTime != null) {
            return globalData.isJapan
        } else {
            val draveRoResult = draveRoApi.fetchGeo(geoAccessToken)
            // Stores the result with the current time in the shared state read above.
            FodApplication.AppState.draveRoData = DraveRoData(draveRoResult, LocalDateTime.now())
            return draveRoResult
        }
    }

    suspend fun checkVmGeo(placementData: Map<String, Any?>?): Boolean {

        if (placementData == null) return false

        val vmAccessToken = placementData["vm_access_token"] as String? ?: ""
        val ipAddress = placementData["gip"] as String? ?: ""
        val fullstoryId = placementData["vm_fullstory_id"] as String? ?: ""
        var isVmGeoJapan: Boolean

        // The stored record is reused only while it is strictly less than six hours old and its
        // checkIp equals the incoming IP. For example, a check stamped 09:00 is reused at 14:59
        // but refetched at 15:00, or at once for a different IP.
        val vmCheckStorageData = loadVmState()

        // A stored result is reused for six hours as long as the IP is unchanged
        if (vmCheckStorageData?.lastCheckDateTime != null &&
                vmCheckStorageData.lastCheckDateTime!!.plusHours(6).compareTo(LocalDateTime.now()) > 0 &&
                ipAddress == vmCheckStorageData?.checkIp) {
            isVmGeoJapan = vmCheckStorageData.isJapan
        }
        else {
            val response = requestVmDraveRo(vmAccessToken, ipAddress, fullstoryId)

            when (response) {
                is ApiResult.Success -> {
                    if (response.value.errorCode == null) {

                        // This shadows the loaded record. With an empty IP it is null, so null is
                        // handed to storage instead of a new record.
                        val vmCheckStorageData = ipAddress.takeIf { !StringUtils.isNullOrEmpty(it) }?.let {
                            VmDraveRoData(
                                checkIp = it,
                                isJapan = response.value.isJapan,
                                lastCheckDateTime = LocalDateTime.now()
                            )
                        }

                        // Storage save
                        saveVmDraveRo(vmCheckStorageData)

                        isVmGeoJapan = response.value.isJapan
                    }
                    else {
                        isVmGeoJapan = true // Default to Japan if the API response carries an error code
                    }
                }
                is ApiResult.Failure -> {
                    val error: AppError = response.error
                    isVmGeoJapan = true // Default to Japan if api call was unsuccessful
                }
            }

        }
        return isVmGeoJapan
    }

    /**
     * None of the geo checks in this class call this.
     */
    fun isNetworkConnected(): Boolean {
        return networkState.isConnected()
    }

    suspend fun loadVmState(): VmDraveRoData? {
        val vmCheckStorageData = vmDraveRoRepository.loadStoragePart()
        return vmCheckStorageData
    }

    suspend fun saveVmDraveRo(vmCheckStorageData: VmDraveRoData?) {
        vmDraveRoRepository.saveStoragePart(vmCheckStorageData)
        return
    }

    /**
     * Calls VmDraveRoApi directly rather than going through an instance field. checkVmGeo inspects
     * the errorCode of a Success result.
     */
    suspend fun requestVmDraveRo(vmAccessToken: String, ipAddress: String, fullstoryId: String): ApiResult<DraveRoApiResponse> {
        return VmDraveRoApi.fetchVmDraveRo(vmAccessToken, ipAddress, fullstoryId)
    }
}
