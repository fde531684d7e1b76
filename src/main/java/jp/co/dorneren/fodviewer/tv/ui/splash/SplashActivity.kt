/*
 * Runs the app's startup sequence. On creation it identifies the device and requests CMS data; the
 * CMS success event installs a SplashViewModel callback and starts its checks, which report
 * maintenance, terms versions, errors or a required update back here. Dialog buttons return as
 * events whose tag picks the step to retry, and refusing any dialog ends startup. The terms check
 * either opens TermsActivity or fetches startup info, and a successful version-update event loads
 * notifications that route to the campaign or home screen.
 */
package jp.co.dorneren.fodviewer.tv.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import ui2.openSupportPage
import ui2.showApiErrorDialogWithoutSecondary
import ui2.showOneButtonDialog
import flows.collectIn
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.CMSPostEvent
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.UpdateVersionHandlerEvent
import jp.co.dorneren.fodviewer.tv.model.promotion.Promotion
import jp.co.dorneren.fodviewer.tv.model.terms.TermsVersion
import jp.co.dorneren.fodviewer.tv.ui.campaign.CampaignActivity
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.maintenance.openMaintenance
import jp.co.dorneren.fodviewer.tv.ui.terms.TermsActivity
import jp.co.dorneren.fodviewer.tv.ui.terms.TermsSet
import kotlinx.coroutines.launch
import splitties.bundle.putExtras

/**
 * スプラッシュ画面。
 * アプリ起動時の初期化処理（API取得・利用規約チェック）を行い、
 * 完了後に適切な画面へ遷移する。
 */
class SplashActivity : EventHandleActivity() {

    /**
     * viewModels() scopes the view model to this activity, so it survives configuration changes.
     */
    private val viewModel: SplashViewModel by viewModels()

