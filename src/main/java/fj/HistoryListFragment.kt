/*
 * Connects the history tab's list and its three buttons to HistoryAdapter and HistoryViewModel.
 * The adapter holds the rows, the selection mode and the selected program ids. The view model is
 * told about each button press and carries out the removal. Every change to the selection or the
 * rows is followed by updateButtons, which works out each button's text and visibility from the
 * adapter's state instead of keeping its own.
 */
package fj

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.account.AccountFragment
import app.navigation.navigateToProgram
import ids.LayoutIds
import jp.co.dorneren.fodviewer.tv.databinding.FragmentHistoryListBinding
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.ui.HistoryCellItem
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.launch

/**
 * マイページの「視聴履歴」タブ。履歴を一覧し、編集モードで選んだ番組の履歴を削除する。
 * 1番目のボタンは編集（取消）、2番目は全選択（全解除）、3番目は削除。
 */
class HistoryListFragment : Fragment(LayoutIds.fragment_history_list), AccountFragment.NavigableTab,
    HistoryAdapter.HistoryCallback {

    private val binding by FragmentViewBindingDelegate(FragmentHistoryListBinding::class.java, this)

    private val viewModel: HistoryViewModel by viewModels()

    /**
     * Created with the fragment rather than with its view, so it survives a view rebuild; each new
     * view's collection fills it again.
     */
    private val adapter = HistoryAdapter(this)

    /**
     * Reports ready at once, whether or not the history has loaded.
     */
    override fun isContentReady(): Boolean = true

    /**
     * Tries the list first, and the first button when the list refuses focus; false when neither
     * takes it.
     */
    override fun canHandleFocusMove(): Boolean =
        binding.historyList.requestFocus() || binding.firstButton.requestFocus()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = "視聴履歴"
        binding.historyList.adapter = adapter
        binding.firstButton.setOnClickListener {
            // The mode is read before the adapter flips it, so the view model hears cancel when
            // leaving selection and edit when entering it.
            if (adapter.isSelectionMode()) viewModel.onCancelClicked() else viewModel.onEditClicked()
            adapter.setSelectionMode(!adapter.isSelectionMode())
            updateButtons()
        }
        binding.secondButton.setOnClickListener {
            // Counted by distinct programs because selection is per program: 5 rows from 3
            // programs with 2 selected gives 2 < 3, so the press selects all; with all 3 selected
            // it deselects all.
            val selectAll = adapter.selectedProgramIds.size < adapter.items.map { it.programId }.distinct().size
            if (selectAll) viewModel.onSelectAllClicked() else viewModel.onDeselectAllClicked()
            adapter.selectAll(selectAll)
            updateButtons()
        }
        binding.thirdButton.setOnClickListener {
            viewModel.onDeleteClicked()
            // Taken before the coroutine starts, so it holds exactly the rows selected at the
            // moment of the press.
            val removed = adapter.items.filter { adapter.selectedProgramIds.contains(it.programId) }
            lifecycleScope.launch {
                viewModel.removeHistories(removed)
                // The adapter drops the rows only after removeHistories returns; if that throws,
                // the rows and selection mode stay as they were.
                adapter.removeSelected()
                adapter.setSelectionMode(false)
                updateButtons()
            }
        }
        updateButtons()
        viewLifecycleOwner.lifecycleScope.launch {
            // When observeHistory gives null, nothing is collected and the list stays empty;
            // collection ends with the view's lifecycle.
            viewModel.observeHistory()?.collect { items ->
                @Suppress("UNCHECKED_CAST")
                adapter.items = items as List<HistoryCellItem>
                // The whole list is redrawn on each emission, and the buttons are worked out again
                // for the new rows.
                adapter.notifyDataSetChanged()
                updateButtons()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onDisplayed()
    }

    private fun updateButtons() {
        val selecting = adapter.isSelectionMode()
        binding.firstButton.text = if (selecting) "キャンセル" else "編集"
        // The edit button is hidden whenever there is no history, even in selection mode.
        binding.firstButton.visibility = if (adapter.items.isEmpty()) View.GONE else View.VISIBLE
        binding.secondButton.text =
            if (adapter.selectedProgramIds.size < adapter.items.map { it.programId }.distinct().size) "全選択" else "全解除"
        binding.secondButton.visibility = if (selecting) View.VISIBLE else View.GONE
        binding.thirdButton.text = "削除"
        binding.thirdButton.visibility = if (selecting) View.VISIBLE else View.GONE
    }

    override fun onItemClick(position: Int, programId: ProgramId, episodeId: EpisodeId?, isSelectionMode: Boolean) {
        // In selection mode a click only refreshes the buttons, whose labels depend on the
        // selection; no program is opened.
        if (isSelectionMode) { updateButtons(); return }
        viewModel.onProgramClicked(programId)
        // A missing episode id is passed as EpisodeId.NONE.
        navigateToProgram(programId, episodeId ?: EpisodeId.NONE, false)
    }
}
