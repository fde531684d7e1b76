/*
 * Lists up to four profiles in fixed slots on My Page. onViewCreated sends the management event
 * and observes profileListLiveData before starting the load, so the loaded list reaches the
 * observer. On each update, slot n gets the nth profile or is hidden. A slot's button opens
 * ProfileDetailFragment for that profile in this fragment's place. Avatars load separately for
 * each slot.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import app.account.AccountFragment
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseViewModelFragment
import app.ids.DrawableIds
import app.ids.loadImageSimple
import app.profile2.ProfileViewModel
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentProfileManagementBinding
import jp.co.dorneren.fodviewer.tv.databinding.ViewProfileItemWithButtonBinding
import jp.co.dorneren.fodviewer.tv.model.profile.ProfileData
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.launch

/**
 * プロファイル管理。登録済みのプロファイル（最大 4 件）を並べ、選んだプロファイルの詳細を開く。
 */
class ProfileManageFragment : BaseViewModelFragment(R.layout.fragment_profile_management), AccountFragment.NavigableTab {

    /**
     * Always ready; the slots fill in as the list loads.
     */
    override fun isContentReady(): Boolean = true

    /** The right key from My Page's tabs: the page's first focusable view takes the focus */
    override fun canHandleFocusMove(): Boolean = view?.requestFocus() == true

    private val binding by FragmentViewBindingDelegate(FragmentProfileManagementBinding::class.java, this)

    private val viewModel by viewModels<ProfileViewModel>()

    var isMyPage = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.sendProfileManagementEvent()
        // The four slots are fixed; profiles after the fourth are never shown.
        val items = listOf(binding.firstItem, binding.secondItem, binding.thirdItem, binding.fourthItem)
        viewModel.profileListLiveData.observe(viewLifecycleOwner) { data ->
            val profiles = data?.profileList.orEmpty()
            // A null list counts as empty. For example, two profiles fill slots one and two, and
            // getOrNull hides slots three and four.
            items.forEachIndexed { index, item -> bindItem(item, profiles.getOrNull(index)) }
        }
        // The load starts after the observer is registered, so its result is always delivered
        // here.
        lifecycleScope.launch { viewModel.loadProfileList() }
    }

    private fun bindItem(item: ViewProfileItemWithButtonBinding, profile: ProfileData?) {
        // A slot is hidden when it has no profile, and the rest of the binding is skipped.
        item.root.isVisible = profile != null
        if (profile == null) return
        // The id is stored on the binding, and the button listener reads it back through
        // item.selectedId.
        item.setSelectedId(profile.profileId)
        item.nameText.text = profile.profileName
        item.badgeImage.isVisible = profile.isLockProfile
        item.checkImage.isVisible = profile.isKidsProfile
        item.actionButton.text = "詳細"
        item.actionButton.setOnClickListener {
            viewModel.sendSelectProfileDetailEvent(item.selectedId, profile.isKidsProfile)
            // This replaces the container that holds this fragment, in edit mode, and adds the
            // change to the back stack so back returns to the list.
            parentFragmentManager.beginTransaction()
                .replace(id, ProfileDetailFragment.newInstance(true, profile.profileId, isMyPage))
                .addToBackStack(null)
                .commit()
        }
        lifecycleScope.launch {
            val url = viewModel.getAvatarUrl(profile.avatarId)
            // A null or blank URL shows the default profile image instead.
            if (url.isNullOrBlank()) item.avatarImage.setImageResource(DrawableIds.defaultProfileImage)
            else item.avatarImage.loadImageSimple(Uri.parse(url))
        }
    }

    companion object {
        fun newInstance(isMyPage: Boolean) = ProfileManageFragment().apply {
            this.isMyPage = isMyPage
        }
    }
}
