/*
 * Shows history cells in a RecyclerView and tracks a selection mode in which tapping a cell
 * toggles its program in selectedProgramIds. Selection is keyed by program id, not position, so
 * cells of one program share a single entry. selectAll, setSelectionMode and removeSelected change
 * that state and rebind the rows, and every tap is reported to the callback.
 */
package fj

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.ViewHistoryBinding
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.ui.HistoryCellItem

class HistoryAdapter(
    private val callback: HistoryCallback
) : RecyclerView.Adapter<HistoryViewHolder>() {

    interface HistoryCallback {
        fun onItemClick(
            position: Int,
            programId: ProgramId,
            episodeId: EpisodeId?,
            isSelectionMode: Boolean
        )
    }

    /**
     * The click handler reads this when it runs, but the overlays change only on rebind, which
     * setSelectionMode triggers.
     */
    private var selectionMode: Boolean = false

    var selectedProgramIds: MutableList<ProgramId> = mutableListOf()
        private set

    fun isSelectionMode(): Boolean {
        return selectionMode
    }

    var items: List<HistoryCellItem> = mutableListOf()

    override fun getItemCount(): Int {
        val count = items.size
        return count
    }

    fun bindItem(
        holder: HistoryViewHolder,
        position: Int
    ) {
        val item = items[position]
        val selectable = selectionMode
        holder.bind(item, selectable)
        val programId = item.programId
        // The check state is recomputed from selectedProgramIds on every bind because holders are
        // recycled across positions.
        selectedProgramIds.contains(programId).let(holder::setChecked)
        holder.itemView.setOnFocusChangeListener(FocusScaleListener(null))
        // Outside selection mode a click only reports; inside it, the click toggles first, so the
        // callback sees the updated selection.
        holder.itemView.setOnClickListener {
            if (selectionMode) {
                if (true == selectedProgramIds.contains(programId)) {
                    selectedProgramIds.remove(programId)
                    holder.setChecked(false)
                } else {
                    selectedProgramIds.add(programId)
                    holder.setChecked(true)
                }
            }
            val episodeId = item.episodeId
            callback.onItemClick(position, programId, episodeId, selectionMode)
        }
    }

    fun selectAll(selected: Boolean) {
        if (selected) {
            // distinct keeps one id per program, e.g. programs [A, B, A] give [A, B].
            selectedProgramIds = items.map { it.programId }.distinct().toMutableList()
        } else {
            selectedProgramIds.clear()
        }
        val start = 0
        val count = itemCount
        this.notifyItemRangeChanged(start, count)
    }

    fun setSelectionMode(enabled: Boolean) {
        // Leaving selection mode drops the selection; entering keeps whatever is already selected.
        if (!enabled) {
            selectedProgramIds.clear()
        }
        selectionMode = enabled
        val start = 0
        val count = itemCount
        this.notifyItemRangeChanged(start, count)
    }

    fun removeSelected() {
        // Every cell whose program is selected is dropped, so [A, B, A] with A selected leaves
        // [B]. The whole list is then refreshed since removed rows may be scattered.
        val remaining = items.filter {
            !selectedProgramIds.contains(it.programId)
        }.toMutableList()
        items = remaining
        selectedProgramIds.clear()
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(cell: ViewGroup, viewType: Int): HistoryViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return (cell.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_history, cell, false)
            .let { view -> ViewHistoryBinding.bind(view) }
            .let { binding -> HistoryViewHolder(binding) }
    }

    override fun onBindViewHolder(
        holder: HistoryViewHolder,
        position: Int
    ) {
        bindItem(holder, position)
    }
}
