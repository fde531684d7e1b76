/*
 * Offers a single button on My Page that releases the current profile. Creating the view sends the
 * close-screen event. A tap sends a second event and then, in a coroutine, reads the profile list
 * before resetting the selection. The list is stored in AppState, and ProfileSelectActivity opens
 * with this fragment's canGoBack value.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import app.account.AccountFragment
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseViewModelFragment
import app.profile2.ProfileViewModel
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentProfileCloseBinding
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.launch
import splitties.bundle.putExtras

/**
 * プロファイルを閉じる。選択中のプロファイルを解除し、プロファイル選択画面を開く。
 */
class ProfileCloseFragment : BaseViewModelFragment(R.layout.fragment_profile_close), AccountFragment.NavigableTab {

    /**
     * Always ready; the content is fixed and needs no loading.
     */
    override fun isContentReady(): Boolean = true

    /** The right key from My Page's tabs: the page's first focusable view takes the focus */
    override fun canHandleFocusMove(): Boolean = view?.requestFocus() == true

    /**
     * The binding is tied to this fragment's view.
     */
    private val binding by FragmentViewBindingDelegate(FragmentProfileCloseBinding::class.java, this)

    private val viewModel by viewModels<ProfileViewModel>()

    /**
     * Set only by newInstance.
     */
    var isMyPage = false

    /** 選択画面で戻るを許すとき true */
    var canGoBack = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent each time the view is created, including after the view is recreated.
        viewModel.sendProfileCloseEvent()
        binding.closeButton.text = "プロファイルを閉じる"
        binding.closeButton.setOnClickListener {
            // This event is sent at once, before the coroutine below begins.
            viewModel.sendSelectProfileCloseEvent()
            lifecycleScope.launch {
                // The list is read before the selection is reset, while the session still names
                // the profile.
                val profileList = viewModel.profileStore.getProfileList()
                viewModel.passCodeRepository.reset()
                // The list read before the reset is stored in AppState.profileList before the
                // selection screen opens.
                FodApplication.AppState.profileList = profileList
                startActivity(Intent(requireContext(), ProfileSelectActivity::class.java).apply {
                    // The back setting is passed on, so the selection screen knows whether back
                    // may close it.
                    putExtras(ProfileSelectActivity.ExtrasSpec) { canGoBack = this@ProfileCloseFragment.canGoBack }
                })
            }
        }
    }

    companion object {
        /**
         * Both values are assigned as plain properties after construction, not through fragment
         * arguments.
         */
        fun newInstance(isMyPage: Boolean, canGoBack: Boolean) = ProfileCloseFragment().apply {
            this.isMyPage = isMyPage
            this.canGoBack = canGoBack
        }
    }
}
