/*
 * Sets up the Braze SDK for the app and switches the Braze user to match the current member and
 * profile. initBraze reads the API key, endpoint and sender ID from string resources, picks Fire
 * TV or other settings, and configures Braze. It then installs the in-app message listener and
 * registers lifecycle callbacks that skip the listed screens. changeBrazeUser reads the current
 * profile from FodApplication.AppState, so its result depends on that state at the time of the
 * call.
 */
package app.braze

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.support.BrazeLogger
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import app.ids.StringIds
import braze.inappmessage.defaults.InAppMessageManagerListener
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.fod.FodMembershipNumber
import jp.co.dorneren.fodviewer.tv.model.host.appHost
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.campaign.CampaignActivity
import jp.co.dorneren.fodviewer.tv.ui.dialog.DialogActivity
import jp.co.dorneren.fodviewer.tv.ui.dialog.OverviewDialogActivity
import jp.co.dorneren.fodviewer.tv.ui.maintenance.MaintenanceActivity
import jp.co.dorneren.fodviewer.tv.ui.screensaver.ScreenSaverActivity
import jp.co.dorneren.fodviewer.tv.ui.splash.SplashActivity
import jp.co.dorneren.fodviewer.tv.ui.terms.TermsActivity

/**
 * Braze: 会員IDでUserを切り替える
 *
 * メインプロファイル以外では会員ID+プロファイルIDをUser IDとして利用する。
 * isLoggedIn が true の場合は会員番号を "fod" ラベルのエイリアスとして登録する。
 */
fun Braze.changeBrazeUser(fodMembershipNumber: FodMembershipNumber, isLoggedIn: Boolean = false) {
    // The user ID carries a profile suffix only when a current profile exists and is not the main
    // one: member ID "123" with profile ID "2" gives "123_2". A null profile or the main profile
    // gives just the member ID.
    changeUser(
        if (FodApplication.AppState.currentProfile?.isMainProfile == false) {
            "${fodMembershipNumber.forMemberId}_${FodApplication.AppState.currentProfile!!.profileId}"
        } else {
            fodMembershipNumber.forMemberId
        }
    )

    // The alias uses the raw membership number, not the ID passed to changeUser; if currentUser is
    // null, the safe call skips the alias.
    if (isLoggedIn) {
        currentUser?.addAlias(fodMembershipNumber.rawValue, "fod")
    }
}

/**
 * Returns the Braze instance for this context; Braze creates it on the first call and reuses it
 * after that.
 */
fun Context.getBraze(): Braze = Braze.getInstance(this@getBraze)

fun Application.initBraze() {
    // Verbose SDK logging is turned on only in debug builds; other builds keep the SDK's default
    // level.
    if (BuildConfigUtil.isDebug()) {
        // Brazeログ: 詳細ログを出力
        BrazeLogger.logLevel = Log.VERBOSE
    }

    // Brazeの初期化
    val apikey = getString(
        if (BuildConfigUtil.isFireTv()) {
            StringIds.braze_api_key_fire_tv
        } else {
            StringIds.braze_api_key
        }
    )
    // The builder is held in a local so the platform branch below can add push settings before
    // build() is called.
    val brazeConfig: BrazeConfig.Builder = BrazeConfig.Builder()
        .setApiKey(apikey)
        .setCustomEndpoint(appHost(getString(StringIds.braze_endpoint)))
        // HTMLのInAppメッセージでタッチモードを必須にしない
        .setIsTouchModeRequiredForHtmlInAppMessages(false)
        // InAppメッセージ表示中はアクセシビリティを排他モードにする
        .setIsInAppMessageAccessibilityExclusiveModeEnabled(true)

    // Fire TV builds register for push through ADM. All other builds use FCM with the sender ID
    // resource, handle push deep links automatically and flush data every 10 seconds on a good
    // network.
    if (BuildConfigUtil.isFireTv()) {
        brazeConfig.setAdmMessagingRegistrationEnabled(true)
    } else {
        brazeConfig
            .setHandlePushDeepLinksAutomatically(true)
            // ネットワーク状態が良好な時のデータフラッシュ間隔(秒)
            .setGreatNetworkDataFlushInterval(10)
            // FCM初期化
            .setIsFirebaseCloudMessagingRegistrationEnabled(true)
            .setFallbackFirebaseMessagingServiceClasspath("com.company.OurFirebaseMessagingService")
            .setFirebaseCloudMessagingSenderIdKey(getString(StringIds.firebase_sender_id))
    }

    // configure gets the finished config before the in-app listener and the lifecycle callbacks
    // are set up below.
    Braze.configure(this, brazeConfig.build())
    // The screens hear of each in-app message that shows and closes (BrazeInAppMessageEvent)
    BrazeInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(InAppMessageManagerListener())

    // The Braze lifecycle listener skips activities whose class is in this set, so these screens
    // are left out of its handling.
    val excludedActivityClasses = HashSet<Class<out Activity?>>()
    // EXCLUDE: スプラッシュ画面
    excludedActivityClasses.add(SplashActivity::class.java)
    // EXCLUDE: メンテナンス画面
    excludedActivityClasses.add(MaintenanceActivity::class.java)
    // EXCLUDE: スクリーンセーバー画面
    excludedActivityClasses.add(ScreenSaverActivity::class.java)
    // EXCLUDE: ダイアログ画面
    excludedActivityClasses.add(DialogActivity::class.java)
    // EXCLUDE: 番組Overview画面
    excludedActivityClasses.add(OverviewDialogActivity::class.java)
    // EXCLUDE: 利用規約
    excludedActivityClasses.add(TermsActivity::class.java)
    // EXCLUDE: キャンペーン画面
    excludedActivityClasses.add(CampaignActivity::class.java)
    // The callbacks are registered on the Application, so they cover each activity started after
    // this point.
    this.registerActivityLifecycleCallbacks(
        BrazeActivityLifecycleCallbackListener(excludedActivityClasses)
    )
}
