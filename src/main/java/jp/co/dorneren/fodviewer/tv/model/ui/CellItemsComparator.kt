/*
 * Tells the paging adapter whether two cells are the same entry and whether their shown data
 * changed. Identity is checked per cell type by its id fields. Cells of different types, or of a
 * type not listed, such as SeeMoreItem, never count as the same item. Contents are compared with
 * equals.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import androidx.recyclerview.widget.DiffUtil

object CellItemsComparator : DiffUtil.ItemCallback<CellItems>() {
    override fun areItemsTheSame(oldItem: CellItems, newItem: CellItems): Boolean =
        when {
            oldItem is ProgramCellItem && newItem is ProgramCellItem -> {
                // Both program and episode ids must agree, so two episodes of one program stay
                // distinct.
                oldItem.programId == newItem.programId && oldItem.episodeId == newItem.episodeId
            }
            oldItem is ShelfGenreCellItem && newItem is ShelfGenreCellItem -> {
                oldItem.genreId == newItem.genreId
            }
            oldItem is ShelfCategoryCellItem && newItem is ShelfCategoryCellItem -> {
                oldItem.categoryId == newItem.categoryId
            }
            oldItem is SpecialCellItem && newItem is SpecialCellItem -> {
                oldItem.specialId == newItem.specialId && oldItem.linkId == newItem.linkId
            }
            oldItem is CastCellItem && newItem is CastCellItem -> {
                oldItem.castId == newItem.castId
            }
            else -> false
        }

    override fun areContentsTheSame(oldItem: CellItems, newItem: CellItems): Boolean =
        oldItem == newItem
}
