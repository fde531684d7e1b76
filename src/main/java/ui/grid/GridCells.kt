package ui.grid

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Defines a strategy to lay out cells in lazy grid cells.
 */
interface GridCells {
    /**
     * Returns list of column/rows sizes in pixels.
     *
     * @param density density scale factor
     * @param availableSize available space in pixels along main axis.
     * @param spacing spacing between cells in pixels
     *
     * @return List of cell sizes in pixels
     */
    fun calculateCrossAxisSizes(density: Density, availableSize: Int, spacing: Int): List<Int>

    /** Fixed number of cells. */
    class FixedGridCells(val count: Int) : GridCells {

        // Zero or negative counts are rejected here so that every layout call can split the space
        // into at least one cell.
        init {
            require(count > 0) { "grid with no rows/columns" }
        }

        override fun calculateCrossAxisSizes(
            density: Density,
            availableSize: Int,
            spacing: Int
        ): List<Int> = GridSizes.distribute(availableSize, count, spacing)

        // Equality and hash depend only on count, so two instances with the same count compare as
        // the same strategy.
        override fun equals(other: Any?): Boolean {
            return other is FixedGridCells && count == other.count
        }

        override fun hashCode(): Int = -count
    }

    /** As many cells of [minSize] as fit in the available space, or a single cell spanning it. */
    class AdaptiveGridCells(val minSize: Dp) : GridCells {

        init {
            require(minSize > 0.dp) { "Provided size ${minSize} should be larger than zero." }
        }

        override fun calculateCrossAxisSizes(
            density: Density,
            availableSize: Int,
            spacing: Int
        ): List<Int> {
            // Adding one spacing to the available size accounts for n cells having only n-1 gaps.
            // Example: 100px cells, 10px spacing and 330px available give 340 / 110 = 3 cells of
            // 100px each. The cells are not stretched, so the leftover space stays unused.
            val minSizePx = with(density) { minSize.roundToPx() }
            val cellSize = minSizePx + spacing
            val gridSize = availableSize + spacing
            return if (cellSize < gridSize) {
                val count = gridSize / cellSize
                MutableList(count) { minSizePx }
            } else {
                MutableList(1) { availableSize }
            }
        }

        override fun equals(other: Any?): Boolean {
            return other is AdaptiveGridCells && minSize == other.minSize
        }

        override fun hashCode(): Int = minSize.hashCode()
    }
}
