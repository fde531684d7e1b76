/*
 * Holds build constants and works out the running TV platform and device type, which the other
 * members use for feature checks. platformType comes from a fixed platform string. deviceId joins
 * the manufacturer, brand, model and OS release, and tvDeviceType searches that id for known
 * fragments. Each property is a getter, so every read recomputes the value from Build fields and,
 * in debug builds, from the settings store.
 */
package jp.co.dorneren.fodviewer.tv.model.util

import android.os.Build
import jp.co.dorneren.fodviewer.tv.model.util.PlatformType.ANDROID_TV
import jp.co.dorneren.fodviewer.tv.model.util.PlatformType.FIRE_TV
import jp.co.dorneren.fodviewer.tv.model.util.TvDeviceType.CCC_AIR_STICK
import jp.co.dorneren.fodviewer.tv.model.util.TvDeviceType.J_COM
import jp.co.dorneren.fodviewer.tv.model.util.TvDeviceType.OTHER_ATV
import jp.co.dorneren.fodviewer.tv.model.util.TvDeviceType.OTHER_FTV
import jp.co.dorneren.fodviewer.tv.model.util.TvDeviceType.POP_IN_ALADDIN
import jp.co.dorneren.fodviewer.tv.model.util.TvDeviceType.SHARP
import jp.co.dorneren.fodviewer.tv.model.util.TvDeviceType.SONY
import jp.co.dorneren.fodviewer.tv.model.util.TvDeviceType.TOSHIBA
import kotlinx.coroutines.runBlocking
import app.settings.SettingsRepository

object BuildConfigUtil {

    val applicationVersion: String get() = "4.4.2"

    val platformTypeString: String get() = "androidtv"

    /**
     * Falls back to FIRE_TV when the string matches no PlatformType value; "androidtv" matches
     * ANDROID_TV.
     */
    val platformType: PlatformType
        get() = PlatformType.byValue(platformTypeString) ?: PlatformType.FIRE_TV

    val deviceManufacturer: String
        get() = if (isDebug()) {
            val flagManageRepository = SettingsRepository()
            // runBlocking blocks the calling thread until the stored override is read, and a blank
            // override falls back to the real manufacturer.
            runBlocking {
                with(flagManageRepository.getFakeManufacturer()) {
                    ifBlank {
                        Build.MANUFACTURER
                    }
                }
            }
        } else {
            Build.MANUFACTURER
        }

    /**
     * Example: manufacturer "Acme", brand "Acme", model "Box X, 2" and release "11" give
     * "acme_acme_box x 2_11".
     */
    val deviceId: String
        get() = listOf(
            deviceManufacturer,
            Build.BRAND,
            Build.MODEL,
            Build.VERSION.RELEASE
        )
            .joinToString("_")
            .replace(",", "")
            .lowercase()

    val tvDeviceType
        get() = when {
            deviceId.contains("sony") && deviceId.contains("bravia") -> SONY
            deviceId.contains("toshiba") -> TOSHIBA
            // POPIn Aladdin
            deviceId.contains("popin") && deviceId.contains("aladdin") ||
                    deviceId.contains("z6") && deviceId.contains("polar") ||
                    deviceId.contains("aladdin") && deviceId.contains("vase") ||
                    deviceId.contains("aladdin") && deviceId.contains("marca") ->
                POP_IN_ALADDIN
            deviceId.contains("sharp") -> SHARP
            deviceId.contains("ccc air") -> CCC_AIR_STICK
            deviceId.contains("j:com") || deviceId.contains("jcom") -> J_COM
            else -> when {
                // Ids that match no fragment are split by platform only.
                isAndroidTv() -> OTHER_ATV
                else -> OTHER_FTV
            }
        }

    /**
     * Returns 10 for POP_IN_ALADDIN devices and 6 for every other device type.
     */
    val programDescriptionMaxLine get() = if (tvDeviceType == POP_IN_ALADDIN) 10 else 6

    fun isFireTv() = platformType == FIRE_TV

    fun isAndroidTv() = platformType == ANDROID_TV

    fun isPopInAladdin() = tvDeviceType == POP_IN_ALADDIN

    /**
     * リモコンによって音声入力ができる状態か
     */
    fun isVoiceAndroidTv(): Boolean {
        // False on the FIRE_TV platform or on a POP_IN_ALADDIN device, true otherwise.
        return platformType != FIRE_TV && tvDeviceType != POP_IN_ALADDIN
    }

    /**
     * キーボード入力が可能かどうかを判断するフラグ
     */
    fun isKeyboardType(): Boolean =
        tvDeviceType == SONY
                    || tvDeviceType == POP_IN_ALADDIN
                    || tvDeviceType == CCC_AIR_STICK

    fun isUpftBuild(): Boolean = false
    fun isDebug(): Boolean = false
    fun isDevelop(): Boolean = false
    const val noGoogleIAP: Boolean = false
}
