/*
 * Displays one profile's details and offers a switch button. onViewCreated sends the detail event
 * and shows the button only when there are several profiles. It observes profileItemLiveData and
 * asks the view model to load the item. A loaded item reaches showProfile, which fills the labels
 * and then loads the image. A tap calls launchLoginSignUp when AppState has no current profile,
 * and checkProfile otherwise.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import app.account.AccountFragment
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseViewModelFragment
import app.profile.PassCodeRepository
import app.profile2.ProfileListItem
import app.profile2.ProfileViewModel
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentProfileDetailBinding
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.launch
import questionnaire.Gender2

/**
 * プロファイル詳細。指定のプロファイル（-1 は選択中のプロファイル）を表示し、
 * ボタンでプロファイルを切り替える（選択を解除してホームへ戻り、選び直す）。
 */
class ProfileDetailFragment : BaseViewModelFragment(R.layout.fragment_profile_detail), AccountFragment.NavigableTab {

    /**
     * Always ready; nothing here blocks the tab.
     */
    override fun isContentReady(): Boolean = true

    /** The right key from My Page's tabs: the page's first focusable view takes the focus */
    override fun canHandleFocusMove(): Boolean = view?.requestFocus() == true

    internal val binding by FragmentViewBindingDelegate(FragmentProfileDetailBinding::class.java, this)

    internal val viewModel by viewModels<ProfileViewModel>()

    /** 選択中のプロファイルと選択時刻を端末に保持している先。切替・解除でリセットする */
    internal val settingsResetter: PassCodeRepository get() = viewModel.passCodeRepository

    var isEditMode = false
    /** -1 は選択中のプロファイル */
    var profileId = -1
    var isMyPage = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.sendProfileDetailEvent()
        binding.actionButton.text = "プロファイルを切り替える"
        // Visibility is decided once, when the view is created, and is not updated afterwards.
        binding.actionButton.isVisible = viewModel.hasMultipleProfiles()
        binding.actionButton.setOnClickListener {
            // With no current profile in AppState, the button leads to login or sign-up instead of
            // switching.
            if (FodApplication.AppState.currentProfile == null) launchLoginSignUp() else checkProfile()
        }
        viewModel.profileItemLiveData.observe(viewLifecycleOwner) { item ->
            if (item != null) showProfile(item)
        }
        lifecycleScope.launch {
            // A non-negative profileId is used as given; -1 means the current profile. For
            // example, 3 loads 3; -1 with current profile 5 loads 5; -1 with no current profile
            // returns without loading.
            viewModel.loadProfileItem(
                if (profileId >= 0) profileId else FodApplication.AppState.currentProfile?.profileId ?: return@launch
            )
        }
    }

    private fun showProfile(profile: ProfileListItem) {
        binding.firstLabel.text = profile.profileName
        binding.secondLabel.text = when {
            // The main flag is checked before the kids flag, so a main profile shows as main even
            // if kidsFlg is set.
            profile.mainProfile -> "メインプロファイル"
            profile.kidsFlg -> "キッズプロファイル"
            else -> "サブプロファイル"
        }
        binding.thirdLabel.text = if (profile.lockFlg) "パスコードロック：あり" else "パスコードロック：なし"
        binding.secondIcon.isVisible = profile.lockFlg
        binding.thirdIcon.isVisible = profile.kidsFlg
        binding.fourthLabel.text = "生年月日：${profile.barthDate}"
        // The gender code is looked up in Gender2.getAll(); an unknown code shows the DEFAULT
        // label.
        binding.fifthLabel.text = "性別：${Gender2.getAll().find { it.code == profile.gender }?.label ?: Gender2.DEFAULT.label}"
        binding.sixthLabel.text = "郵便番号：${profile.postCode}"
        // The image loads in its own coroutine after the text labels are already set.
        lifecycleScope.launch { loadProfileImage(profile) }
    }

    companion object {
        fun newInstance(isEditMode: Boolean, profileId: Int, isMyPage: Boolean) = ProfileDetailFragment().apply {
            this.isEditMode = isEditMode
            this.profileId = profileId
            this.isMyPage = isMyPage
        }

        /**
         * Passes -1, so the detail page shows the current profile.
         */
        fun newInstance(isEditMode: Boolean, isMyPage: Boolean) = newInstance(isEditMode, -1, isMyPage)
    }
}
