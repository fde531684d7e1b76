/*
 * Runs the rental purchase screen for one RentalId. onCreate first copies the launch extras out of
 * RentalLauncher into the lateinit fields, then records the screen and shows a BlockingDialog. It
 * then observes either the episode status or the product status, depending on which id the
 * RentalId carries. Each result goes to a new observer object that is bound to this activity. The
 * companion accessors let helper classes read and change this activity's private state. Those
 * helpers include RentalItemObserver, UserStatusObserver, RentalEventHandler, RentalStatusLoader
 * and HomeRedirect. The accessors that read rentalId or programId must only run after onCreate has
 * set them.
 */
package jp.co.dorneren.fodviewer.tv.ui.rental

import android.app.Dialog
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.profile2.ProfileViewModel
import dialog.BlockingDialog
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.ActivityRentalBinding
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.rental.RentalId
import jp.co.dorneren.fodviewer.tv.model.rental.RentalItem
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.splash.EventHandleActivity
import kotlinx.coroutines.launch
import rental.RentalViewModel
import splitties.bundle.BundleSpec
import splitties.bundle.bundle
import splitties.bundle.bundleOrDefault
import splitties.bundle.bundleOrNull
import splitties.bundle.withExtras
import ui2.showApiErrorDialogWithoutSecondary
import ui2.showOverviewDialog
import yj.ApiErrorDialogViewModel
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * レンタル購入画面。
 * レンタル対象（エピソードかパック）の価格と期間、コインの残高を出し、足りればコインでレンタルする。
 */
class RentalActivity : EventHandleActivity() {

    /**
     * rentalId and programId use bundle() with no default, so a caller must put both of them.
     * fromPlayer falls back to false and setExpireDate to null.
     */
    object RentalLauncher : BundleSpec() {
        /** 再生画面から開いたとき true（結果を再生画面へ返す） */
        var fromPlayer: Boolean by bundleOrDefault(false)

        /** レンタル対象 */
        var rentalId: RentalId by bundle()

        /**
         * Passed with the status request, and used by refSource as the source when the screen was
         * not opened from the player.
         */
        var programId: ProgramId by bundle()

        /** 購入期限 */
        var setExpireDate: LocalDateTime? by bundleOrNull()
    }

    private lateinit var binding: ActivityRentalBinding
    private val rentalViewModel: RentalViewModel by viewModels()
    private val profileViewModel: ProfileViewModel by viewModels()
    private val apiErrorViewModel: ApiErrorDialogViewModel by viewModels()

    /**
     * Assigned inside withExtras in onCreate. Any companion accessor that reads it earlier hits an
     * uninitialised lateinit.
     */
    private lateinit var rentalId: RentalId
    private lateinit var programId: ProgramId
    private var fromPlayer = false
    private var programTitle: String? = null
    /**
     * Only a reference that helpers read and replace through the companion. Setting it neither
     * shows nor dismisses a dialog.
     */
    private var currentDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRentalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A local outside the withExtras block, so the optional expiry can be carried out of the
        // block and formatted after it.
        var expireDate: LocalDateTime? = null
        withExtras(RentalLauncher) {
            this@RentalActivity.rentalId = rentalId
            this@RentalActivity.programId = programId
            this@RentalActivity.fromPlayer = fromPlayer
            expireDate = setExpireDate
        }
        rentalViewModel.trackRentalPurchaseScreen(rentalId)
        // Formatted as year/month/day with 24-hour hour:minute. If bindRentalItem later gets an
        // item with broadcastEnd, it overwrites this text.
        expireDate?.let { binding.expiryText.text = it.format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")) }
        // Shown before any status request starts, and stored so the helpers that get the result
        // can find it.
        setCurrentDialog(this, BlockingDialog(this).also { it.show() })
        // If both ids are set, the episode branch wins. If neither is set, no status is observed.
        val episodeId = rentalId.episodeId
        val productId = rentalId.productId
        // The LiveData values are cast to ApiResult<RentalItem> without a check; the annotation
        // silences that warning.
        @Suppress("UNCHECKED_CAST")
        if (episodeId != null) {
            rentalViewModel.getEpisodeStatus(episodeId, programId)
                .observe(this) { RentalItemObserver(this)(it as ApiResult<RentalItem>) }
        } else if (productId != null) {
            rentalViewModel.getProductStatus(productId, programId)
                .observe(this) { RentalItemCallback(this)(it as ApiResult<RentalItem>) }
        }
        // Cancel only finishes the activity and sets no result.
        binding.cancelButton.setOnClickListener { finish() }
    }

