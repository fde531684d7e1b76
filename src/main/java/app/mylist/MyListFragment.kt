/*
 * Hosts the my-list screen, which is a tab menu child fragment plus a container whose list
 * fragment showTab swaps according to a MyListType. On view creation it shows the TITLE list and
 * starts listening to EventBus for tab selection, list-focus and back-home events. It also fetches
 * the user status and collects status results, posting a profile re-select event for a premium
 * status with no current profile. onResume compares fresh results with the values recorded at
 * creation and sets statusChanged. onDetach then refreshes the status if a change was recorded and
 * clears the recorded state.
 */
package app.mylist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseViewModelFragment
import app.ids.EventBus
import app.ids.R
import mylist.rental.MyListRentalFragment
import app.mylist.topic.MyListTopicFragment
import util.ViewUtils
import app.mylist3.MyListTitleFragment
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.event.MyListTabEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.mylist.MyListTabFragment
import jp.co.dorneren.fodviewer.tv.ui.mylist.MyListType
import kotlinx.coroutines.launch
import mylist.MyListCastFragment

class MyListFragment : BaseViewModelFragment(R.layout.fragment_mylist) {

    /**
     * Menu item that had focus when resetState ran; onFirstVisible moves focus back to it, or
     * posts BackMyListTab(TITLE) when it is null.
     */
    private var tabView: View? = null
    private val viewModel: MyListViewModel by viewModels()
    /**
     * Lazy, so the lookup runs once on first use and the result is cached; the unchecked cast
     * throws if that container holds no MyListTabFragment.
     */
    private val tabFragment: MyListTabFragment by lazy {
        childFragmentManager.findFragmentById(R.id.fragment_mylist_tab) as MyListTabFragment
    }

    /**
     * Starts as TAB, which differs from TITLE, so the first showTab(TITLE, false) in onViewCreated
     * passes the reload-or-changed test and commits.
     */
    private var currentType: MyListType = MyListType.TAB
    private var statusChanged = false
    /**
     * Baseline Boolean from the first fetchUserStatus in onViewCreated; onResume compares each new
     * fetch against it.
     */
    private var loggedIn = false
    private var userStatus: UserStatus? = null
    private var selectedTab: MyListType? = null
    /**
     * These two flags are held until the next committed tab switch, then copied to tabFragment and
     * cleared.
     */
    private var reloadOnSwitch = false
    private var focusOnSwitch = false

    /**
     * Tells the list child accept(true) and records the focused menu item before the base reset,
     * so onFirstVisible can restore that focus later.
     */
    override fun resetState() {
        val listFragment = childFragmentManager.findFragmentById(R.id.fragment_mylist_tab_list)
        (listFragment as? BaseViewModelFragment.BooleanCallback)?.accept(true)
        tabView = tabFragment.findFocusedMenuItem()
        super.resetState()
    }

    /**
     * If the menu has focus, back resets the screen; otherwise it asks the list child to reload,
     * and does nothing when the child does not implement ReloadListener.
     */
    override fun onBackUnhandled() {
        if (tabFragment.hasMenuFocus) {
            resetState()
        } else {
            val fragment = childFragmentManager.findFragmentById(R.id.fragment_mylist_tab_list)
            (fragment as? ReloadListener)?.reload()
        }
    }

    override fun onRefresh() {
        // No-op
    }

