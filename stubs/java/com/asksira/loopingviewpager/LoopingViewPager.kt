// Stand-in for com.asksira.android:loopingviewpager (com.asksira.loopingviewpager.LoopingViewPager),
// which no registry serves here. Only the members the app calls, on androidx's ViewPager: with an
// adapter that pads one page at each end (as the app's looping adapters do), the pager jumps from
// a padding page to the real page at the other end once scrolling settles; auto-scroll moves one
// page every interval while resumed; and the indicator callback gets the real position and the
// scroll progress.
package com.asksira.loopingviewpager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class LoopingViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private val isInfinite = true
    private var isAutoScroll = false
    private val interval = 5000L
    private var currentPagePosition = 0
    private var onIndicatorProgress: ((selectingPosition: Int, progress: Float) -> Unit)? = null

    private val autoScrollHandler = Handler(Looper.getMainLooper())
    private val autoScrollRunnable = Runnable {
        val count = adapter?.count ?: 0
        if (!isAutoScroll || count < 2) return@Runnable
        currentPagePosition = if (!isInfinite && currentPagePosition == count - 1) 0 else currentPagePosition + 1
        setCurrentItem(currentPagePosition, true)
    }

    init {
        addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                onIndicatorProgress?.invoke(realPosition(position), positionOffset)
            }

            override fun onPageSelected(position: Int) {
                currentPagePosition = position
                if (isAutoScroll) {
                    autoScrollHandler.removeCallbacks(autoScrollRunnable)
                    autoScrollHandler.postDelayed(autoScrollRunnable, interval)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state != SCROLL_STATE_IDLE || !isInfinite) return
                val count = adapter?.count ?: return
                if (count < 2) return
                when (currentItem) {
                    0 -> setCurrentItem(count - 2, false)
                    count - 1 -> setCurrentItem(1, false)
                }
            }
        })
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        if (isInfinite && (adapter?.count ?: 0) > 1) setCurrentItem(1, false)
    }

    fun setOnIndicatorProgress(callback: ((selectingPosition: Int, progress: Float) -> Unit)?) {
        onIndicatorProgress = callback
    }

    fun resumeAutoScroll() {
        isAutoScroll = true
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
        autoScrollHandler.postDelayed(autoScrollRunnable, interval)
    }

    fun pauseAutoScroll() {
        isAutoScroll = false
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
    }

    /** The position in the real list: padding pages map to the real page they stand for. */
    private fun realPosition(position: Int): Int {
        val count = adapter?.count ?: return 0
        if (!isInfinite || count < 2) return position
        return when (position) {
            0 -> count - 3
            count - 1 -> 0
            else -> position - 1
        }
    }
}
