/*
 * Shows the home screen's side tab list as a RecyclerView and connects it to the content area of
 * HomeActivity. onCreateView binds the layout to the shared HomeViewModel. onViewCreated then
 * builds the adapter, observes LiveData and EventBus events, and starts the collection that feeds
 * tab lists into the adapter. It also refetches data each time the view is started. Adapter
 * callbacks for focus, click and the rental tab decide whether the list is shown, which content
 * appears and where focus goes. The nested classes are small function objects used as observers,
 * runnables and ViewModel lookup suppliers. Anything that reads binding or adapter must run after
 * onViewCreated has set them.
 */
package jp.co.dorneren.fodviewer.tv.ui.home.tab

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.home.HomeViewModel
import app.profile2.ProfileViewModel
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.model.event.HomeTabEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import news.NoticeViewModel
import splitties.bundle.withExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import util.ViewUtils
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.databinding.FragmentHomeTabBinding
import jp.co.dorneren.fodviewer.tv.model.event.DialogButtonEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.SearchOpeEvent
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTabUiModel
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import intents.applyLaunchFlags

/**
 * ホームのタブ画面
 */
class HomeTabFragment : Fragment(), HomeTabAdapter.HomeTabListener {

    /**
     * Set in onCreateView; the nested handlers reach the views through it, so they fail if run
     * before the view exists.
     */
    internal lateinit var binding: FragmentHomeTabBinding

    /**
     * Built in onViewCreated with the tab to focus first; reloadTabs, selectTab and the
     * noticeState observer read it, so they must come after that.
     */
    internal lateinit var adapter: HomeTabAdapter

    /** Builds the side tabs; shared with the activity. */
    internal val homeViewModel: HomeViewModel by activityViewModels()

    internal val profileViewModel: ProfileViewModel by activityViewModels()

    /**
     * Scoped to this fragment rather than the activity, so each fragment instance gets its own
     * notice state.
     */
    internal val noticeViewModel: NoticeViewModel by viewModels()

    /** The last user status applied to the tabs (the rental banner shows its balance). */
    internal var userStatus: UserStatus? = null

    /** The running collection of the tab list; reloadTabs starts it again. */
    private var tabsJob: Job? = null

    /**
     * The layout's LiveData bindings follow the view lifecycle, not the fragment's, so they stop
     * when the view is destroyed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeTabBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(homeViewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tab to focus first: the one HomeActivity was started for, else Home.
        val targetTab = requireActivity().withExtras(HomeActivity.ExtrasSpec) { homeTab } ?: HomeTab.Home
        // The fragment passes itself as the listener, so the adapter's focus and click callbacks
        // land in onTabFocused, onTabClicked and onRentalFocused below.
        adapter = HomeTabAdapter(this, targetTab)
        binding.tabList.layoutManager = adapter.layoutManager
        binding.tabList.adapter = adapter

        // The notice icon of the folded bar follows whether the tab list is shown.
        homeViewModel.isTabListShown().observe(viewLifecycleOwner, HomeTabFunctionWrapper { NoticeIconVisibilityUpdater(this)(it as Boolean) })
        // The Account tab's notice dot reads ToggleState when bound, so a new state rebinds the tabs.
        homeViewModel.noticeState.observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
        noticeViewModel.hasNewNotice.observe(viewLifecycleOwner, NoticeStateEmitter)

        // Handlers that suspend run in the view lifecycle scope and are cancelled with the view.
        // The when takes the first matching branch, so the catch-all Event branch has to stay
        // last.
        EventBus.getEventLiveData().observeWithTag(viewLifecycleOwner, javaClass.name) { event ->
            when (event) {
                is ProfileEvent.ClosePassCode -> viewLifecycleOwner.lifecycleScope.launch { HomeTabEventHandler(event, this@HomeTabFragment) }
                is ProfileEvent.ProfileManagementReLoad -> viewLifecycleOwner.lifecycleScope.launch { HomeTabRefreshAction(this@HomeTabFragment) }
                is HomeTabEvent.NavigateTabEvent -> viewLifecycleOwner.lifecycleScope.launch { NavigateTabEventHandler(this@HomeTabFragment, event)() }
                is HomeTabEvent.NoticeState -> NoticeStateUpdater(this)(event.noticeState)
                // Left or Back out of a tab's content (the search type list): the side tabs show again and the tab whose content is shown takes the focus
                is HomeTabEvent.NavigateFocusToTab -> {
                    (activity as? HomeActivity)?.setNavigationVisible(true)
                    // Matches the tab whose HomeTab name equals the tag of the fragment in
                    // second_fragment_container. If no bound child matches, nothing takes the
                    // focus.
                    binding.tabList.children.firstOrNull { (it.tag as? HomeTab)?.name == parentFragmentManager.findFragmentById(R.id.second_fragment_container)?.tag }?.requestFocus()
                }
                is Event -> OverviewDialogHandler(this)(event)
            }
        }

        // The tab list is built once per view. The two jobs below start each time the view reaches
        // STARTED and are cancelled when it stops, so coming back to the screen fetches again.
        reloadTabs()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { InitialFetchHandler(this@HomeTabFragment)() }
                launch { noticeViewModel.refreshNotices() }
            }
        }
    }

    /** Builds the tab list again (genres from the server, the rental banner with the balance) and shows it. */
    fun reloadTabs() {
        // Cancels the earlier collection so that two flows cannot submit their lists over each
        // other.
        tabsJob?.cancel()
        val submitList = SubmitListReference(adapter)
        tabsJob = viewLifecycleOwner.lifecycleScope.launch {
            // The collection runs until it is cancelled or the view is destroyed. Each emitted
            // list replaces the adapter's current list.
            homeViewModel.loadHomeTabs(homeViewModel.loggedInLiveData.asFlow(), context).collect { submitList(it) }
        }
    }

