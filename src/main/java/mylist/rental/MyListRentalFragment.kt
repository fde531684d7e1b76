/*
 * Shows the user's rented programs in a grid from the list held by MyListRentalViewModel, with an
 * empty-state image and a loading overlay (frameLayout), and opens SeriesDetailActivity when an
 * item is clicked. A click stores the program id and sets itemClicked. The next onResume then
 * shows the overlay, posts a tab-select event and reloads the list. The programs observer sees
 * focusReloadPending and posts MyListRentalReloadFocus 100 ms later. The event observer handles
 * that in restoreFocusAfterReload, which focuses the clicked item again, clears the pending state
 * and hides the overlay.
 */
package mylist.rental

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewModelFragment
import app.base.HomeViewModel
import app.ids.EventBus
import app.ids.R
import app.mylist.MyListFragment
import app.mylist.ScaleFocusListener
import app.mylist.ViewProvider
import com.newrelic.agent.android.instrumentation.Instrumented
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.FragmentMylistRentalBinding
import jp.co.dorneren.fodviewer.tv.databinding.ViewMylistRentalBinding
import jp.co.dorneren.fodviewer.tv.model.event.MyListTabEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.rental.RentalProgramItem
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.mylist.MyListErrorType
import jp.co.dorneren.fodviewer.tv.ui.mylist.MyListType
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.DialogHelper
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui2.currentBundle

