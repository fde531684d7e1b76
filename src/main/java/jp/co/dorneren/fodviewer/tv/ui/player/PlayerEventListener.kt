/*
 * Turns playback-use-case callbacks into UI actions on a PlayerActivity. Each listener method
 * moves onto the UI thread and hands off to a private helper in the companion object. The helpers
 * usually hide the loading frame first. They then show a dialog, start the login, billing-login or
 * rental screen, swap in the survey fragment, or load the player fragment. Intent extras are
 * written through launcher and spec objects that are bound to a Bundle through currentBundle and
 * unbound in a finally block. onAllClear differs from the other callbacks: it blocks its calling
 * thread on a coroutine and resets the player session before the player is shown.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.ids.StringIds
import ui2.currentBundle
import ui2.isReadOnly
import ui2.showApiErrorDialog
import ui2.showApiErrorDialogWithoutSecondary
import ui2.showOneButtonDialog
import ui2.showTwoButtonDialog
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.player.PlaybackMetaData
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType
import jp.co.dorneren.fodviewer.tv.model.rental.RentalId
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import jp.co.dorneren.fodviewer.tv.ui.login.PlaybackLoginActivity
import jp.co.dorneren.fodviewer.tv.ui.maintenance.openMaintenance
import jp.co.dorneren.fodviewer.tv.ui.rental.RentalActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import metadata.ContentMetaData
import fod.tv.nav.Routes
import app.questionnaire.PlaybackUseCase
import app.survey2.SurveyFragment
import jp.co.dorneren.fodviewer.tv.model.event.SurveyEvent

/**
 * Holds only the activity it drives; all dialog, navigation and fragment work is done by the
 * companion's helpers against that activity's binding and fragment manager.
 */
