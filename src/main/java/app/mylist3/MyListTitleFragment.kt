/*
 * Shows a grid of saved titles and an edit mode for selecting and removing them, using a view
 * model, an adapter and a process-wide event bus. On resume the view model supplies the list,
 * which is compared by size with the adapter's items and pushed in after short delays; an empty
 * list hands focus back to the title tab. Edit mode switches three buttons and the adapter's
 * selection flag together. The delete button opens a confirm dialog, and the bus's agree or refuse
 * events finish or cancel the removal. Error events set a flag that stops later resumes from
 * refreshing.
 */
package app.mylist3

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseViewModelFragment
import app.base.HomeViewModel
import app.ids.EventBus
import app.mylist.MyListFragment
import app.mylist.ViewProvider
import dialog.BlockingDialog
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentMylistTitleBinding
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.MyListApiErrorEvent
import jp.co.dorneren.fodviewer.tv.model.event.MyListTabEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.mylist.MyListType
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.DialogHelper
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showError
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui2.currentBundle
import ui2.hideKeyboard

/**
 * Implements the reload, focus-provider, item-click and boolean-callback hooks so the parent list
 * screen can drive it.
 */
class MyListTitleFragment : Fragment(R.layout.fragment_mylist_title),
    MyListFragment.ReloadListener,
    ViewProvider,
    MyListAdapter.ItemClickListener,
    BaseViewModelFragment.BooleanCallback {
    private val viewModel by viewModels<MyListViewModel>()

    private val binding by FragmentViewBindingDelegate(FragmentMylistTitleBinding::class.java, this)

    private val sharedViewModel: HomeViewModel by activityViewModels()

    /**
     * Lazy, so requireContext runs only on first use. The delete button shows it, and the agree
     * and refuse handlers dismiss it.
     */
    private val progressDialog by lazy {
        BlockingDialog(requireContext())
    }

    private val adapter by lazy { MyListAdapter(this) }

    /**
     * When the adapter is empty, focus goes to the title tab first and the visibility swap waits
     * 300 ms. It then reads the list reference captured at call time, not any list assigned to the
     * adapter during the wait.
     */
    private fun updateEmptyState() {
        val list = adapter.items
        if (list.size == 0) {
            selectTitleTab()
            lifecycleScope.launch {
                launch { delay(300) }.join()
                binding.apply {
                    image.isVisible = list.size == 0
                    thirdButton.isVisible = list.size != 0
                }
            }
        } else {
            binding.apply {
                image.isVisible = list.size == 0
                thirdButton.isVisible = list.size != 0
            }
        }
    }

    /**
     * True shows the first and second buttons, relabels the third as cancel and puts the adapter
     * into selection mode; false reverses all three.
     */
    private fun setEditMode(value: Boolean) {
        requireActivity().hideKeyboard(binding.thirdButton, false)
        binding.apply {
            firstButton.isVisible = value
            secondButton.isVisible = value
            thirdButton.setText(if (value) android.R.string.cancel else R.string.mylist_edit)
        }
        adapter.setSelection(value)
    }

    /**
     * Grid cell that held focus when focus was handed to the tab; getFocusView returns it, and
     * reload clears it in selection mode.
     */
    private var focusedView: View? = null

    /**
     * Set when any fetch or delete error is shown and reset nowhere here, so every later onResume
     * returns before onDisplayed.
     */
    private var errorShown = false

    /**
     * Set by the delete button so that exactly one following resume is skipped; onResume clears
     * it.
     */
    private var sehResume = false

    /**
     * Records the focused grid cell before posting the tab event, so focus can later return to the
     * same cell.
     */
    private fun selectTitleTab() {
        focusedView = binding.gridView.children.firstOrNull { it.hasFocus() }
        EventBus.post(MyListTabEvent.SelectMyListTab(MyListType.TITLE, false))
    }

    /**
     * Delete is enabled only with at least one selection, otherwise dimmed to 0.3. Its label gets
     * the selected count and the total count, e.g. 2 and 5. The first button shows the select-all
     * label only when nothing is selected.
     */
    private fun updateSelectionUi() {
        binding.apply {
            if (adapter.getSelectedIds().size > 0) {
                secondButton.isFocusable = true
                secondButton.isEnabled = true
                secondButton.alpha = 1f
            } else {
                secondButton.isFocusable = false
                secondButton.isEnabled = false
                secondButton.alpha = 0.3f
            }
            secondButton.text = context!!.resources.getString(
                R.string.mylist_select_dismiss,
                adapter.getSelectedIds().size,
                adapter.itemCount
            )
            firstButton.setText(
                if (adapter.getSelectedIds().isEmpty()) {
                    R.string.touroku_all_select
                } else {
                    R.string.mylist_touroku_all_cancel
                }
            )
        }
    }

    private fun observeEvents() {
        EventBus.getEventLiveData().observeWithTag(this, TAG_MY_LIST_TITLE_EVENT) { it ->
            when (it) {
                is MyListApiErrorEvent -> {
                    when (it) {
                        is MyListApiErrorEvent.MyListFetchProgram -> {
                            errorShown = true
                            showError(
                                "\u9589\u3058\u308b",
                                ApiErrorType.MYLIST_LINEUP,
                                it.appError
                            )
                        }

                        is MyListApiErrorEvent.MyListDeleteProgram -> {
                            errorShown = true
                            showError(
                                "\u9589\u3058\u308b",
                                ApiErrorType.MYLIST_LINEUP_DELETE,
                                it.appError
                            )
                        }

                        else -> {}
                    }
                }
                is DialogActionEvent.DialogAgree -> {
                    // Agree events carrying an error-dialog tag are ignored, so closing an error
                    // dialog never deletes; any other tag counts as the delete confirmation.
                    if (it.dialogTag == ApiErrorType.MYLIST_LINEUP_DELETE.code || it.dialogTag == ApiErrorType.MYLIST_LINEUP.code) return@observeWithTag
                    viewModel.trackConfirmDelete()
                    requireActivity().hideKeyboard(binding.thirdButton, false)
                    // Ids are read before deleteSelected changes the adapter. Edit mode is then
                    // left and the empty state refreshed, and the progress dialog from the delete
                    // button is dismissed last.
                    lifecycleScope.launch {
                        val list = adapter.getSelectedIds()
                        viewModel.deletePrograms(list)
                        adapter.deleteSelected()
                        setEditMode(false)
                        updateEmptyState()
                        progressDialog.dismiss()
                    }
                }
                is DialogActionEvent.DialogRefuse -> {
                    // Refusals from error dialogs are ignored; any other refusal tracks the cancel
                    // and dismisses the progress dialog, leaving the selection as it was.
                    if (it.dialogTag != ApiErrorType.MYLIST_LINEUP_DELETE.code && it.dialogTag != ApiErrorType.MYLIST_LINEUP.code) {
                        viewModel.trackCancelDelete()
                        progressDialog.dismiss()
                    }
                }
            }

        }
    }

    override fun onItemClick(
        tab: Int, programId: ProgramId, epi: EpisodeId?, isClick: Boolean
    ) {
        // When isClick is false the title's detail screen is opened; when true only the selection
        // labels are refreshed.
        if (!isClick) {
            viewModel.trackProgramTap(programId)
            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
            val intent = Intent(activity, SeriesDetailActivity::class.java)
            val bundle = intent.extras ?: Bundle()
            // ExtrasSpec writes into whichever bundle is set as currentBundle; the finally block
            // clears that shared holder even if a write throws.
            try {
                SeriesDetailActivity.ExtrasSpec.currentBundle = bundle
                SeriesDetailActivity.ExtrasSpec.programId = programId
                epi?.let { id ->
                    SeriesDetailActivity.ExtrasSpec.episodeId = id
                }
            } finally {
                SeriesDetailActivity.ExtrasSpec.currentBundle = null
            }
            // Replaces the intent's extras with the bundle filled above.
            intent.replaceExtras(bundle)
            startActivity(intent)
        } else {
            updateSelectionUi()
        }
    }

    /**
     * Falls back to the first grid cell, or null when the grid has no children.
     */
    override fun getFocusView(): View? =
        focusedView ?: binding.gridView.children.firstOrNull()

    /**
     * Outside selection mode focus is handed to the title tab; inside it, the remembered cell is
     * dropped and edit mode is left instead.
     */
    override fun reload() {
        if (!adapter.isSelectionMode) {
            selectTitleTab()
        } else {
            focusedView = null
            setEditMode(false)
        }
    }

    /**
     * True gives 3 or 2 columns and false gives 4 or 3, the larger of each pair when the
     * build-config check holds; onViewCreated uses the same rule.
     */
    override fun accept(it: Boolean) {
        binding.gridView.setNumColumns(
            if (it) if (BuildConfigUtil.isPopInAladdin()) 3 else 2
            else if (BuildConfigUtil.isPopInAladdin()) 4 else 3)
    }

    override fun onResume() {
        super.onResume()
        if (errorShown) {
            return
        }
        viewModel.onDisplayed()
        // Skip one reload after the delete confirmation was opened
        if (sehResume) {
            sehResume = false
            return
        }

        // Visibility follows the fetched list, but the adapter is updated only when the sizes
        // differ. With 4 items shown and 4 fetched the grid keeps its contents; with 0 shown and 3
        // fetched the list is set at once.
        lifecycleScope.launchWhenResumed {
            val list = viewModel.removeAll()
            with(binding) {
                image.isVisible = list.size == 0
                thirdButton.isVisible = list.size != 0
            }
            if (adapter.items.size != list.size) {
                if (adapter.items.size == 0) {
                    adapter.items = list.toMutableList()
                    adapter.notifyDataSetChanged()
                } else {
                    // The list became empty while items were shown: focus goes to the tab first,
                    // and the grid is cleared after 300 ms.
                    if (list.isEmpty()) {
                        selectTitleTab()
                        lifecycleScope.launch {
                            launch { delay(300) }.join()
                            binding.image.isVisible = list.size == 0
                            adapter.items.clear()
                            adapter.notifyDataSetChanged()
                        }
                    } else {
                        // A non-empty list of a different size: the progress dialog covers the
                        // swap, which happens after 200 ms. The keyboard is hidden again and the
                        // dialog dismissed 300 ms later.
                        progressDialog.show()
                        requireActivity().hideKeyboard(binding.thirdButton, false)
                        lifecycleScope.launch {
                            launch { delay(200) }.join()
                            binding.image.isVisible = list.size == 0
                            adapter.items = list.toMutableList()
                            adapter.notifyDataSetChanged()
                            launch { delay(300) }.join()
                            requireActivity().hideKeyboard(binding.gridView, false)
                            progressDialog.dismiss()
                        }
                    }

                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            gridView.setNumColumns(
                if (sharedViewModel.isReady) if (BuildConfigUtil.isPopInAladdin()) 3 else 2
                else if (BuildConfigUtil.isPopInAladdin()) 4 else 3)
            gridView.adapter = adapter

            // Left outside selection mode hands focus to the tab and keeps focus in place. In
            // selection mode, left from a grid cell or the first button stays put. Down from any
            // button goes to the grid, and down from a cell or any move from the image stays put.
            // Null leaves the default focus search.
            browseFrame.setOnFocusSearchListener { focused, direction ->
                when {
                    direction == View.FOCUS_LEFT -> {
                        if (!adapter.isSelectionMode) {
                            selectTitleTab()
                            focused
                        } else {
                            val rightColumns = gridView.indexOfChild(focused) != -1
                            if (rightColumns || focused == firstButton) focused else null
                        }
                    }
                    (focused == secondButton || focused == thirdButton || focused == firstButton) && direction == View.FOCUS_DOWN -> gridView
                    (gridView.indexOfChild(focused) != -1 && direction == View.FOCUS_DOWN) || focused == image -> focused
                    else -> null
                }
            }
            // Stays hidden until onResume or updateEmptyState sees items.
            thirdButton.isVisible = false
            // Selection labels are refreshed before edit mode is entered, so the counts are
            // current when the buttons appear.
            thirdButton.setOnClickListener {
                val value = !adapter.isSelectionMode
                if (value) {
                    viewModel.trackEdit()
                    updateSelectionUi()
                } else {
                    viewModel.trackCancel()
                }
                setEditMode(value)
            }
            secondButton.setOnClickListener {
                // Set before the dialog opens, so the resume after it closes does not reload the
                // list; the progress dialog stays up until agree or refuse.
                sehResume = true
                viewModel.trackDelete()
                progressDialog.show()
                DialogHelper.showConfirm(
                    this@MyListTitleFragment,
                    context!!.resources.getString(R.string.mylist_dismiss_dialog_title),
                    context!!.resources.getString(android.R.string.ok),
                    context!!.resources.getString(android.R.string.cancel)
                )
            }
            firstButton.setOnClickListener {
                // An empty selection selects every item; any selection clears them all.
                val selectState = adapter.getSelectedIds().isEmpty()
                if (selectState) {
                    viewModel.trackSelectAll()
                } else {
                    viewModel.trackDeselectAll()
                }
                adapter.setSelectedAll(selectState)
                updateSelectionUi()
            }

        }
        // Registered after the views are set up, because the handlers use the binding and the
        // adapter.
        observeEvents()
    }

    companion object {
        /**
         * Tag under which this fragment's observer is registered on the bus.
         */
        private const val TAG_MY_LIST_TITLE_EVENT = "my_list_title_event"
    }
}