@Instrumented
class MyListRentalFragment : Fragment(R.layout.fragment_mylist_rental), MyListFragment.ReloadListener, ViewProvider,
    BaseViewModelFragment.BooleanCallback {

    private val rentalViewModel: MyListRentalViewModel by viewModels()
    private val binding: FragmentMylistRentalBinding by FragmentViewBindingDelegate(FragmentMylistRentalBinding::class.java, this)
    private val mylistViewModel: HomeViewModel by activityViewModels()
    private var lastFocusedView: View? = null
    /**
     * Set by onClickItem and read once by restoreFocusAfterReload to find which grid child to
     * focus after a reload.
     */
    private var pendingProgramId: ProgramId? = null
    /**
     * Gates showLoadingState, so only a resume that follows an item click starts the
     * reload-and-refocus sequence.
     */
    private var itemClicked = false
    /**
     * Set inside the loading job and read by the programs observer; while true the overlay stays
     * visible until restoreFocusAfterReload hides it.
     */
    private var focusReloadPending = false
    /**
     * Kept equal to the grid's column count by setColumns, because handleLeftEdge uses it to find
     * the left edge.
     */
    private var columnCount = 3
    /**
     * The job started by showLoadingState; resetPendingState cancels it, which also stops its
     * repeatOnLifecycle block.
     */
    private var loadingJob: Job? = null

    inner class RentalAdapter : RecyclerView.Adapter<RentalAdapter.RentalViewHolder>() {

        /**
         * Reads the view model's current list on every call, so the count is 0 until the first
         * list arrives.
         */
        override fun getItemCount(): Int = rentalViewModel.programs.value?.size ?: 0

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RentalViewHolder {
            val binding = ViewMylistRentalBinding.inflateWithParent(LayoutInflater.from(requireContext()), parent,false).apply {
                // Tying the binding to the view lifecycle lets LiveData used in the layout stop
                // updating when the fragment's view is destroyed.
                lifecycleOwner = this@MyListRentalFragment.viewLifecycleOwner
            }
            return RentalViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: RentalViewHolder,
            position: Int,
        ) {
            val item = rentalViewModel.programs.value?.get(position)
            holder.binding.apply {
                programItem = item
                // The container is hidden only when isPpv is true; a null item or false shows it.
                container.visibility = if (item?.isPpv == true) View.GONE else View.VISIBLE
            }
        }

        inner class RentalViewHolder(val binding: ViewMylistRentalBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                // Exposes this holder to the layout as programStatus, so the layout can reach
                // getRentalLimitText.
                binding.programStatus = this
                itemView.onFocusChangeListener = ScaleFocusListener()
                // Only the key-down of D-pad left is checked against the edge; key-up and all
                // other keys return false and get default handling.
                itemView.setOnKeyListener { _, keyCode, keyEvent ->
                    if (keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        handleLeftEdge(indexInList())
                    } else {
                        false
                    }
                }
                itemView.setOnClickListener { binding.programItem?.let { onClickItem(it) } }
            }

            /**
             * indexOf compares items with equals. With no list loaded this returns Int.MAX_VALUE,
             * and 2147483647 is not a multiple of 2, 3 or 4, so handleLeftEdge does not treat it as an edge.
             */
            fun indexInList() = rentalViewModel.programs.value?.indexOf(binding.programItem) ?: Int.MAX_VALUE

            /**
             * レンタル期限のテキスト
             */
            fun getRentalLimitText(): String {
                // A null item or null rentalLimit gives an empty string. A limit earlier than now
                // gives the mylist_ls_00003 string; otherwise it gives month, day, hour and minute
                // in the pattern below.
                return binding.programItem?.rentalLimit?.let {
                    if (it < LocalDateTime.now()) {
                        itemView.context.getString(R.string.mylist_ls_00003)
                    } else {
                        val format = DateTimeFormatter.ofPattern("MM月dd日 HH時mm分まで")
                        format.format(it)
                    }
                } ?: ""
            }
        }

    }

    fun onClickItem(item: RentalProgramItem) {
        Log.d("MyListRentalFragment", "onClickItem ${item.imageUrl}")
        // Both values stay set across the trip to the detail screen, so the next onResume reloads
        // the list and refocuses this program.
        pendingProgramId = item.programId
        itemClicked = true
        rentalViewModel.onProgramTapped(item.programId)
        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
        val intent = Intent(activity, SeriesDetailActivity::class.java).apply {
            // A new Intent has no extras yet, so this normally starts from an empty Bundle.
            var bundle = extras ?: Bundle()
            try {
                // programId is assigned while currentBundle points at this bundle. The finally
                // block clears currentBundle even if the assignment throws, and the bundle then
                // replaces the intent's extras.
                SeriesDetailActivity.ExtrasSpec.currentBundle = bundle
                SeriesDetailActivity.ExtrasSpec.programId = item.programId
            } finally {
                SeriesDetailActivity.ExtrasSpec.currentBundle = null
            }
            this.replaceExtras(bundle)
        }
        startActivity(intent)
    }

    fun handleLeftEdge(position: Int): Boolean {
        // An index that is a multiple of the column count counts as the left edge. The key is consumed and focus
        // goes back to the rental tab. Other indexes return false, so normal focus search handles
        // the key.
        if (position % columnCount == 0) {
            resetPendingState()
            // Remembered before the tab event is posted, so getFocusView can return the item that
            // had focus.
            lastFocusedView = binding.gridView.children.firstOrNull { it.hasFocus() }
            EventBus.post(MyListTabEvent.SelectMyListTab(MyListType.RENTAL))
            return true
        }
        return false
    }

    private fun showLoadingState() {
        if (itemClicked) {
            loadingJob?.cancel()
            // repeatOnLifecycle runs its block each time the lifecycle reaches RESUMED and cancels
            // it below that. The reload therefore runs again on each later resume until
            // resetPendingState cancels the job.
            loadingJob = lifecycleScope.launch() {
                binding.frameLayout.visibility = View.VISIBLE
                repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
                    EventBus.post(MyListTabEvent.SelectMyListTab(MyListType.RENTAL))
                    focusReloadPending = true
                    rentalViewModel.loadRentalPrograms()
                }
            }
        }
    }

    private fun resetPendingState() {
        loadingJob?.cancel()
        pendingProgramId = null
        itemClicked = false
        focusReloadPending = false
    }

    private fun restoreFocusAfterReload() {
        // Read before the id is cleared, because resetPendingState at the end would also clear it.
        val position = rentalViewModel.indexOfProgram(pendingProgramId)
        pendingProgramId = null
        // children holds only the views attached to the grid. If position is past them, focused
        // stays false and the first child gets focus. For example, position 7 with 6 attached
        // children focuses child 0.
        val itemCount = binding.gridView.children.count()
        if (itemCount > 0) {
            EventBus.post(MyListTabEvent.SelectedMyListTab(MyListType.RENTAL, true))
            if (position >= 0) {
                var focused = false
                binding.gridView.children.forEachIndexed { i, view ->
                    if (i == position) {
                        view.requestFocus()
                        focused = true
                    }
                }
                if (!focused) {
                    binding.gridView.children.first().requestFocus()
                }
            } else {
                binding.gridView.children.first().requestFocus()
            }
        } else {
            // With no attached children there is nothing to focus, so only the tab is selected
            // again.
            EventBus.post(MyListTabEvent.SelectMyListTab(MyListType.RENTAL))
        }
        resetPendingState()
        binding.frameLayout.visibility = View.GONE
    }

    private fun triggerFocusReloadIfPending() {
        if (focusReloadPending) {
            // Cleared before launching, so a second list emission does not post the focus event
            // twice.
            focusReloadPending = false
            lifecycleScope.launch() {
                // The event reaches restoreFocusAfterReload through the event observer 100 ms
                // after the new adapter is set, not in the same call.
                delay(100)
                EventBus.post(MyListTabEvent.MyListRentalReloadFocus)
            }
        }
    }

    private fun setColumns(count: Int) {
        columnCount = count
        binding.gridView.setNumColumns(count)
    }

    private fun setEmptyState(empty: Boolean) {
        // An empty list shows the image and hides the grid; a non-empty list does the opposite.
        binding.imageView.visibility = if (empty) View.VISIBLE else View.GONE
        binding.gridView.visibility = if(empty) View.GONE else View.VISIBLE
    }

    /**
     * Returns null when nothing was remembered and the grid has no children.
     */
    override fun getFocusView(): View? = lastFocusedView ?: binding.gridView.children.firstOrNull()

    override fun reload() {
        resetPendingState()
        lastFocusedView = binding.gridView.children.firstOrNull { it.hasFocus() }
        // Unlike handleLeftEdge, this posts the tab event with false as its second argument.
        EventBus.post(MyListTabEvent.SelectMyListTab(MyListType.RENTAL, false))
    }

    override fun onDetach() {
        super.onDetach()
        // Cancels any running loading job and clears the click state, so a later reattach starts
        // without a pending refocus.
        resetPendingState()
    }

    override fun onResume() {
        super.onResume()
        rentalViewModel.onDisplayed()
        showLoadingState()
    }

    override fun accept(value: Boolean) {
        // true gives 3 columns when isPopInAladdin is true and 2 otherwise; false gives 4 or 3.
        // onViewCreated applies the same mapping to mylistViewModel.isReady.
        setColumns(if (value) {
            if (BuildConfigUtil.isPopInAladdin()) 3 else 2
        } else {
            if (BuildConfigUtil.isPopInAladdin()) 4 else 3
        })
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setColumns(if (mylistViewModel.isReady) {
            if (BuildConfigUtil.isPopInAladdin()) 3 else 2
        } else {
            if (BuildConfigUtil.isPopInAladdin()) 4 else 3
        })
        rentalViewModel.programs.observe(this.viewLifecycleOwner) {
            // A new adapter is set only for a non-empty list. An empty list leaves the old adapter
            // in place, and setEmptyState hides the grid instead.
            if (it.isNotEmpty()) {
                binding.gridView.adapter = RentalAdapter()
            }
            setEmptyState(it.isEmpty())
            // While a focus reload is pending, the overlay stays up until restoreFocusAfterReload
            // hides it.
            if (!focusReloadPending) {
                binding.frameLayout.visibility = View.GONE
            }
            triggerFocusReloadIfPending()

        }
        lifecycleScope.launch {
            rentalViewModel.loadRentalPrograms()
        }

        lifecycleScope.launchWhenStarted {
            EventBus.getEventLiveData().observeWithTag(viewLifecycleOwner, tag = "my_list_event") { event ->
                if (event is MyListTabEvent.MyListErrorEvent) {
                    // Only the rental list's fetch error opens a dialog; error events for other
                    // tabs are ignored here.
                    if (event.item == MyListType.RENTAL && event.err == MyListErrorType.RENTALGETERROR) {
                        DialogHelper.showErrorDialog(this@MyListRentalFragment, "閉じる", ApiErrorType.MYLIST_RENTAL, event.appError)
                    }
                } else if (event == MyListTabEvent.MyListRentalReloadFocus) {
                    restoreFocusAfterReload()
                }
            }
        }
        // Cleared so the first onResume after view creation does not start showLoadingState, since
        // the launch above already loads the list; the overlay stays visible until the first list
        // emission hides it.
        itemClicked = false
        binding.frameLayout.visibility = View.VISIBLE
    }

}