class PlayerEventListener(
    private val activity: PlayerActivity,
) : PlaybackUseCase.PlaybackListener {

    /**
     * runOnUiThread runs the block at once when called on the UI thread and otherwise posts it, so
     * callbacks may arrive from any thread.
     */
    override fun showMaintenance(title: String?, message: String?) =
        activity.runOnUiThread {
            openMaintenance(activity, title, message)
        }

    override fun goLogin() =
        activity.runOnUiThread {
            navigateToLogin(activity)
        }

    override fun goBilling() =
        activity.runOnUiThread {
            navigateToPlaybackLogin(activity)
        }

    override fun goRental(playbackMetaData: PlaybackMetaData) =
        activity.runOnUiThread {
            openRental(activity, playbackMetaData)
        }

    /**
     * finish() is called in also on the calling thread right after runOnUiThread returns, so when
     * called off the UI thread the activity can begin finishing before the posted hideLoading
     * runs.
     */
    override fun showRentalPurchase() =
        activity.runOnUiThread {
            hideLoading(activity)
        }.also {
            activity.finish()
        }

    override fun showSurvey(playbackMetaData: PlaybackMetaData) =
        activity.runOnUiThread {
            // Passing this listener lets survey events be routed back into the same
            // PlaybackListener callbacks.
            showEnquete(activity, playbackMetaData, this)
        }

    override fun onVersionError(appError: AppError) =
        activity.runOnUiThread {
            showApplicationVersionError(activity, appError)
        }

    override fun onAuthError(appError: AppError) =
        activity.runOnUiThread {
            showAuthError(activity, appError)
        }

    override fun onProgramDetailError(appError: AppError) =
        activity.runOnUiThread {
            showPlayerEpisodeError(activity, appError)
        }

    /**
     * Routed to the PLAYER_PROGRAMS error dialog, which also finishes the activity.
     */
    override fun onRentalError(appError: AppError) =
        activity.runOnUiThread {
            showApplicationVersionErrorOrRental(activity, appError)
        }

    override fun onFetchError(appError: AppError) =
        activity.runOnUiThread {
            showPlayerEpisodeError(activity, appError)
        }

    /**
     * Shows a generic failure dialog but, unlike the episode errors, leaves the activity running.
     */
    override fun onContentMissing() =
        activity.runOnUiThread {
            showPlaybackFailure(activity)
        }

    override fun onOsUnsupported() =
        activity.runOnUiThread {
            showUpdateVersionDialog(activity)
        }

    /**
     * A null error with retry set restarts playback instead of showing a dialog; see
     * showPlayerError.
     */
    override fun onUserStatusError(appError: AppError?, retry: Boolean) =
        activity.runOnUiThread {
            showPlayerError(activity, appError, retry)
        }

    override fun onOverseas() =
        activity.runOnUiThread {
            showOverseasError(activity)
        }

    override fun onAllClear(playbackMetaData: PlaybackMetaData) {
        // Content metadata is built from the playback metadata before the blocking coroutine runs.
        val contentMetaData = playbackMetaData.buildContentMetaData()
        // runBlocking holds the calling thread until EncDataCoroutine completes, so its work is
        // finished before the session reset and before startPlayback reads
        // playbackMetaData.encData.
        runBlocking {
            EncDataCoroutine(playbackMetaData, activity)()
        }
        // Reset comes before the UI post, so the playerId later read in startPlayback comes from
        // the reset session.
        activity.playerSession.reset()
        activity.runOnUiThread {
            showPlayerContent(activity,playbackMetaData, contentMetaData)
        }
    }

    companion object {
        private fun openMaintenance(activity: PlayerActivity,title: String?,message: String?) {
            activity.binding.frameLayout.visibility = View.GONE
            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
            // Null title or message is replaced with an empty string before the maintenance screen
            // opens.
            activity.openMaintenance(title ?: "", message ?: "")
        }

        /**
         * Binds the shared PlayerLauncher to the activity's intent extras, or to an empty Bundle
         * if there are none, with read-only set, and reads the title from it. The finally block
         * unbinds the bundle and clears read-only even if reading throws, so later users of the
         * launcher start clean.
         */
        private fun readProgramTitle(activity: PlayerActivity): String {
            val playerLauncher = PlayerActivity.PlayerLauncher
            val intent = activity.intent
            return try {
                playerLauncher.isReadOnly = true
                playerLauncher.currentBundle = intent.extras ?: Bundle()
                playerLauncher.title
            } finally {
                playerLauncher.currentBundle = null
                playerLauncher.isReadOnly = false
            }
        }

        /**
         * For a premium-target title, only a two-button dialog tagged goLogin is shown; whatever
         * handles that tag decides the next step. Otherwise LoginActivity starts directly.
         */
        private fun navigateToLogin(activity: PlayerActivity) {
            activity.binding.frameLayout.visibility = View.GONE
            if (activity.isPremiumTarget) {
                val programTitle = readProgramTitle(activity)
                activity.showTwoButtonDialog(
                    description = """
                                        「${programTitle}」はFODプレミアム対象作品です。
                                        視聴にはログイン／新規会員登録が必要となります。
                                        詳細は[OK]を選択し、次の画面にてご確認ください。
                                        """.trimIndent(),
                    positiveLabel = "OK",
                    negativeLabel = "閉じる",
                    dialogTag = "goLogin"
                )
            } else {
                // The screen-saver timer is stopped only on the direct-navigation branch, not when
                // the dialog is shown.
                FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                val intent = Intent(activity, LoginActivity::class.java)
                val spec = LoginActivity.ExtrasSpec
                // An Intent built from a class has no extras yet, so a fresh Bundle is filled here
                // and attached with replaceExtras below.
                val extras = intent.extras ?: Bundle()
                try {
                    spec.currentBundle = extras
                    // ref is the lineup route for the current program, so the login screen is told
                    // which program the flow came from.
                    spec.ref = Routes.lineupRoute(activity.playbackMetaData.programId)
                    spec.exLaunch = false
                } finally {
                    // Only the bundle binding is cleared; the values already written stay in
                    // extras.
                    spec.currentBundle = null
                }
                intent.replaceExtras(extras)
                activity.startActivity(intent)
            }
        }

        /**
         * Same flow as navigateToLogin, but the dialog is tagged goBilling and the target is
         * PlaybackLoginActivity, with no exLaunch flag.
         */
        private fun navigateToPlaybackLogin(activity: PlayerActivity) {
            activity.binding.frameLayout.visibility = View.GONE
            if (activity.isPremiumTarget) {
                val programTitle = readProgramTitle(activity)
                activity.showTwoButtonDialog(
                    description = """
                                        「${programTitle}」はFODプレミアム対象作品です。
                                         視聴にはFODプレミアム登録が必要となります。
                                         詳細は[OK]を選択し、次の画面にてご確認ください。
                                         """.trimIndent(),
                    positiveLabel = "OK",
                    negativeLabel = "閉じる",
                    dialogTag = "goBilling"
                )
            } else {
                FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                val intent = Intent(activity, PlaybackLoginActivity::class.java)
                val spec = PlaybackLoginActivity.ExtrasSpec
                val extras = intent.extras ?: Bundle()
                try {
                    spec.currentBundle = extras
                    spec.ref = Routes.lineupRoute(activity.playbackMetaData.programId)
                } finally {
                    spec.currentBundle = null
                }
                intent.replaceExtras(extras)
                activity.startActivity(intent)
            }
        }

        /**
         * Rental is launched through the activity's resultLauncher, so its result comes back to
         * PlayerActivity rather than ending the flow.
         */
        private fun openRental(activity: PlayerActivity, playbackMetaData: PlaybackMetaData) {
            activity.binding.frameLayout.isVisible = false
            val intent = Intent(activity, RentalActivity::class.java)
            val launcher = RentalActivity.RentalLauncher
            val extras = intent.extras ?: Bundle()
            try {
                launcher.currentBundle = extras
                launcher.fromPlayer = true
                // The rental id is built from the episode id, while programId is passed alongside
                // it.
                launcher.rentalId = RentalId(playbackMetaData.episodeId)
                launcher.programId = playbackMetaData.programId
                // Null when getEpisodeDetail returns null, in which case no purchase end date is
                // supplied.
                launcher.setExpireDate = playbackMetaData.getEpisodeDetail()?.purchaseEnd
            } finally {
                launcher.currentBundle = null
            }
            intent.replaceExtras(extras)
            activity.resultLauncher.launch(intent)
        }

        private fun hideLoading(activity: PlayerActivity) {
            activity.binding.frameLayout.visibility = View.GONE
        }

        /**
         * Hides the loading frame, shows the fragment container and replaces its content with a
         * new SurveyFragment for the questionnaire code. Events tagged enq_event are observed with
         * the activity as owner. Each event is cast to SurveyEvent and passed to a fresh
         * SurveyEventHandler bound to the listener and metadata.
         */
        private fun showEnquete(
            activity: PlayerActivity,
            playbackMetaData: PlaybackMetaData,
            playbackListener: PlaybackUseCase.PlaybackListener,
        ) {
            activity.binding.frameLayout.visibility = View.GONE
            activity.binding.fragmentContainer.visibility = View.VISIBLE
            activity.supportFragmentManager.commit {
                replace(
                    activity.binding.fragmentContainer.id,
                    SurveyFragment().apply {
                        questionnaireCode = playbackMetaData.enqcd()
                        eventSender.observeWithTag(activity, "enq_event") { SurveyEventHandler(playbackListener, playbackMetaData)(it as SurveyEvent) }
                    }
                )
            }
        }

        private fun showUpdateVersionDialog(activity: PlayerActivity) {
            // The button label comes from the StringIds.appUpdateTitle resource; the description
            // text is inline.
            val speakText = activity.resources.getString(StringIds.appUpdateTitle)
            activity.showOneButtonDialog(
                description = "新しいバージョンのアプリが配信されています。ストアからアプリをアップデートしてください。",
                positiveLabel = speakText,
                dialogTag = "UpdateVersion"
            )
        }

        private fun showAuthError(activity: PlayerActivity, appError: AppError) {
            activity.binding.frameLayout.visibility = View.GONE
            // Error code 2800 gets a dismissable dialog with a secondary button and the account
            // event tag. Other codes get a single close button. For example, 2810 is tagged
            // player_profile_kids_event_tag, while 1234 falls to error_player_tag.
            if (appError.retrieveErrorCodeNum() == 2800) {
                activity.showApiErrorDialog(
                    title = "新規登録に進む",
                    detail = "ホームへ",
                    apiErrorType = ApiErrorType.AUTHCONTENTS,
                    appError = appError,
                    isDismissable = true,
                    message = null,
                    dialogTag = "player_profile_account_event_tag"
                )
            } else {
                val errorTag = when (appError.retrieveErrorCodeNum()) {
                    2810 -> "player_profile_kids_event_tag"
                    else -> "error_player_tag"
                }
                activity.showApiErrorDialogWithoutSecondary(
                    title = "閉じる",
                    apiErrorType = ApiErrorType.AUTHCONTENTS,
                    appError = appError,
                    dialogTag = errorTag
                )
            }
        }

        /**
         * Shared by program-detail and fetch errors: shows the PLAYER_EPISODE dialog and finishes
         * the activity straight after showing it.
         */
        private fun showPlayerEpisodeError(activity: PlayerActivity, appError: AppError) {
            activity.binding.frameLayout.visibility = View.GONE
            activity.showApiErrorDialogWithoutSecondary(
                title = "閉じる",
                apiErrorType = ApiErrorType.PLAYER_EPISODE,
                appError = appError,
                dialogTag = "error_player_tag"
            )
            activity.finish()
        }

        /**
         * Delegates unchanged to showEpisodeError.
         */
        private fun showApplicationVersionErrorOrRental(activity: PlayerActivity, appError: AppError) {
            showEpisodeError(activity,appError)
        }

        /**
         * Same as showPlayerEpisodeError but with the PLAYER_PROGRAMS error type.
         */
        private fun showEpisodeError(activity: PlayerActivity, appError: AppError) {
            activity.binding.frameLayout.visibility = View.GONE
            activity.showApiErrorDialogWithoutSecondary(
                title = "閉じる",
                apiErrorType = ApiErrorType.PLAYER_PROGRAMS,
                appError = appError,
                dialogTag = "error_player_tag"
            )
            activity.finish()
        }

        private fun showOverseasError(activity: PlayerActivity) {
            activity.binding.frameLayout.visibility = View.GONE
            activity.showOneButtonDialog(
                description = "本サービスは日本国外からご利用いただけません。\n" +
                    "日本国内からご利用いただいている場合でもこのエラーが表示される場合は、ヘルプセンターで解消方法をご案内しておりますのでそちらをご確認いただき再度お試しください。",
                positiveLabel = "閉じる",
                dialogTag = "error_player_tag"
            )
        }

        private fun showApplicationVersionError(activity: PlayerActivity, appError: AppError) {
            activity.binding.frameLayout.visibility = View.GONE
            activity.showApiErrorDialogWithoutSecondary(
                title = "閉じる",
                apiErrorType = ApiErrorType.BEFOR_PLAY_APPLICATION_VERSION,
                appError = appError,
                dialogTag = "error_player_tag"
            )
        }

        /**
         * A non-null error always shows a dialog. A null error with retry true relaunches playback
         * in lifecycleScope, which is cancelled with the activity's lifecycle. A null error with
         * retry false only hides the loading frame.
         */
        private fun showPlayerError(activity: PlayerActivity, appError: AppError?, retry: Boolean) {
            activity.binding.frameLayout.visibility = View.GONE
            if (appError != null) {
                activity.showApiErrorDialogWithoutSecondary(
                    title = "閉じる",
                    apiErrorType = ApiErrorType.PLAYER_ERROR,
                    appError = appError,
                    dialogTag = "error_player_tag"
                )
            } else {
                if (retry) {
                    activity.lifecycleScope.launch {
                        activity.retryPlayback()
                    }
                }
            }
        }

        private fun showPlayerContent(
            activity: PlayerActivity,
            playbackMetaData: PlaybackMetaData,
            contentMetaData: ContentMetaData
        ) {
            // runBlocking here runs on the UI thread, since this helper is only reached from
            // onAllClear's posted block.
            val isCastEnable = runBlocking {
                activity.isCastEnabled()
            }
            activity.binding.fragmentContainer.visibility = View.VISIBLE
            activity.binding.frameLayout.visibility = View.GONE
            // changeVoiceStartTime wins over the history start time; if both are null the logged
            // value falls back to 0. The value is only logged, and startPlayback computes its own
            // start position.
            val startTime = playbackMetaData.changeVoiceStartTime ?: playbackMetaData.getHistoryStartTime()
            val startTimeMillis = startTime?.seconds ?: 0L
            Log.d("PlayerActivity", "startTime: $startTimeMillis")
            activity.supportFragmentManager.commit {
                replace(
                    activity.binding.fragmentContainer.id,
                    activity.player,
                )
                // runOnCommit defers load until the replace transaction has committed, so the
                // player fragment is in place before it is loaded.
                runOnCommit {
                    startPlayback(playbackMetaData, activity, contentMetaData, isCastEnable)
                }
            }
        }

        private fun startPlayback(
            playbackMetaData: PlaybackMetaData,
            activity: PlayerActivity,
            contentMetaData: ContentMetaData,
            isCastEnable: Boolean
        ) {
            // Chooses the recommendation spec id: any cast id other than CastId.NONE uses the
            // cast-recommend spec, otherwise the program id's own specId is used.
            val specId = if (playbackMetaData.castId != CastId.NONE) RecommendationType.CAST_RECOMMEND.specId
            else playbackMetaData.programId.specId
            // The global logged-in flag is set just before loading, once every pre-playback check
            // has passed.
            FodApplication.AppState.userLoggedIn = true
            activity.player.load(
                contentMetaData = contentMetaData,
                userId = playbackMetaData.userId,
                authContentsData = playbackMetaData.authContentsData,
                encData = playbackMetaData.encData,
                startTimeMillis = playbackMetaData.changeVoiceStartTime?.toMillis()
                    ?: playbackMetaData.getHistoryStartTime()?.toMillis() ?: 0L,
                pid = activity.playerSession.playerId,
                recommendId = specId,
                castId = playbackMetaData.castId.rawId,
                isCastEnable = isCastEnable,
            )
        }

        /**
         * Unlike the episode and program error helpers, this shows its dialog without finishing
         * the activity.
         */
        private fun showPlaybackFailure(
            activity: PlayerActivity
        ) {
            activity.binding.frameLayout.visibility = View.GONE
            activity.showOneButtonDialog(
                description = "動画の再生に失敗しました。しばらく経ってから再度お試しください。",
                positiveLabel = "閉じる",
                dialogTag = "error_player_tag"
            )
        }

    }

}
