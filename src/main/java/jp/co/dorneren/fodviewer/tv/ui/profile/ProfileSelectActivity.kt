/*
 * Lets the user choose among up to four profiles. onCreate reads the extras, routes EventBus
 * events to ProfileEventHandler and list updates to ProfileListHandler. It keeps the list
 * invisible and refreshes it. The handlers fill each slot through bindProfileItem and then call
 * showProfileList. A tap on a slot goes to sendProfile. A locked profile goes through
 * tryDisplayPasscode first; dispatchSendSelectedProfile then calls select. select stores the
 * profile, posts LoginProcessSuccess, starts home unless the screen came from login, and finishes.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ids.DrawableIds
import app.ids.EventBus
import app.ids.loadImageSimple
import app.profile2.ProfileListItem
import app.profile2.ProfileViewModel
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.databinding.ActivityProfileSelectBinding
import jp.co.dorneren.fodviewer.tv.databinding.ViewProfileItemBinding
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.LoginFragmentEvent
import jp.co.dorneren.fodviewer.tv.model.profile.ProfileData
import kotlinx.coroutines.launch
import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrDefault
import splitties.bundle.putExtras
import splitties.bundle.withExtras
import yj.ApiErrorDialogViewModel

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
    val apiErrorDialogViewModel: ApiErrorDialogViewModel by viewModels()
    lateinit var binding: ActivityProfileSelectBinding
    /**
     * Defaults to true and is overwritten from the extras in onCreate; onBackPressed reads it.
     */
    private var canGoBack = true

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
        val eventHandler = ProfileEventHandler(this)
        // Anything that is not an Event is ignored.
        EventBus.getEventLiveData().observeWithTag(this, "profile_select") { event -> if (event is Event) eventHandler(event) }
        viewModel.profileListLiveData.observe(this, ProfileListHandler(this))
        // INVISIBLE keeps the layout in place while the slots are bound; showProfileList makes it
        // visible.
        binding.profileList.visibility = View.INVISIBLE
        viewModel.sendProfileSelectEvent()
        lifecycleScope.launch { refreshProfileList(null) }
    }

    /** ひとつのプロファイル枠に表示する。null の枠は隠す */
    fun bindProfileItem(profile: ProfileListItem?, item: ViewProfileItemBinding) {
        // A null profile hides the slot with GONE, and the rest of the binding is skipped.
        item.root.visibility = if (profile == null) View.GONE else View.VISIBLE
        if (profile == null) return
        item.setSelectedId(profile.profileId)
        item.nameText.text = profile.profileName
        item.badgeImage.visibility = if (profile.lockFlg) View.VISIBLE else View.GONE
        item.checkImage.visibility = if (profile.kidsFlg) View.VISIBLE else View.GONE
        // The root is made focusable so the D-pad can reach and click each slot.
        item.root.isFocusable = true
        // Each click launches sendProfile in the activity's lifecycle scope.
        item.root.setOnClickListener { lifecycleScope.launch { sendProfile(profile) } }
        lifecycleScope.launch {
            val url = viewModel.getAvatarUrl(profile.avatarId)
            if (url.isNullOrBlank()) item.avatarImage.setImageResource(DrawableIds.defaultProfileImage)
            else item.avatarImage.loadImageSimple(Uri.parse(url))
        }
    }

    /** 全枠のバインド後にリストを表示し、先頭のプロファイルにフォーカスする */
    fun showProfileList() {
        binding.profileList.visibility = View.VISIBLE
        // Slots are checked in order one to four, and the first visible one gets the focus; with
        // none visible, the focus is not moved.
        listOf(binding.profileItem1, binding.profileItem2, binding.profileItem3, binding.profileItem4)
            .firstOrNull { it.root.visibility == View.VISIBLE }?.root?.requestFocus()
    }

    /** ロックされたプロファイルのパスコード入力を開く。通れば ClosePassCode で切り替える */
    fun tryDisplayPasscode(profileId: Int) {
        startActivity(Intent(this, PassCodeInputActivity::class.java).apply {
            // Always passes an explicit id, so the passcode screen never falls back to the list's
            // first profile.
            putExtras(PassCodeInputActivity.ExtrasSpec) { this.profileId = profileId }
        })
    }

    /** 表示しているリストから選んだプロファイルに切り替える */
    fun dispatchSendSelectedProfile(profileId: Int) {
        // An id that is not in the displayed list does nothing.
        viewModel.findProfileById(profileId)?.let { select(it) }
    }

    private fun select(profile: ProfileData) {
        lifecycleScope.launch {
            // The profile is stored before the success event is posted and before home starts, so
            // both already see the new profile.
            viewModel.profileStore.setProfileData(profile)
            EventBus.post(LoginFragmentEvent.LoginProcessSuccess)
            // Out of login, home starts again for the chosen profile (a kids profile gets the kids home)
            if (!isProfileResolutionNeeded) startActivity(Intent(this@ProfileSelectActivity, HomeActivity::class.java).apply { applyLaunchFlags() })
            // The screen closes in both cases; when opened from login, the login flow continues
            // after the event.
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // When canGoBack is false, back is ignored: no event is sent and the screen stays open.
        if (canGoBack) {
            viewModel.sendSelectProfileCloseEvent()
            super.onBackPressed()
        }
    }
}
