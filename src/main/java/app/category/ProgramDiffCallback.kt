/*
 * Tells DiffUtil how to compare ProgramItems. An equal programId marks the same row, and full
 * equals decides whether that row needs rebinding. A single shared instance is exposed as a static
 * field and passed to both paging adapters.
 */
package app.category

import androidx.recyclerview.widget.DiffUtil
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem

class ProgramDiffCallback : DiffUtil.ItemCallback<ProgramItem>() {
    companion object {
        @JvmField
        val instance = ProgramDiffCallback()
    }

    override fun areItemsTheSame(oldItem: ProgramItem, newItem: ProgramItem): Boolean =
        isSameProgram(oldItem, newItem)

    override fun areContentsTheSame(oldItem: ProgramItem, newItem: ProgramItem): Boolean =
        areContentsEqual(oldItem, newItem)

    fun isSameProgram(oldItem: ProgramItem, newItem: ProgramItem): Boolean =
        oldItem.programId == newItem.programId

    fun areContentsEqual(oldItem: ProgramItem, newItem: ProgramItem): Boolean =
        oldItem == newItem
}
