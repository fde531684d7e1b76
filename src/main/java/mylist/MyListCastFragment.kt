/*
 * Shows the favourite-cast list in a grid and lets the user open a cast member's detail screen, or
 * switch into a selection mode to delete several entries at once. The grid is filled from the view
 * model's cast state, which onResume collects; delays, a blocking progress dialog and focus moves
 * sequence each list swap. Dialog answers, API errors and edit-mode changes arrive through
 * EventBus and are handled in observeEvents. The flags isErrorShown and skipNextRefresh, set by
 * the error and delete paths, decide whether a later onResume reloads the list.
 */
package mylist

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseViewModelFragment
import app.base.HomeViewModel
import app.util.LazyUtil.lazyValue
import flows.collectLatestIn
import app.ids.EventBus
import app.ids.ResourceIds2
import app.ids.StringIds
import app.mylist.MyListFragment
import app.mylist.ViewProvider
import util.ViewUtils
import ui2.currentBundle
import dialog.BlockingDialog
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.FragmentMylistCastBinding
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.MyListApiErrorEvent
import jp.co.dorneren.fodviewer.tv.model.event.MyListCastEvent
import jp.co.dorneren.fodviewer.tv.model.event.MyListTabEvent
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.cast.CastDetailActivity
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.mylist.MyListType
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.DialogHelper
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * マイリスト - お気に入り俳優一覧
 */
class MyListCastFragment : Fragment(ResourceIds2.fragment_mylist_cast), MyListFragment.ReloadListener, ViewProvider, CastAdapter.Callback, BaseViewModelFragment.BooleanCallback {
    /**
     * Grid child that had focus when the user left toward the tabs; getFocusView returns it
     * instead of the first cell.
     */
    private var lastFocusedView: View? = null
    /**
     * Set once an API error dialog is shown; from then on onResume returns before touching the
     * list.
     */
    private var isErrorShown = false
    /**
     * Set by onDeleteClick so the resume after the confirm dialog still reports the display but
     * skips collecting the cast state once.
     */
    private var skipNextRefresh = false
    private val myListViewModel: MyListViewModel by viewModels()
    private val binding: FragmentMylistCastBinding by FragmentViewBindingDelegate(FragmentMylistCastBinding::class.java, this)
    private val sharedViewModel: HomeViewModel by activityViewModels()

    // ローディング
    private val progressDialog by lazy { BlockingDialog(requireContext()) }

    /**
     * When nothing is remembered this takes the grid's first child, and first() throws if the grid
     * has no children yet.
     */
    override fun getFocusView(): View {
        return lastFocusedView ?: binding.gridView.children.first()
    }

    /**
     * Portrait gives 3 columns, landscape 4; when the build-config flag is on, each count is 2
     * higher, so 5 and 6.
     */
    override fun accept(isPortrait: Boolean) {
        binding.gridView.setNumColumns(if (isPortrait) {
            if (BuildConfigUtil.isPopInAladdin()) 5 else 3
        } else {
            if (BuildConfigUtil.isPopInAladdin()) 6 else 4
        })
    }

