package jp.co.dorneren.fodviewer.tv.ui.series

sealed class TabLabel {
    /**
     * Null for every fixed tab; only Custom carries a shelf title.
     */
    abstract val title: String?

    // 出演者
    object PerformerTab : TabLabel() {
        override val title = null
    }
    // エピソード
    object AllEpisodesTab : TabLabel() {
        override val title = null
    }
    // 無料で見るタブ
    object FreeTab : TabLabel() {
        override val title = null
    }
    // プレビュー
    object PreviewTab : TabLabel() {
        override val title = null
    }
    // パック
    object SummaryTab : TabLabel() {
        override val title = null
    }
    // 関連作品
    object RelatedWorksTab : TabLabel() {
        override val title = null
    }

    /**
     * A plain class with no equals, so instances are never ==. Callers test with "is" and compare
     * titles.
     */
    class Custom(override val title: String? = null,) : TabLabel()

    object SeriesTab : TabLabel() {
        override val title = null
    }

    object SpecialTab : TabLabel() {
        override val title = null
    }
}