    /**
     * Moves the list to [tab] once the tabs are there, and focuses it when [isFocusMove]. A search
     * keyword is handed on to the search screen.
     */
    suspend fun selectTab(tab: HomeTab, searchKeyword: String?, isFocusMove: Boolean) {
        // A tab that is not in the current list makes this return silently; nothing waits or
        // retries.
        val index = adapter.findTabIndex(tab) ?: return
        binding.tabList.scrollToPosition(index)
        if (isFocusMove) {
            // Posted so it runs after the scroll has laid the row out. If the holder is still
            // missing, the focus stays where it is.
            binding.tabList.post { binding.tabList.findViewHolderForAdapterPosition(index)?.itemView?.requestFocus() }
        }
        if (tab == HomeTab.Search && searchKeyword != null) {
            // Posted after the scroll and focus steps, so the search event follows the move to the
            // Search tab.
            binding.tabList.post(SearchEventSender(searchKeyword))
        }
    }

    override fun onTabFocused(view: View) {
        // The focused row's tag must be a HomeTab; the cast below throws for any other tag.
        homeViewModel.setTabListShown(true)
        (activity as? HomeActivity)?.showTabContent(view.tag as HomeTab)
        // The target tab takes the focus when it is bound and nothing in the list holds it yet.
        if (binding.tabList.focusedChild == null) view.requestFocus()
    }

    override fun onTabClicked() {
        // The chosen tab's content takes the focus; the list folds into the icon bar.
        homeViewModel.setTabListShown(false)
        // The focused tab is read at click time, so only a click on Account records the notices as
        // read.
        if (binding.tabList.focusedChild?.tag == HomeTab.Account) {
            // My Page shows the notices: the newest one counts as read from now on.
            viewLifecycleOwner.lifecycleScope.launch { ScheduleTimeRecorder(this@HomeTabFragment)() }
        }
        // A content view that held the focus back (the featured button) takes it again.
        viewLifecycleOwner.lifecycleScope.launch { HomeTabViewClearAction() }
        // The shown content runs onFirstVisible (HomeTopFragment runs its own on NavigateFocusToContent).
        (parentFragmentManager.findFragmentById(R.id.second_fragment_container) as? app.base.BaseViewModelFragment)?.takeUnless { it is app.base.HomeTopFragment }?.onFirstVisible()
        // Posted after onFirstVisible, so the content has run its setup before it is told to take
        // the focus.
        EventBus.post(HomeTabEvent.NavigateFocusToContent)
    }

    override fun onRentalFocused() {
        // Rental is the last tab: scroll to the end so the balance banner under it shows.
        binding.tabList.post(RecyclerScrollToEndAction(this))
    }