    /**
     * A fresh RentalEventHandler is built for every event, so the handler keeps no state between
     * events.
     */
    override fun handleEvent(event: Event) = RentalEventHandler(this).invoke(event)

    override fun onResume() {
        super.onResume()
        // Each return to the foreground restarts the app-wide idle count, so the screen saver
        // measures idleness from this point.
        FodApplication.AppState.screenSaverTimer.screenSaverTimerReset()
    }

    companion object {
        internal fun binding(activity: RentalActivity) = activity.binding

        internal fun rentalViewModel(activity: RentalActivity) = activity.rentalViewModel

        internal fun profileViewModel(activity: RentalActivity) = activity.profileViewModel

        internal fun apiErrorViewModel(activity: RentalActivity) = activity.apiErrorViewModel

        internal fun rentalId(activity: RentalActivity) = activity.rentalId

        internal fun programTitle(activity: RentalActivity) = activity.programTitle

        /**
         * Keeps the stored title and the visible title text equal. Code that wants both updated
         * should call this rather than write one of them.
         */
        internal fun setProgramTitle(activity: RentalActivity, title: String) {
            activity.programTitle = title
            activity.binding.rentalTitle.text = title
        }

        internal fun currentDialog(activity: RentalActivity) = activity.currentDialog

        internal fun setCurrentDialog(activity: RentalActivity, dialog: Dialog?) {
            activity.currentDialog = dialog
        }

        /** 呼び出し元の画面（再生画面か作品詳細か） */
        internal fun refSource(activity: RentalActivity) = if (activity.fromPlayer) "player" else activity.programId.toString()

        /** エピソード名（パック名）と期間を出す */
        internal fun bindRentalItem(activity: RentalActivity, rentalItem: RentalItem) {
            activity.binding.rentalInfo.text = rentalItem.description
            // A rentalPeriod of 7 shows as 7日間.
            activity.binding.periodText.text = "${rentalItem.rentalPeriod}日間"
            rentalItem.broadcastEnd?.let {
                activity.binding.expiryText.text = it.format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"))
            }
        }

        /** 価格を出し、それと残高を比べてボタンを決める（UserStatusObserver） */
        internal fun setRentalCoin(activity: RentalActivity, rentalCoin: Int) {
            activity.binding.priceText.text = "${rentalCoin}コイン"
            // Each call adds another observer. Every emission builds a new UserStatusObserver that
            // carries this price, for example 300 for 300コイン.
            activity.rentalViewModel.getRentalListLiveData(true)
                .observe(activity) { UserStatusObserver(activity, rentalCoin)(it) }
        }

        internal fun showRentalError(activity: RentalActivity, error: AppError) {
            // Gives the error dialog a single button, 閉じる, and marks it with the RENTAL error
            // type.
            activity.showApiErrorDialogWithoutSecondary("閉じる", ApiErrorType.RENTAL, error)
        }

        /** Fire TV ではアプリからレンタルできない */
        internal fun showFireTvDialog(activity: RentalActivity) {
            // Tags the dialog with the RENTAL error code, the same type that showRentalError uses.
            activity.showOverviewDialog(null, "この端末ではレンタルできません。", dialogTag = ApiErrorType.RENTAL.code)
        }

        /** プロファイルを選び直す: 初期プロファイルを読み、準備ができたらホームへ */
        internal fun reselectProfile(activity: RentalActivity) {
            activity.lifecycleScope.launch {
                // RentalStatusLoader is invoked with the coroutine scope and runs before the
                // membership flow is collected.
                RentalStatusLoader(activity)(this)
                // collect suspends until the flow completes or lifecycleScope is cancelled. Each
                // emitted value is handed to a new HomeRedirect.
                activity.profileViewModel.loadMembershipNumber().collect { HomeRedirect(activity)(it) }
            }
        }
    }
}
