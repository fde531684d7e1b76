/*
 * Backs a grid of my-list program cells that can switch into a multi-select mode for deletion. The
 * owner toggles the mode with setSelection, fills or empties the selection with setSelectedAll,
 * reads it with getSelectedIds and removes the chosen cells with deleteSelected; each call rebinds
 * cells so checkboxes follow the shared selectedIds list. Clicking a cell toggles its program id
 * while selecting and always reports to ItemClickListener.
 */
package app.mylist3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ids.ResourceIds2
import app.mylist.ScaleFocusListener
import jp.co.dorneren.fodviewer.tv.databinding.ViewMylistTitleBinding
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem

class MyListAdapter(private val callback: ItemClickListener) : RecyclerView.Adapter<MyListTitleViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(
            position: Int,
            programId: ProgramId,
            episodeId: EpisodeId?,
            isSelect: Boolean,
        )
    }

    var items: MutableList<ProgramCellItem> = mutableListOf()
    /**
     * Selection is keyed by program id, not position, so cells sharing an id are checked and
     * deleted together.
     */
    private var selectedIds: MutableList<ProgramId> = mutableListOf()
    private var isSelection = false

    fun setSelection(mode: Boolean) {
        // Leaving selection mode drops every choice, so re-entering starts empty.
        if (!mode) {
            selectedIds.clear()
        }
        isSelection = mode
        notifyItemRangeChanged(0, itemCount)
    }

    fun setSelectedAll(isSelected: Boolean) {
        if(isSelected) {
            // Replaces the list object, so a list got earlier from getSelectedIds keeps the old
            // contents; distinct() keeps one entry per id when items repeat.
            selectedIds = items.map { it.programId }.distinct().toMutableList()
        } else {
            selectedIds.clear()
        }
        notifyItemRangeChanged(0, itemCount)
    }

    val isSelectionMode: Boolean get() = isSelection

    fun getSelectedIds(): List<ProgramId> = selectedIds

    fun deleteSelected() {
        items = items.filterNot { selectedIds.contains(it.programId) }.toMutableList()
        selectedIds.clear()
        // A full refresh is needed because removal shifts the positions of the remaining cells.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyListTitleViewHolder {
        val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = ViewMylistTitleBinding.bind(
            layoutInflater.inflate(
                ResourceIds2.view_mylist_title,
                parent,
                false
            )
        )
        return MyListTitleViewHolder(
            binding
        )
    }

    override fun onBindViewHolder(holder: MyListTitleViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, isSelectionMode)
        // The checkbox state is set apart from bind so a click can flip it without rebinding the
        // cell.
        holder.setSelected(selectedIds.contains(item.programId))
        holder.itemView.onFocusChangeListener = ScaleFocusListener()
        holder.itemView.setOnClickListener {
            if(isSelectionMode) {
                if (selectedIds.contains(item.programId)) {
                    selectedIds.remove(item.programId)
                    holder.setSelected(false)
                } else {
                    selectedIds.add(item.programId)
                    holder.setSelected(true)
                }
            }
            // Fires after the toggle, so the listener already sees the updated selection; outside
            // selection mode it only reports the tap.
            callback.onItemClick(
                position = position,
                programId = item.programId,
                episodeId = item.episodeId,
                isSelect = isSelectionMode,
            )
        }
    }
}
