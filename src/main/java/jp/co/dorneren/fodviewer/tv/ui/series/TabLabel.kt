package jp.co.dorneren.fodviewer.tv.ui.series

/**
 * subtitle defaults to title. Only AllEpisodesTab and SpecialTab give a different subtitle.
 */
sealed class TabLabel(val title: String?, val subtitle: String? = title) {
    object PerformerTab : TabLabel("出演者", "出演者")

    object AllEpisodesTab : TabLabel("全エピソード", "エピソード")

    object FreeTab : TabLabel("無料")

    object PreviewTab : TabLabel("予告")

    object SummaryTab : TabLabel("まとめてレンタル")

    object RelatedWorksTab : TabLabel("関連作品")

    /**
     * A plain class with no equals, so instances are never ==. Callers test with "is" and compare
     * titles. It carries a shelf title, null when none is given.
     */
    class Custom(title: String? = null) : TabLabel(title)

    object SeriesTab : TabLabel("シリーズ")

    object SpecialTab : TabLabel("特集", "関連特集")
}
