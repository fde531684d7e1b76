/*
 * Hosts a profile tab menu for a TV screen and swaps a child fragment into the content container
 * whenever a tab gains focus. onViewCreated sets which tabs are visible, then attaches focus and
 * key listeners to every menu child; a focus gain launches a coroutine that replaces the child
 * unless skipFocusRequest was set just before. resetState stores the focused tab and notifies the
 * child through BooleanCallback, and onFirstVisible restores focus to that tab. A
 * ReturnProfileTabEvent moves focus back to the tab matching the current child without reloading
 * it.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseViewModelFragment
import app.ids.EventBus
import app.profile2.ProfileViewModel
import app.tab.TabViewModel
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentProfileBinding
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.launch

class ProfileTabFragment : BaseViewModelFragment(layoutRes = R.layout.fragment_profile) {

	private val binding by FragmentViewBindingDelegate(FragmentProfileBinding::class.java, this)

	private val profileViewModel by viewModels<ProfileViewModel>()

	private val tabViewModel by viewModels<TabViewModel>()

    /**
     * When true, onTabClicked returns early and no child fragment is replaced.
     */
    private var isSuppressed = false
    // Set when focus is moved back to a tab programmatically, so that the focus change does not reload the content
    private var skipFocusRequest = false

    /**
     * Tab saved by resetState so onFirstVisible can focus it again; null until resetState first
     * runs.
     */
    private var lastFocusedView: View? = null

    /**
     * When true, DPAD_RIGHT is consumed without marking the tab selected; replacing the child sets
     * it back to false.
     */
    private var isKeyLocked = false

	override fun onRefresh() {
	}

	override fun onFirstVisible() {
        val currentChild = childFragmentManager.findFragmentById(R.id.profile_tab_content)
        if (currentChild is BaseViewModelFragment.BooleanCallback) {
            currentChild.accept(false)
        }
        // The fallback runs only when lastFocusedView is null, not when requestFocus returns
        // false.
        lastFocusedView?.requestFocus() ?: run {
            if (binding.profileManage.visibility == View.VISIBLE) {
                binding.profileManage.requestFocus()
            } else {
                binding.membersTextView.requestFocus()
            }
        }
	}

    override fun resetState() {
        val currentChild = childFragmentManager.findFragmentById(R.id.profile_tab_content)
        if (currentChild is BaseViewModelFragment.BooleanCallback) {
            currentChild.accept(true)
        }
        // With no focused tab, the same fallback as onFirstVisible is stored: the manage tab if
        // visible, else the members tab.
        lastFocusedView = binding.profileTabMenu.children.find { it.hasFocus() } ?: run {
            if (binding.profileManage.visibility == View.VISIBLE) binding.profileManage else binding.membersTextView
        }

        // The tab is recorded before the base reset runs.
        super.resetState()
    }

    private fun bindFocusListeners(view: View) {
        view.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && !skipFocusRequest) {
                // Defers the tab switch until the lifecycle is at least CREATED.
                lifecycleScope.launchWhenCreated {
                    onTabClicked(v)
                }
            }
            // Cleared on every focus change of any tab, including focus loss, so the flag covers
            // only the next callback.
            skipFocusRequest = false
        }
        view.setOnKeyListener { v, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            when (keyCode) {
                // Consuming the key on the bottom visible tab stops focus leaving the menu; on
                // other tabs false lets default focus search move down. With profileChange hidden,
                // membersTextView is the bottom tab.
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // Keep focus on the last visible tab
                    return@setOnKeyListener if (binding.profileChange.visibility == View.VISIBLE) {

                        v == binding.profileChange
                    } else {

                        v == binding.membersTextView
                    }

                }
                // LEFT and BACK both save the focused tab, reset state and consume the key.
                KeyEvent.KEYCODE_DPAD_LEFT -> {

                    resetState()
                    return@setOnKeyListener true
                }
                // Always consumed; the tab is only marked selected when the child is not a
                // ProfileFragment and reports isSelectable through FocusAware.
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (isKeyLocked) {
                        return@setOnKeyListener true
                    }
                    val currentChild = childFragmentManager.findFragmentById(R.id.profile_tab_content)
                    if (currentChild !is ProfileFragment) {
                        if (currentChild is FocusAware && currentChild.isSelectable) {
                            v.isSelected = true
                        }
                    }
                    return@setOnKeyListener true
                }
                KeyEvent.KEYCODE_BACK -> {

                    resetState()
                    return@setOnKeyListener true
                }
                else -> {
                    return@setOnKeyListener false
                }
            }
        }
    }

	private fun observeProfileEvents() {
		EventBus.getEventLiveData().observeWithTag(this, "profile_event") { event ->
			if (event == ProfileEvent.ReturnProfileTabEvent) {
				val currentChild = childFragmentManager.findFragmentById(R.id.profile_tab_content)

                // Maps the current child to the tab that loads it; any other child falls back to
                // the manage tab.
                val newFocus = when (currentChild) {
                    is ProfileFragment -> binding.membersTextView
					is ProfileSettingsFragment -> binding.profileManage
					is ProfileDetailFragment -> binding.profileChange
                    else -> binding.profileManage
                }

                // Selection is cleared on every tab, and the flag is set before requestFocus so
                // the resulting focus gain does not recreate the child.
                binding.profileTabMenu.children.forEach { it.isSelected = false }
				skipFocusRequest = true
				newFocus.requestFocus()
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		observeProfileEvents()
		lifecycleScope.launch {
			// The manage tab is shown only when the current profile's profileType equals 1; a null
			// profile hides it.
			val isLoginByApi = FodApplication.AppState.currentProfile?.profileType == 1
			binding.profileManage.isVisible = isLoginByApi
			binding.profileChange.isVisible = profileViewModel.hasMultipleProfiles()

            // Listeners are attached after visibility is set.
            binding.profileTabMenu.children.forEach { bindFocusListeners(it) }
		}
	}

    private fun onTabClickedFromCoroutine(view: View) {
        lifecycleScope.launch {
            val transaction = childFragmentManager.beginTransaction()
            // Each call builds a new child instance; a view that is none of the three tabs gets
            // the settings fragment.
            val fragment = when (view) {
                binding.profileManage -> ProfileSettingsFragment.newInstance(false)
                binding.membersTextView -> ProfileFragment.newInstance(false, isEditMode = false)
                binding.profileChange -> ProfileDetailFragment.newInstance(false, true)
                else -> ProfileSettingsFragment.newInstance(false)
            }

            isKeyLocked = false
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            transaction.replace(R.id.profile_tab_content, fragment)
            // commit is asynchronous, so the new child is not yet findable by id when this
            // returns.
            transaction.commit()
        }
    }

    /**
     * Entry point from focus changes; does nothing while isSuppressed is true.
     */
    fun onTabClicked(view: View) {
        if (isSuppressed) return
        onTabClickedFromCoroutine(view)
    }

    /**
     * Implemented by child fragments to report whether DPAD_RIGHT should mark the current tab
     * selected.
     */
    interface FocusAware {

        val isSelectable: Boolean
    }
}
