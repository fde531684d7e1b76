package jp.co.dorneren.fodviewer.tv

import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.room.Room
import app.braze.initBraze
import app.context.AppContext
import dagger.hilt.android.HiltAndroidApp
import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.data.db.AppDatabase
import jp.co.dorneren.fodviewer.tv.model.auth.cms.CmsApiResponse
import jp.co.dorneren.fodviewer.tv.model.auth.geo.DraveRoData
import jp.co.dorneren.fodviewer.tv.model.profile.AvatarList
import jp.co.dorneren.fodviewer.tv.model.profile.ProfileData
import jp.co.dorneren.fodviewer.tv.model.profile.ProfileListData
import jp.co.dorneren.fodviewer.tv.model.screensaver.ScreenSaverTimer
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.receiver.ChannelUpdaterJob

/**
 * The application. [AppState] holds the state the screens share while the process lives.
 */
@HiltAndroidApp
class FodApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContext.set(this)
        initBraze()
        // The timer must be set up before any screen resets or stops it.
        AppState.screenSaverTimer.initialScreenSaver()
        // Each start refreshes the home screen's popular-titles channel (Android TV only)
        if (BuildConfigUtil.isAndroidTv()) {
            getSystemService(JobScheduler::class.java).schedule(
                JobInfo.Builder(1, ComponentName(this, ChannelUpdaterJob::class.java))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build()
            )
        }
    }

    object AppState {
        // 選択中のプロフィール。未選択は null、その id は requestCode (-1 は未選択)
        var currentProfile: ProfileData? = null
        var requestCode: Int = -1
        // プロフィール選択画面に渡すリスト
        var profileList: ProfileListData? = null
        var avatarList: AvatarList? = null
        // アバターリストの取得時刻 / プロフィールの選択時刻
        var lastSeenTime: LocalDateTime = LocalDateTime.now()
        var lastBackgroundTime: LocalDateTime = LocalDateTime.now()

        // The "dt" query parameter every CMS request carries when it is set
        var dt: String? = null

        private var cmsResponse: CmsApiResponse? = null

        // 国内判定の結果と判定時刻
        var draveRoData: DraveRoData? = null

        val screenSaverTimer = ScreenSaverTimer()

        // The open program detail, which the rental screen closes before leaving for sign-up
        var seriesDetailActivity: android.app.Activity? = null

        // The app's Room database (my list, history, player settings, questionnaire), opened on first use
        val database: AppDatabase by lazy {
            Room.databaseBuilder(AppContext.get(), AppDatabase::class.java, "fod_database").build()
        }

        // The featured button to focus again once the home content is back
        var overlayView: View? = null

        // The external launch to hand over once the start-up screens are done
        var pendingDeepLink: String? = null
        var pendingIntent: Intent? = null

        var networkReady: Boolean = false
        var isLaunched: Boolean = false
        var userLoggedIn: Boolean = false
        var isMyListUpdated: Boolean = false
        var isHistoryUpdated: Boolean = false
        var isKidsProfileSelected: Boolean = false

        fun setCmsResponse(response: CmsApiResponse?) {
            cmsResponse = response
        }

        fun getCmsResponse(): CmsApiResponse? = cmsResponse

        fun hasPendingNavigation(): Boolean = pendingDeepLink != null || pendingIntent != null
    }
}