    //region Modules
    class ActivityCreationExtrasSupplier(
        private val extrasProducer: (() -> CreationExtras)?,
        private val fragment: Fragment,
    ) : () -> CreationExtras {
        /**
         * Uses the given producer's extras when there is one, else the activity's default creation
         * extras.
         */
        override fun invoke(): CreationExtras =
            extrasProducer?.invoke()
                ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

    /**
     * Same lookup as ActivityCreationExtrasSupplier: the producer's extras first, then the
     * activity's defaults.
     */
    class ActivityCreationExtrasProvider(
        private val extrasProducer: (() -> CreationExtras)?,
        private val fragment: Fragment,
    ) : () -> CreationExtras {
        override fun invoke(): CreationExtras =
            extrasProducer?.invoke()
                ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

    class ActivityViewModelFactorySupplier(
        private val fragment: Fragment,
    ) : () -> ViewModelProvider.Factory {
        /**
         * Always hands back the activity's default factory, so the ViewModels it creates are built
         * the way the activity builds them.
         */
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    class ActivityViewModelFactoryProvider(
        private val fragment: Fragment,
    ) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    class ActivityViewModelStoreSupplier(
        private val fragment: Fragment,
    ) : () -> ViewModelStore {
        /**
         * Uses the activity's store, so every fragment asking through this gets the same ViewModel
         * instances.
         */
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    class ActivityViewModelStoreProvider(
        private val fragment: Fragment,
    ) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    class BackStackEntryViewModelFactory(
        private val fragment: Fragment,
        private val viewModelLazy: Lazy<ViewModelStoreOwner>,
    ) : () -> ViewModelProvider.Factory {
        /**
         * Uses the owner's default factory when the owner has one, else this fragment's own
         * default factory. Reading viewModelLazy.value resolves the owner here.
         */
        override fun invoke(): ViewModelProvider.Factory {
            val owner = viewModelLazy.value
            return ((owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory)
        }
    }

    class FragmentProvider(
        private val fragment: Fragment,
    ) : () -> Fragment {
        /**
         * Returns the fragment it was built with, unchanged, on every call.
         */
        override fun invoke(): Fragment = fragment
    }

    class FragmentSupplier(
        private val fragment: Fragment,
    ) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    class OverviewDialogHandler(
        private val fragment: HomeTabFragment,
    ) : (Event) -> Unit {
        /**
         * Only the overview dialog's action event hides the notice badge; every other event is
         * ignored.
         */
        override fun invoke(event: Event) {
            if (event is DialogButtonEvent.OverviewDialogActionEvent) {
                ViewUtils.hide(fragment.binding.noticeBadge)
            }
        }
    }

    class OwnerCreationExtrasProvider(
        private val ownerProducer: (() -> CreationExtras)?,
        private val viewModelLazy: Lazy<ViewModelStoreOwner>,
    ) : () -> CreationExtras {
        /**
         * A non-null producer wins. Otherwise the owner's default extras are used, or
         * CreationExtras.Empty when the owner has no default factory.
         */
        override fun invoke(): CreationExtras =
            ownerProducer?.invoke() ?: viewModelLazy.value.let {
                if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras else CreationExtras.Empty
            }
    }

    class OwnerViewModelFactoryProvider(
        private val fragment: Fragment,
        private val viewModelLazy: Lazy<ViewModelStoreOwner>,
    ) : () -> ViewModelProvider.Factory {
        /**
         * Same choice as BackStackEntryViewModelFactory: the owner's default factory, else the
         * fragment's.
         */
        override fun invoke(): ViewModelProvider.Factory {
            val owner = viewModelLazy.value
            return ((owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory)
        }
    }

    class OwnerViewModelStoreProvider(
        private val viewModelLazy: Lazy<ViewModelStoreOwner>,
    ) : () -> ViewModelStore {
        /**
         * Resolves the lazy owner on each call and returns its store.
         */
        override fun invoke(): ViewModelStore = viewModelLazy.value.viewModelStore
    }

    // 一覧の末尾までスクロールする
    class RecyclerScrollToEndAction(
        private val fragment: HomeTabFragment,
    ) : Runnable {
        override fun run() {
            val recyclerView = fragment.binding.tabList
            // Scrolls in 150 px steps until the list can't move down. For example, with 400 px
            // left it runs three times and the last step stops at the end.
            while (recyclerView.canScrollVertically(1)) {
                recyclerView.scrollBy(0, 150)
            }
        }
    }

    class SearchEventSender(
        private val keyword: String?,
    ) : Runnable {
        override fun run() {
            // selectTab only builds this with a non-null keyword, so toString yields the keyword
            // itself.
            EventBus.post(SearchOpeEvent.outSearch(keyword.toString()))
        }
    }

    class SubmitListReference(
        private val receiver: HomeTabAdapter,
    ) {
        /**
         * As an operator, this lets the collect lambda call submitList(it) like a function. The
         * adapter is fixed when reloadTabs runs.
         */
        suspend operator fun invoke(list: List<HomeTabUiModel>) {
            receiver.submitList(list)
        }
    }

    class ViewModelStoreOwnerProvider(
        private val ownerProducer: () -> ViewModelStoreOwner,
    ) : () -> ViewModelStoreOwner {
        /**
         * Defers to the given producer on every call, so the owner is looked up each time rather
         * than stored.
         */
        override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
    }

    class ViewModelStoreOwnerSupplier(
        private val ownerProducer: () -> ViewModelStoreOwner,
    ) : () -> ViewModelStoreOwner {
        /**
         * Same as ViewModelStoreOwnerProvider: each call runs the producer again.
         */
        override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
    }

    private class HomeLaunchAction(
        private val fragment: HomeTabFragment,
        private val shouldLaunch: Boolean,
    ) {
        /**
         * Starts a new HomeActivity with applyLaunchFlags applied, only when shouldLaunch is true;
         * otherwise it does nothing.
         */
        fun launch() {
            if (shouldLaunch) {
                val intent = Intent(fragment.activity, HomeActivity::class.java)
                intent.applyLaunchFlags()
                fragment.startActivity(intent)
            }
        }
    }
    //endregion
}