    override fun onResume() {
        super.onResume()
        // エラーダイアログが表示されている場合はリスト処理しない
        if (isErrorShown) {
            return
        }
        // The display is reported before the skipNextRefresh check, so it happens on every resume
        // that passes the error check.
        myListViewModel.onDisplayed()
        if (skipNextRefresh) {
            skipNextRefresh = false
            return
        }
        myListViewModel.castState.collectLatestIn(lifecycleScope) { uiState ->
            // マイリストが空の時
            binding.imageView.visibility = if (uiState.isEmpty()) View.VISIBLE else View.GONE
            binding.thirdButton.visibility = if (uiState.isEmpty()) View.GONE else View.VISIBLE

            // The items are compared. When they match, the adapter keeps its current
            // items.
            if (adapter.items == uiState.toList()) {
                return@collectLatestIn
            }

            // Three cases follow: a shown list becoming empty, a shown list being replaced, and a
            // first load into an empty adapter.
            if (adapter.items.size != 0) {
                if (uiState.isEmpty()) {
                    // マイリストが空の時
                    rememberFocusAndSelectTab()
                    // The tab is selected first, and the items are cleared only after 300 ms.
                    lifecycleScope.launch {
                        launch { delay(300) }.join()
                        adapter.items.clear()
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    // 项目一覧刷新
                    progressDialog.show()
                    // Focus is parked on thirdButton while the grid is rebuilt. About 500 ms later
                    // (200 ms plus 300 ms) it is handed back to the grid and the progress dialog
                    // closes.
                    ViewUtils.requestFocus(binding.thirdButton)
                    lifecycleScope.launch {
                        launch { delay(200) }.join()
                        adapter.items = uiState.toMutableList()
                        adapter.notifyDataSetChanged()

                        launch { delay(300) }.join()

                        ViewUtils.requestFocus(binding.gridView)
                        progressDialog.dismiss()
                    }
                }
            } else {
                // マイリストが空の時
                adapter.items = uiState.toMutableList()
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The fragment passes itself as the adapter's Callback, so cell taps come back through
     * onCastClick.
     */
    private val adapter by lazyValue { CastAdapter(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isReady picks the narrower layout in the same way isPortrait does in accept.
        binding.gridView.setNumColumns(if (sharedViewModel.isReady) {
            if (BuildConfigUtil.isPopInAladdin()) 5 else 3
        } else {
            if (BuildConfigUtil.isPopInAladdin()) 6 else 4
        })
        binding.gridView.adapter = adapter
        // Focus moves inside the frame are first sent to onFocusSearch, which may keep or redirect
        // them.
        binding.browseFrame.setOnFocusSearchListener(::onFocusSearch)

        binding.thirdButton.visibility = View.GONE
        binding.thirdButton.setOnClickListener(::onEditClick)
        binding.secondButton.setOnClickListener(::onDeleteClick)
        binding.firstButton.setOnClickListener(::onSelectAllClick)
        observeEvents()
    }

    /**
     * emptyState is the adapter's list object itself, so the check after the 300 ms delay sees its
     * size at that moment.
     */
    private fun updateEmptyState() {
        val emptyState = adapter.items
        if (emptyState.size == 0) {
            rememberFocusAndSelectTab()
            // タブ切り替え後に表示を更新
            lifecycleScope.launch {
                launch { delay(300) }.join()
                binding.imageView.visibility = if (emptyState.size == 0) View.VISIBLE else View.GONE
                binding.thirdButton.visibility = if (emptyState.size == 0) View.GONE else View.VISIBLE
            }
        } else { // マイリストが空でない時
            binding.imageView.visibility = if (emptyState.size == 0) View.VISIBLE else View.GONE
            binding.thirdButton.visibility = if (emptyState.size == 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * Moves focus to thirdButton first, so focus is off the two buttons this hides when leaving
     * edit mode.
     */
    private fun updateEditMode(isEditMode: Boolean) {
        ViewUtils.requestFocus(binding.thirdButton)
        binding.firstButton.visibility = if (isEditMode) View.VISIBLE else View.GONE
        binding.secondButton.visibility = if (isEditMode) View.VISIBLE else View.GONE
        // In edit mode the toggle button reads as the platform's cancel label, otherwise as edit.
        binding.thirdButton.setText(if (isEditMode) android.R.string.cancel else StringIds.edit)
        adapter.setSelectionMode(isEditMode)
    }

    private fun rememberFocusAndSelectTab() {
        // Null when no grid cell holds focus, which makes getFocusView fall back to the first
        // cell.
        lastFocusedView = binding.gridView.children.firstOrNull { it.hasFocus() }
        // マイリスト項目タブを選択
        EventBus.post(MyListTabEvent.SelectMyListTab(MyListType.PERSON, false))
    }

    override fun onCastClick(position: Int, castId: CastId, isCurrentSelectionMode: Boolean) {
        // In selection mode a tap only changes the selection, so just the buttons' counts and
        // labels are refreshed.
        if (isCurrentSelectionMode) {
            updateButtons()
        } else {
            myListViewModel.onCastThumbnailTap(castId)
            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
            val intent = Intent(activity, CastDetailActivity::class.java)
            val bundle = intent.extras ?: Bundle()
            // castId is assigned while currentBundle points at this bundle; finally resets
            // currentBundle to null even if the assignment throws.
            try {
                CastDetailActivity.ExtrasSpec.currentBundle = bundle
                CastDetailActivity.ExtrasSpec.castId = castId
            } finally {
                CastDetailActivity.ExtrasSpec.currentBundle = null
            }
            intent.replaceExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * In selection mode, reload forgets the remembered cell and leaves edit mode. Otherwise it
     * records focus and posts the tab selection.
     */
    override fun reload() {
        if (adapter.selectionMode) {
            lastFocusedView = null
            updateEditMode(false)
        } else {
            rememberFocusAndSelectTab()
        }
    }

    private fun updateButtons() {
        // With nothing selected, the delete button is disabled, made unfocusable and dimmed to 30%
        // opacity.
        if (adapter.selectedIds.size > 0) {
            binding.secondButton.isFocusable = true
            binding.secondButton.isEnabled = true
            binding.secondButton.alpha = 1.0f
        } else {
            binding.secondButton.isFocusable = false
            binding.secondButton.isEnabled = false
            binding.secondButton.alpha = 0.3f
        }
        // Formats the selected count against adapter.itemCount, e.g. 2 and 10 when two of ten
        // casts are selected.
        binding.secondButton.text = context!!.resources.getString(StringIds.delete_selected_format, adapter.selectedIds.size, adapter.itemCount)
        binding.firstButton.setText(if (adapter.selectedIds.isEmpty()) StringIds.select_all else StringIds.deselect_all)
    }

    private fun observeEvents() {
        // Observation is tied to this fragment and filed under BASE_TAG.
        EventBus.getEventLiveData().observeWithTag(this, BASE_TAG) { event ->
            when(event) {
                is MyListApiErrorEvent -> {
                    when (event) {
                        is MyListApiErrorEvent.MyListFetchCast -> {
                            isErrorShown = true
                            // Setting isErrorShown before the dialog opens makes the resume that
                            // follows it skip the list logic.
                            DialogHelper.showApiError(this, "閉じる", ApiErrorType.MYLIST_PERSON, event.appError)
                        }

                        is MyListApiErrorEvent.MyListDeleteCast -> {
                            isErrorShown = true
                            DialogHelper.showApiError(this, "閉じる", ApiErrorType.MYLIST_PERSON_DELETE, event.appError)
                        }

                        else -> {}
                    }
                }

                is MyListCastEvent.MyListCastEditModeChangedEvent -> {
                    // Updates the buttons as updateEditMode does, but leaves the adapter's
                    // selection mode unchanged.
                    ViewUtils.requestFocus(binding.thirdButton)
                    binding.firstButton.visibility = if (event.editMode) View.VISIBLE else View.GONE
                    binding.secondButton.visibility = if (event.editMode) View.VISIBLE else View.GONE
                    binding.thirdButton.setText(if (event.editMode) android.R.string.cancel else StringIds.edit)
                }

                // ダイアログの「OK」ボタン処理
                is DialogActionEvent.DialogAgree -> {
                    // Answers from the two API error dialogs are ignored here, so closing an error
                    // dialog never starts a deletion.
                    if (event.dialogTag == ApiErrorType.MYLIST_PERSON.code || event.dialogTag == ApiErrorType.MYLIST_PERSON_DELETE.code) {
                        return@observeWithTag
                    }
                    // 削除実行
                    myListViewModel.onConfirmDelete()
                    ViewUtils.requestFocus(binding.thirdButton)
                    lifecycleScope.launch {
                        // The casts are deleted first; removeSelected then runs before
                        // updateEditMode turns selection mode off, and only then is the empty
                        // state checked.
                        myListViewModel.deleteCasts(adapter.selectedIds)
                        adapter.removeSelected()
                        updateEditMode(false)
                        // マイリスト項目の表示非表示
                        updateEmptyState()
                        // ローディング終了
                        progressDialog.dismiss()
                    }
                }

                // ダイアログの「Cancel」ボタン処理
                is DialogActionEvent.DialogRefuse -> {
                    // 削除キャンセル
                    if (event.dialogTag == ApiErrorType.MYLIST_PERSON.code || event.dialogTag == ApiErrorType.MYLIST_PERSON_DELETE.code) {
                        return@observeWithTag
                    }
                    myListViewModel.onCancelDelete()
                    // ローディング終了
                    progressDialog.dismiss()
                }
            }
        }
    }

    /**
     * Returning focused keeps focus where it is; returning null leaves the move to the frame's
     * normal focus search.
     */
    private fun onFocusSearch(focused: View, direction: Int): View? {
        when (direction) {
            // Outside selection mode, pressing left records focus, switches to the tab row and
            // stays put.
            View.FOCUS_LEFT -> if (!adapter.selectionMode) {
                rememberFocusAndSelectTab()
                return focused
            } else if (binding.gridView.indexOfChild(focused) != -1 || (focused == binding.firstButton)) {
                return focused
            }
            else -> {
                // Down from any of the three buttons goes into the grid.
                if ((focused == binding.secondButton
                    || focused == binding.thirdButton
                    || focused == binding.firstButton)
                    && direction == View.FOCUS_DOWN) {
                    return binding.gridView
                } else if (binding.gridView.indexOfChild(focused) != -1
                    && direction == View.FOCUS_DOWN
                    || focused == binding.imageView) {
                    return focused
                }
            }
        }

        return null
    }

    private fun onEditClick(v: View) {
        // Holds the mode being entered, the opposite of the adapter's current selection mode.
        val isCurrentEditMode = !adapter.selectionMode
        if (isCurrentEditMode) {
            myListViewModel.onEdit()
            // On entering edit mode, the delete count and select-all label are refreshed before
            // the buttons show.
            updateButtons()
        } else {
            // Editキャンセルトラッキング
            myListViewModel.onCancel()
        }
        updateEditMode(isCurrentEditMode)
    }

    private fun onDeleteClick(v: View) {
        // The progress dialog stays open until DialogAgree or DialogRefuse dismisses it.
        skipNextRefresh = true
        myListViewModel.onDelete()
        //削除ダイアログの表示
        progressDialog.show()
        val message = context!!.resources.getString(StringIds.delete_confirm_message)
        val positiveLabel = context!!.resources.getString(android.R.string.ok)
        val negativeLabel = context!!.resources.getString(android.R.string.cancel)
        DialogHelper.showConfirm(this, message, positiveLabel, negativeLabel)
    }

    private fun onSelectAllClick(v: View) {
        // Any existing selection turns the button into deselect all; e.g. one of five selected
        // clears all five rather than selecting the rest.
        val selectAll = adapter.selectedIds.isEmpty()
        if (selectAll) {
            myListViewModel.onSelectAll()
        } else {
            myListViewModel.onDeselectAll()
        }
        adapter.selectAll(selectAll)
        updateButtons()
    }

    private companion object {
        /**
         * Tag under which observeEvents registers its EventBus observer.
         */
        const val BASE_TAG = "my_list_cast_event"
    }
}
