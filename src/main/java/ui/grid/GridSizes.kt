package ui.grid

/** Splits a grid's cross axis into cells of equal size. */
object GridSizes {
    /** [count] sizes that, with [spacing] between them, fill [availableSize]; leftover pixels go one each to the first cells. */
    fun distribute(availableSize: Int, count: Int, spacing: Int): List<Int> {
        val withoutSpacing = availableSize - spacing * (count - 1)
        val cellSize = withoutSpacing / count
        val remainder = withoutSpacing % count
        return List(count) { cellSize + if (it < remainder) 1 else 0 }
    }
}
