package app.grid

/**
 * グリッドに表示するアイテムのデータ。
 */
data class GridItem(
    val url: String,
    val title: String,
    val description: String,
    val programId: String? = null,
    val isRentalOnly: Boolean,
    val isPpv: Boolean,
    val isNewLineup: Boolean = false,
    val isAddEpisode: Boolean = false
)
