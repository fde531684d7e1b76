/*
 * Rebinds the home top banner frame: it releases the previous pager adapter's players and rebuilds
 * one shelf flag per banner. It then installs a new pager adapter and indicator list, or shows
 * only the title text when the list is empty.
 */
package app.base

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeVideoBinding
import jp.co.dorneren.fodviewer.tv.model.program.TopVideoBannerData

/**
 * 上段のループバナーを動画フレームに結び付ける: ページャーに BannerVideoPagerAdapter、インジケーター
 * (フィーチャーボタン) に pageBinder。バナーが無ければエラー表示だけを出す。
 */
internal fun HomeTopFragment.bindVideoFrame(binding: LayoutHomeVideoBinding, banners: List<TopVideoBannerData>) {
    // The old players are released before the flag list is reset.
    playbackController?.stopAndReleasePlayers()
    shelfItems.clear()
    // Three banners give [false, false, false]; this list is passed to PagerAdvanceAction and to
    // pageBinder.
    banners.forEach { _ -> shelfItems.add(false) }
    if (banners.isEmpty()) {
        binding.titleText.visibility = View.VISIBLE
        binding.viewPager.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        return
    }
    binding.titleText.visibility = View.GONE
    binding.viewPager.visibility = View.VISIBLE
    playbackController = BannerVideoPagerAdapter(
        requireContext(), banners, true, ShelfCheckFunction(this), PagerAdvanceAction(this, shelfItems)
    ).apply {
        createTimer()
        reset()
    }
    binding.viewPager.adapter = playbackController
    pageBinder.setItems(shelfItems)
    binding.recyclerView.layoutManager = LinearLayoutManager(null, RecyclerView.HORIZONTAL, false)
    binding.recyclerView.adapter = pageBinder
    binding.viewPager.setOnIndicatorProgress(FeaturedLoopingCallback(this))
}