    override fun onFirstVisible() {
        val fragment = childFragmentManager.findFragmentById(R.id.fragment_mylist_tab_list)
        (fragment as? BaseViewModelFragment.BooleanCallback)?.accept(false)
        tabView?.let {
            ViewUtils.requestFocus(it)
        } ?: EventBus.post(MyListTabEvent.BackMyListTab(MyListType.TITLE))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launchWhenCreated {
            EventBus.getEventLiveData()
                .observeWithTag(viewLifecycleOwner, "my_list_event") { event ->
                    when (event) {
                        is MyListTabEvent.BackHomeTab -> resetState()
                        is MyListTabEvent.SelectMyListTabFocus -> {
                            val fragment = childFragmentManager.findFragmentById(R.id.fragment_mylist_tab_list)
                            if (fragment is ViewProvider) {
                                fragment.getFocusView()?.let { view ->
                                    tabFragment.selectFocusedMenuItem()
                                    ViewUtils.requestFocus(view)
                                    selectedTab = event.item
                                }
                            }
                        }
                        is MyListTabEvent.SelectMyListTab -> event.item?.let {
                            showTab(it, event.isReload)
                        }
                    }
                }
        }

        lifecycleScope.launch {
            loggedIn = viewModel.fetchUserStatus()

            viewModel.observeUserStatus().collect { result ->
                when (result) {
                    is ApiResult.Success -> {
                        val status = result.value
                        userStatus = status
                        // Failure results below leave userStatus unchanged.
                        if (status.isPremiumMember && FodApplication.AppState.currentProfile == null) {
                            EventBus.post(ProfileEvent.CheckReSelectProfile(true))
                        }
                    }
                    is ApiResult.Failure -> {
                        // Errors are ignored
                    }
                }

            }
        }

        // Commits because currentType starts as TAB.
        showTab(MyListType.TITLE, false)
    }

    override fun onDetach() {
        super.onDetach()
        // The refresh happens only when onResume recorded a change, and the fields are reset
        // afterwards so the next attach starts from a clean state.
        if (statusChanged) {
            viewModel.refreshUserStatus()
        }
        statusChanged = false
        loggedIn = false
        userStatus = null
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // Example: loggedIn was false at creation and the fetch now returns true, so
            // statusChanged becomes true.
            if (loggedIn != viewModel.fetchUserStatus()) {
                statusChanged = true
            }
            if (viewModel.fetchUserStatus()) {
                viewModel.observeUserStatus().collect { result ->
                    when (result) {
                        is ApiResult.Success -> {
                            val status = result.value
                            // Compared with the status recorded in onViewCreated, which is not
                            // updated here, so any difference from the creation-time value marks a
                            // change.
                            if (status != userStatus) statusChanged = true
                            if (status.isPremiumMember && FodApplication.AppState.currentProfile == null) {
                                EventBus.post(ProfileEvent.CheckReSelectProfile(true))
                            }
                        }
                        is ApiResult.Failure -> {
                            // Errors are ignored
                        }
                    }
                }
            } else if (userStatus != null) {
                statusChanged = true
            }
        }
    }

    private fun showTab(type: MyListType, reload: Boolean) {
        val manager = childFragmentManager
        // TAB and any other type fall back to the title list.
        val fragment: Fragment = when (type) {
            MyListType.TITLE -> MyListTitleFragment()
            MyListType.TOPIC -> MyListTopicFragment()
            MyListType.RENTAL -> MyListRentalFragment()
            MyListType.PERSON -> MyListCastFragment()
            else -> MyListTitleFragment()
        }

        // Example: showTab(TOPIC, false) while currentType is already TOPIC does nothing and
        // leaves the pending flags untouched; reload = true forces a fresh fragment.
        if (reload || currentType != type) {
            currentType = type
            manager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.fragment_mylist_tab_list, fragment)
                .commit()
            // The flags are passed on only with a committed switch and then cleared, so each one
            // applies to a single switch.
            tabFragment.rentalPending = reloadOnSwitch
            tabFragment.titlePending = focusOnSwitch
            reloadOnSwitch = false
            focusOnSwitch = false
        }
    }

    /**
     * Stored only; the value reaches tabFragment.titlePending on the next committed switch.
     */
    fun setTitlePending(pending: Boolean) {
        focusOnSwitch = pending
    }

    fun setRentalPending(pending: Boolean) {
        reloadOnSwitch = pending
    }

    /**
     * Implemented by list children that can reload when back is pressed outside the menu.
     */
    interface ReloadListener {
        fun reload()
    }
}
