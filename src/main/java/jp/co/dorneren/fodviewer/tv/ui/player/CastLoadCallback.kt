/*
 * Handles a Cast load request on the receiver by running a chain of app-state checks in a
 * coroutine, then parsing the request's media info and custom data into PlaybackCastMetaData for
 * the activity to play. onLoad creates one TaskCompletionSource, and each rejection path completes
 * it with a MediaException that carries a detailed error code and reason, then returns from the
 * coroutine. The maintenance check always runs. The session refresh, minimum-version and agreement
 * checks run only while FodApplication.AppState.isLaunched is false. When the checks pass, the
 * parsed metadata and the same completion source go to CastPlayerActivity.startCast.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.tv.media.MediaException
import com.google.android.gms.cast.tv.media.MediaLoadCommandCallback
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.time.Duration
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.player.PlaybackCastMetaData
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import kotlinx.coroutines.launch
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/**
 * Keeps no state of its own; it reaches into the given CastPlayerActivity for its binding, its
 * view model repositories and its lifecycleScope.
 */
class CastLoadCallback(
    private val activity: CastPlayerActivity
) : MediaLoadCommandCallback() {
    /**
     * requestId is never read, so only loadRequestData shapes the outcome, and the returned Task
     * is the one backed by the single source created below.
     */
    override fun onLoad(requestId: String?, loadRequestData: MediaLoadRequestData): Task<MediaLoadRequestData> {
        val source: TaskCompletionSource<MediaLoadRequestData> = TaskCompletionSource()
        // The views are switched before any check runs, so the fragment container is already
        // visible even when the load is later rejected.
        activity.binding.frameLayout.isVisible = false
        activity.binding.fragmentContainer.isVisible = true
        try {
            // The checks run on the activity's lifecycleScope, so the coroutine is cancelled if
            // the activity is destroyed while a repository call is still suspended.
            activity.lifecycleScope.launch {
                // Despite the method name, this result is handled as a maintenance check: only a
                // Success whose isUnderMaintenance is true stops the load.
                val maintenanceResult = activity.viewModel.appRepository.fetchBilling()
                // A Failure branch does nothing, so when the maintenance check cannot be fetched,
                // processing goes on to the next checks.
                when (maintenanceResult) {
                    is ApiResult.Success -> {
                        val maintenanceCheckResult = maintenanceResult.value
                        val isMaintenance = maintenanceCheckResult.isUnderMaintenance
                        if (isMaintenance) {
                            // ロード中止のエラー
                            // 900 エラー LOAD_CANCELLED
                            val builder = MediaError.Builder()
                            // The detailed code 900 with the reason LOAD_CANCELLED marks a
                            // rejection based on app state, and every check before the media
                            // parsing reuses this same pair.
                            builder.setDetailedErrorCode(900)
                            builder.setReason("LOAD_CANCELLED")
                            val mediaError = builder.build()
                            source.setException(MediaException(mediaError))
                            return@launch
                        }
                    }
                    is ApiResult.Failure -> {
                        // If an error occurs, just continue as usual
                        val error = maintenanceResult.error
                    }
                }

                // The remaining startup checks are skipped when disabled
                if (!FodApplication.AppState.isLaunched) {
                    // Only a Success lets the checks go on, and the refreshed value is not used
                    // further; a failed refresh cancels the load.
                    val refreshSessionResult = activity.viewModel.appRepository.refreshSession()
                    when (refreshSessionResult) {
                        is ApiResult.Success -> {
                            val host = refreshSessionResult.value
                        }
                        is ApiResult.Failure -> {
                            val error = refreshSessionResult.error
                            // ロード中止のエラー
                            // 900 エラー LOAD_CANCELLED
                            val builder = MediaError.Builder()
                            builder.setDetailedErrorCode(900)
                            builder.setReason("LOAD_CANCELLED")
                            val mediaError = builder.build()
                            source.setException(MediaException(mediaError))
                            return@launch
                        }
                    }

                    // Check APP version
                    val versionResult = activity.viewModel.appRepository.fetchCourses()
                    when (versionResult) {
                        is ApiResult.Success -> {
                            val version = versionResult.value
                            val androidLowerLimit = version.androidLowerLimit
                            val tcastVersion = VersionText("4.4.2")
                            // The load is cancelled when the fixed receiver version 4.4.2 orders
                            // below the server's androidLowerLimit under VersionText's comparison,
                            // and also when the fetch fails, so an unknown limit also blocks the
                            // load.
                            if (tcastVersion < androidLowerLimit) {
                                // ロード中止のエラー
                                // 900 エラー LOAD_CANCELLED
                                val builder = MediaError.Builder()
                                builder.setDetailedErrorCode(900)
                                builder.setReason("LOAD_CANCELLED")
                                val mediaError = builder.build()
                                source.setException(MediaException(mediaError))
                                return@launch
                            }
                        }
                        is ApiResult.Failure -> {
                            val error = versionResult.error
                            // ロード中止のエラー
                            // 900 エラー LOAD_CANCELLED
                            val builder = MediaError.Builder()
                            builder.setDetailedErrorCode(900)
                            builder.setReason("LOAD_CANCELLED")
                            val mediaError = builder.build()
                            source.setException(MediaException(mediaError))
                            return@launch
                        }
                    }
                    // Check Term of Use / Privacy Policy
                    val pointsResult = activity.viewModel.appRepository.fetchPoints()
                    // Both agreement checks compare a locally stored agreed version with the
                    // latest version in this response; if either one is behind, the load is
                    // cancelled, and a failed fetch cancels it too.
                    when (pointsResult) {
                        is ApiResult.Success -> {
                            val termsVersion = pointsResult.value
                            val agreedTermsVersion = activity.viewModel.agreementRepository.getTermsVersion()
                            // 利用規約最新同意バージョン < 利用規約最新バージョン の場合ロード中止
                            if (agreedTermsVersion < termsVersion.termsVersion) {
                                // ロード中止のエラー
                                // 900 エラー LOAD_CANCELLED
                                val builder = MediaError.Builder()
                                builder.setDetailedErrorCode(900)
                                builder.setReason("LOAD_CANCELLED")
                                val mediaError = builder.build()
                                source.setException(MediaException(mediaError))
                                return@launch
                            }
                            // This check runs only after the terms check has passed, and it reuses
                            // the same response for the latest privacy policy version.
                            val agreedPrivacyPolicyVersion =
                                activity.viewModel.agreementRepository.getPrivacyVersion()
                            if (agreedPrivacyPolicyVersion < termsVersion.privacyPolicyVersion) {
                                // ロード中止のエラー
                                // 900 エラー LOAD_CANCELLED
                                val builder = MediaError.Builder()
                                builder.setDetailedErrorCode(900)
                                builder.setReason("LOAD_CANCELLED")
                                val mediaError = builder.build()
                                source.setException(MediaException(mediaError))
                                return@launch
                            }
                        }
                        is ApiResult.Failure -> {
                            val error = pointsResult.error
                            // ロード中止のエラー
                            // 900 エラー LOAD_CANCELLED
                            val builder = MediaError.Builder()
                            builder.setDetailedErrorCode(900)
                            builder.setReason("LOAD_CANCELLED")
                            val mediaError = builder.build()
                            source.setException(MediaException(mediaError))
                            return@launch
                        }
                    }
                }

                // A request with no media info or no content ID is rejected with 905
                // INVALID_REQUEST; otherwise the content ID becomes the EpisodeId.
                val mediaInfo = loadRequestData.mediaInfo
                val contentId = mediaInfo?.contentId
                if (mediaInfo == null || contentId == null) {
                    // 無効なメディア識別子のエラー
                    // 905 エラー INVALID_REQUEST
                    val builder = MediaError.Builder()
                    builder.setDetailedErrorCode(905)
                    builder.setReason("INVALID_REQUEST")
                    val mediaError = builder.build()
                    source.setException(MediaException(mediaError))
                    return@launch
                }
                val episodeId = EpisodeId(contentId)
                val customData = loadRequestData.customData
                // Custom data is required because the program ID and the device, enquete and flags
                // entries are all read from it.
                if (customData == null) {
                    // 無効なメディア識別子のエラー
                    // 905 エラー INVALID_REQUEST
                    val builder = MediaError.Builder()
                    builder.setDetailedErrorCode(905)
                    builder.setReason("INVALID_REQUEST")
                    val mediaError = builder.build()
                    source.setException(MediaException(mediaError))
                    return@launch
                }
                // Keys guarded by has() become null when absent, and optJSONObject also gives null
                // when user is not an object; content.programId, device, enquete and flags use get
                // calls that throw JSONException when the key is missing.
                val user = if (customData.has("user")) customData.optJSONObject("user") else null
                val programId = ProgramId(customData.getJSONObject("content").getString("programId"))
                val device = customData.getJSONObject("device")
                val enquete = customData.getJSONObject("enquete")
                val siteId = if (customData.has("siteid")) customData.getString("siteid") else null
                val flags = customData.getJSONArray("flags")
                val cryptedVirtualDate =
                    if (customData.has("cryptedVirtualDate")) customData.getString("cryptedVirtualDate") else null
                // currentTime is in milliseconds, so a currentTime of 90000 gives a start position
                // of 90 seconds.
                val startTime = Duration.ofMillis(loadRequestData.currentTime)
                // Without a user object isPremium is false; with one, the isPremium key must be
                // present, because getBoolean throws when it is missing.
                val isPremium = user?.getBoolean("isPremium") ?: false
                val playbackCastMetaData = PlaybackCastMetaData(
                    episodeId,
                    programId,
                    user,
                    device,
                    enquete,
                    siteId,
                    flags,
                    cryptedVirtualDate,
                    startTime,
                    isPremium
                )
                // Hands the same TaskCompletionSource on together with the metadata, so the
                // outcome of the load is now in startCast's hands.
                activity.startCast(playbackCastMetaData, source)
            }
        } catch (exception: Exception) {
            // 無効なメディア識別子のエラー
            // 905 エラー INVALID_REQUEST
            val builder = MediaError.Builder()
            // Any exception thrown while launching the coroutine is reported as 905
            // INVALID_REQUEST, the same as a request missing its media data.
            builder.setDetailedErrorCode(905)
            builder.setReason("INVALID_REQUEST")
            val mediaError = builder.build()
            source.setException(MediaException(mediaError))
        }
        source.setResult(loadRequestData)
        return source.task
    }
}
