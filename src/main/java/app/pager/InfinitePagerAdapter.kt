/*
 * Provides ViewPager pages from a list, optionally as an endless loop, and recycles page views by
 * view type. When looping is on and the list has at least two items, one padding page is added at
 * each end and toRealPosition maps pager positions back to list indices. Destroyed views go into
 * viewCache, one per type, and instantiateItem reuses them before calling bindView. Assigning
 * itemList clears the cache, recomputes canLoop and refreshes the pager.
 */
package app.pager

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

public abstract class InfinitePagerAdapter<T>(
    itemList: List<T>,
    public var isLoop: Boolean
) : PagerAdapter() {
    public var viewCache: SparseArray<Any> = SparseArray<Any>()
    public var canLoop: Boolean = true

    public var itemList: List<T>? = null
        set(value) {
            field = value
            viewCache = SparseArray()
            // An empty or one-item list turns looping off, so the adapter then pages through the
            // list plainly even when isLoop is true.
            canLoop = (value?.size ?: 0) > 1
            notifyDataSetChanged()
        }

    init {
        // Assigns through the setter so that canLoop and the cache are set up from the first list.
        this.itemList = itemList
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        obj: Any
    ) {
        val p = if (isLoop && canLoop) toRealPosition(position) else position
        container.removeView(obj as View?)

        // While notifyDataSetChanged is running, destroyed views are dropped rather than cached.
        // Putting a second view of the same type replaces the first one in the cache.
        if (!notifying) {
            viewCache.put(getItemViewType(p), obj)
        }
    }

    public abstract fun createView(
        viewType: Int,
        container: ViewGroup,
        position: Int
    ): View

    public abstract fun bindView(
        view: View,
        position: Int,
        viewType: Int
    )

    override fun getCount(): Int {
        val realCount = itemList?.size ?: 0
        // Looping adds one padding page at each end.
        return if (isLoop && canLoop) realCount + 2 else realCount
    }

    override fun isViewFromObject(
        view: View,
        obj: Any
    ): Boolean = view === obj

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        val p = if (isLoop && canLoop) toRealPosition(position) else position
        val viewType = getItemViewType(p)
        // A cached view of this type is taken out of the cache, so it cannot be handed to two
        // pages at once.
        val view: View = if (viewCache[viewType, null] == null) {
            createView(viewType, container, p)
        } else {
            val v = viewCache[viewType] as View
            viewCache.remove(viewType)
            v
        }

        bindView(view, p, viewType)
        container.addView(view)
        return view
    }

    public var notifying: Boolean = false
    override fun notifyDataSetChanged() {
        notifying = true
        super.notifyDataSetChanged()
        notifying = false
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    public fun toRealPosition(position: Int): Int {
        var realPosition = position
        if (isLoop && canLoop) {
            realPosition =
                when {
                    // With 3 items, count is 5: position 0 maps to 2 (the last item), position 4
                    // maps to 0 (the first item), and positions 1..3 map to 0..2.
                    realPosition == 0 -> count - 1 - 2
                    realPosition > count - 2 -> 0
                    else -> realPosition - 1
                }
        }
        return realPosition
    }

    public open fun getItemViewType(position: Int): Int = 0

    public val itemListSize: Int get() = itemList?.size ?: 0

}