    /**
     * Guards onCmsApiSuccess so that repeated CMS success events, such as those after retries,
     * install the callback and start the view model only once for this activity instance.
     */
    private var isCmsApiHandled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Runs in lifecycleScope, so initialization is cancelled if the activity is destroyed.
        lifecycleScope.launch { initializeApp() }
    }

    /** メイン（ホーム）画面へ */
    private fun navigateToMain() {
        startActivity(Intent(this, HomeActivity::class.java).applyLaunchFlags())
        // Finishing removes the splash screen from the back stack, so Back on the home screen does
        // not return here.
        finish()
    }

    /** メンテナンス画面へ */
    private fun navigateToMaintenance(estimatedEndTime: String, maintenanceText: String) = openMaintenance(estimatedEndTime, maintenanceText)

    /** 利用規約・お知らせ画面へ */
    private fun showTermsScreen(termsSets: List<TermsSet>) {
        // StartUp mode and the copied ArrayList of terms sets are passed through the extras spec;
        // finish() then drops the splash screen.
        startActivity(Intent(this, TermsActivity::class.java).apply {
            putExtras(TermsActivity.ExtrasSpec) {
                this.startMode = TermsActivity.StartMode.StartUp
                this.termsSets = ArrayList(termsSets)
            }
        })
        finish()
    }

    /**
     * The checks are separate ifs, not else-ifs, so one event can match several branches. For
     * example, a DialogAgree tagged DIALOG_CMS_CANCEL passes through the when without a match and
     * then triggers the CMS retry below.
     */
    override fun handleEvent(event: Event) {
        // Dialog 操作イベント
        if (event is DialogActionEvent.DialogAgree) {
            when (event.dialogTag) {
                // launchWhenStarted holds each retry until the activity is at least STARTED. A
                // dialog confirmed while the app is in the background therefore re-runs its step
                // only once the activity is visible.
                ApiErrorType.MAINTENANCE.code -> lifecycleScope.launchWhenStarted { retryMaintenance() }
                ApiErrorType.HOST.code -> lifecycleScope.launchWhenStarted { retryHost() }
                ApiErrorType.APPLICATION_VERSION.code -> lifecycleScope.launchWhenStarted { retryApplicationVersion() }
                ApiErrorType.TERMS.code -> lifecycleScope.launchWhenStarted { retryTerms() }
                DIALOG_APP_UPDATE -> {
                    // The network-ready flag is cleared before leaving for the support page, the
                    // same as on the refusal path.
                    FodApplication.AppState.networkReady = false
                    openSupportPage()
                    finish()
                }
                "4.0.0" -> lifecycleScope.launch { retryStartupInfo() }
            }
        }
        // A refusal ends startup whatever its dialog tag is.
        if (event is DialogActionEvent.DialogRefuse) {
            FodApplication.AppState.networkReady = false
            finish()
        }
        // CMS API リトライ
        if (event is DialogActionEvent.DialogAgree && event.dialogTag == DIALOG_CMS_CANCEL) {
            lifecycleScope.launch { retryCmsApi() }
        }

        // UpdateVersionHandlerEvent
        if (event is UpdateVersionHandlerEvent.FailureEvent) {
            if (event.version.rawValue == "4.0.0") {
                // Only a failure whose version raw value equals this tag gets a retry dialog, and
                // the same tag routes its agree action to retryStartupInfo. Both apiErrorType and
                // appError must be non-null here.
                showApiErrorDialogWithoutSecondary("リトライ", event.apiErrorType!!, event.appError!!, dialogTag = "4.0.0")
            }
        }
        if (event is UpdateVersionHandlerEvent.SuccessEvent) {
            // Each notification result collected in lifecycleScope is passed to handlePromotion,
            // which chooses the next screen.
            viewModel.observeNotifications(true).collectIn(lifecycleScope) { result ->
                handlePromotion(result)
            }
        }

        // CMSPostEvent
        if (event is CMSPostEvent.CmsErrorEvent) {
            showOneButtonDialog(description = event.errorString, positiveLabel = "再読み込み", dialogTag = DIALOG_CMS_CANCEL)
        }
        if (event is CMSPostEvent.CmsApiRetryEvent) {
            lifecycleScope.launch {
                // The event-driven retry passes true, as initializeApp does, while the dialog
                // retry in retryCmsApi calls without an argument.
                APIManager.getInstance().getApiCmsData(true)
            }
        }
        if (event is CMSPostEvent.CmsApiSuccessEvent) {
            lifecycleScope.launch { onCmsApiSuccess() }
        }
    }

    private suspend fun retryMaintenance() {
        // Each retry helper re-runs only the single step named by the dialog tag, not the whole
        // startup sequence.
        viewModel.observeMaintenance()
    }

    private suspend fun retryHost() {
        viewModel.observeApiHost()
    }

    private suspend fun retryApplicationVersion() {
        viewModel.observeApplicationVersion()
    }

    private suspend fun retryTerms() {
        viewModel.observeTerms()
    }

    private suspend fun retryStartupInfo() {
        viewModel.fetchStartupInfo()
    }

    private suspend fun retryCmsApi() {
        APIManager.getInstance().getApiCmsData()
    }

    private suspend fun initializeApp() {
        // The device is identified before the CMS request. The CMS outcome arrives later as a
        // CMSPostEvent handled in handleEvent, not as a return value.
        viewModel.identifyDevice(this@SplashActivity)
        APIManager.getInstance().getApiCmsData(true)
    }

    /**
     * CMS API 成功時に一度だけコールバックを設定し、起動処理を開始する。
     */
    private suspend fun onCmsApiSuccess() {
        if (isCmsApiHandled) return
        // The flag is set before the callback is built, so a second success event that arrives
        // during setup returns early.
        isCmsApiHandled = true
        val viewModelCallback = object : SplashViewModel.Callback {
            override fun nextMaintenanceDestination(estimatedEndTime: String, maintenanceText: String) {
                navigateToMaintenance(estimatedEndTime, maintenanceText)
            }

            override fun onTermsVersion(termsVersion: TermsVersion) {
                // The terms check is deferred until the activity is STARTED, because it may start
                // another screen.
                lifecycleScope.launchWhenStarted {
                    showTermsIfNeeded(termsVersion)
                }
            }

            override fun onError(appError: AppError, apiType: SplashViewModel.ErrorSource) {
                // Only the Host, ApplicationVersion and TermsVersion sources show a retry dialog,
                // each tagged with its ApiErrorType code; any other source is ignored.
                when (apiType) {
                    SplashViewModel.ErrorSource.Host ->
                        showApiErrorDialogWithoutSecondary("再読み込み", ApiErrorType.HOST, appError, false)
                    SplashViewModel.ErrorSource.ApplicationVersion ->
                        showApiErrorDialogWithoutSecondary("再読み込み", ApiErrorType.APPLICATION_VERSION, appError, false)
                    SplashViewModel.ErrorSource.TermsVersion ->
                        showApiErrorDialogWithoutSecondary("再読み込み", ApiErrorType.TERMS, appError, false)
                    else -> {
                    }
                }
            }

            override fun onAppUpdateRequired() {
                val positiveButtonMessage = resources.getString(R.string.update_button)
                // Agreeing to this dialog opens the support page and finishes the activity through
                // the DIALOG_APP_UPDATE branch of handleEvent.
                showOneButtonDialog(
                    dialogTag = DIALOG_APP_UPDATE,
                    description = "新しいバージョンのアプリが配信されています。ストアからアプリをアップデートしてください。",
                    positiveLabel = positiveButtonMessage,
                )
            }
        }
        // From this point the view model drives the flow through the callback methods above.
        viewModel.setCallbackAndStart(viewModelCallback)
    }

    /**
     * プロモーション取得結果に応じて遷移する。
     * 1. 未表示のプロモーションあり → キャンペーン画面へ
     * 2. それ以外 → メイン画面へ
     */
    private suspend fun handlePromotion(result: ApiResult<Promotion>) {
        when (result) {
            is ApiResult.Success -> {
                val promotionId = result.value.promotionId
                val inboxId = viewModel.loadRemoteConfig()
                // Suppose the promotion id is "A". If the remote config value is also "A", the
                // promotion was already shown, so the app goes home; any other value opens the
                // campaign screen with isFromSplash set.
                if (promotionId != inboxId) {
                    // キャンペーン画面へ遷移
                    val intent = Intent(this, CampaignActivity::class.java)
                    intent.applyLaunchFlags()
                    intent.putExtras(CampaignActivity.ExtrasSpec) { isFromSplash = true }
                    startActivity(intent)
                } else {
                    // 表示済みのプロモーションなのでメインへ
                    navigateToMain()
                }
            }
            is ApiResult.Failure -> {
                // A failed promotion fetch does not block startup; the app goes to the home
                // screen.
                navigateToMain()
            }
        }
    }

    private suspend fun showTermsIfNeeded(termsVersion: TermsVersion) {
        val termsSets = mutableListOf<TermsSet>()

        // Step 1: 利用規約の同意確認
        val terms = viewModel.fetchAppConfig()
        // Suppose the stored value is 2 and the server's termsVersion is 3. Then 2 < 3 queues a
        // Terms entry. If both are 3, nothing is added.
        if (terms < termsVersion.termsVersion) {
            termsSets.add(TermsSet(type = TermsActivity.TermsType.Terms, version = termsVersion))
        }

        // Step 2: プライバシーポリシーの同意確認
        val policy = viewModel.fetchDeviceInfo()
        // The privacy policy entry is added after the terms entry, so the terms screen shows it
        // second.
        if (policy < termsVersion.privacyPolicyVersion) {
            termsSets.add(TermsSet(type = TermsActivity.TermsType.PrivacyPolicy, version = termsVersion))
        }

        // Step 3: お知らせ同期・ユーザーお知らせ確認
        viewModel.syncAnnouncements()
        // Announcements are synced first, so the count reflects the latest data.
        val count = viewModel.getAnnouncementsCount()

        // Step 4: 遷移先の決定
        if (count > 0) {
            // ユーザーお知らせがある場合は表示するリストに追加
            showTermsScreen(termsSets + listOf(TermsSet(type = TermsActivity.TermsType.UserAnnouncement)))
        } else if (termsSets.isEmpty()) {
            // 未同意の項目がない場合は fetchStartupInfo() を呼び出す
            viewModel.fetchStartupInfo()
        } else {
            // 表示すべき項目がある場合の処理
            showTermsScreen(termsSets)
        }
    }

    private fun observeApiHostWhileResumed() {
        lifecycleScope.launch {
            // repeatOnLifecycle restarts observeApiHost each time the activity resumes and cancels
            // it when the activity leaves the resumed state.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.observeApiHost()
            }
        }
    }

    companion object {
        /**
         * These tags are compared against the dialogTag in handleEvent to route dialog button
         * actions.
         */
        private const val DIALOG_APP_UPDATE = "UpdateVersion"
        private const val DIALOG_CMS_CANCEL = "CMS_RETRY"
    }
}
