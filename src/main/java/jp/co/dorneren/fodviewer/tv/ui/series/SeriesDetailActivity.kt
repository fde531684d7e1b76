package jp.co.dorneren.fodviewer.tv.ui.series

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ids.ResourceIds2
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.ui.splash.EventHandleActivity
import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrNull

/**
 * 作品詳細画面。
 * 上に作品・エピソードの詳細（DetailView）、下にエピソード一覧とおすすめを表示する（activity_series_detail）。
 * TODO: 画面の中身（SeriesDetailViewModel、タブ、一覧、おすすめ）は ui/series の各部品がこのクラスを待つ間は外している
 */
class SeriesDetailActivity : EventHandleActivity() {

    object ExtrasSpec : BundleSpec() {
        /** 開く作品 */
        var programId: ProgramId? by bundleOrNull()
        /** 開くエピソード */
        var episodeId: EpisodeId? by bundleOrNull()
    }

    /** ActivitySeriesDetailBinding。アプリの DataBinderMapperImpl が戻るまでは null */
    private var binding: ViewDataBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, ResourceIds2.layoutSeriesDetail)
    }

    override fun handleEvent(event: Event) {
    }
}
