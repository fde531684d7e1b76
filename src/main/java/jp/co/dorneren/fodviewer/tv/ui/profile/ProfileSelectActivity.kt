package jp.co.dorneren.fodviewer.tv.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ids.EventBus
import app.profile2.ProfileViewModel
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.ActivityProfileSelectBinding
import jp.co.dorneren.fodviewer.tv.model.event.LoginFragmentEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.profile.ProfileData
import kotlinx.coroutines.launch
import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrDefault
import splitties.bundle.putExtras
import splitties.bundle.withExtras

/**
 * プロファイル選択画面。
 * 保持しているプロファイルリスト（最大 4 件）を並べ、選んだプロファイルに切り替える。
 * ロックされたプロファイルはパスコード入力を経てから切り替える。
 */
class ProfileSelectActivity : FragmentActivity() {

    object ExtrasSpec : BundleSpec() {
        /** 編集モードで開くとき true */
        var isEditMode: Boolean by bundleOrDefault(false)

        /** 戻るで閉じてよいとき true */
        var canGoBack: Boolean by bundleOrDefault(true)

        /** ログイン画面から開いたとき true */
        var fromLogin: Boolean by bundleOrDefault(false)
    }

    val viewModel: ProfileViewModel by viewModels()
    private lateinit var binding: ActivityProfileSelectBinding
    private var canGoBack = true
    private var lockedProfile: ProfileData? = null

    /** ログイン画面から開いたときは、選ぶ前に現在のプロファイルを解決し直す */
    var isProfileResolutionNeeded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        withExtras(ExtrasSpec) {
            this@ProfileSelectActivity.canGoBack = canGoBack
            isProfileResolutionNeeded = fromLogin
        }
        EventBus.getEventLiveData().observeWithTag(this, "profile_select") { event ->
            // パスコードが通ったロック中のプロファイルに切り替える
            if (event is ProfileEvent.ClosePassCode && event.isOk && event.profileId == lockedProfile?.profileId) {
                lockedProfile?.let { select(it) }
            }
        }
        val items = listOf(binding.profileItem1, binding.profileItem2, binding.profileItem3, binding.profileItem4)
        val profiles = FodApplication.AppState.profileList?.profileList.orEmpty()
        items.forEachIndexed { index, item ->
            val profile = profiles.getOrNull(index)
            item.root.visibility = if (profile == null) View.GONE else View.VISIBLE
            if (profile == null) return@forEachIndexed
            item.nameText.text = profile.profileName
            item.badgeImage.visibility = if (profile.isLockProfile) View.VISIBLE else View.GONE
            item.root.isFocusable = true
            item.root.setOnClickListener {
                viewModel.sendSelectProfileEvent(profile.profileId, profile.isKidsProfile, profile.isLockProfile)
                if (profile.isLockProfile) tryDisplayPasscode(profile.profileId)
                else dispatchSendSelectedProfile(profile.profileId)
            }
        }
        items.firstOrNull { it.root.visibility == View.VISIBLE }?.root?.requestFocus()
    }

    /** ロックされたプロファイルのパスコード入力を開く。通れば ClosePassCode で切り替える */
    fun tryDisplayPasscode(profileId: Int) {
        lockedProfile = FodApplication.AppState.profileList?.profileList?.find { it.profileId == profileId } ?: return
        startActivity(Intent(this, PassCodeInputActivity::class.java).apply {
            putExtras(PassCodeInputActivity.ExtrasSpec) { this.profileId = profileId }
        })
    }

    /** 保持しているリストから選んだプロファイルに切り替える */
    fun dispatchSendSelectedProfile(profileId: Int) {
        FodApplication.AppState.profileList?.profileList?.find { it.profileId == profileId }?.let { select(it) }
    }

    private fun select(profile: ProfileData) {
        lifecycleScope.launch {
            viewModel.profileStore.setProfileData(profile)
            EventBus.post(LoginFragmentEvent.LoginProcessSuccess)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (canGoBack) {
            viewModel.sendSelectProfileCloseEvent()
            super.onBackPressed()
        }
    }
}
