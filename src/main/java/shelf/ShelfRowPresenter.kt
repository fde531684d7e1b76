/*
 * Presents shelf rows with a shared HeaderPresenter that styles each title. For rows backed by a
 * PagingDataAdapter, binding adds a load-state listener and a data observer that show or collapse
 * the header depending on whether a non-null first element exists. Both are stored per view holder
 * so unbinding removes exactly what binding added. Paging header items with a blank description
 * also get a HeaderUpdateCallback that writes their description into the header view.
 */
package shelf

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toDrawable
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter
import androidx.leanback.widget.RowHeaderView
import androidx.leanback.widget.RowPresenter
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.leanback.paging.PagingDataAdapter
import jp.co.dorneren.fodviewer.tv.R
import kotlin.math.roundToInt
import io.getDrawableCompat
import textview.setCompoundIcon

/**
 * focusZoomFactor goes to ListRowPresenter, and the icon and margin flags configure the
 * HeaderPresenter.
 */
abstract class ShelfRowPresenter(
    focusZoomFactor: Int = 1,
    isHeaderNeedIcon: Boolean = false,
    isHeaderMarginStart: Boolean = false,
    headerMarginBottom: Int = 10,
    headerMarginTopFixed: Boolean = false
) :
    ListRowPresenter(focusZoomFactor) {

    /**
     * Both maps are keyed by row view holder so onUnbindRowViewHolder can find what
     * onBindRowViewHolder registered.
     */
    private val itemListeners = mutableMapOf<RowPresenter.ViewHolder?, (CombinedLoadStates) -> Unit>()
    private val dataObservers = mutableMapOf<RowPresenter.ViewHolder?, ObjectAdapter.DataObserver>()

    init {
        // One HeaderPresenter built from these flags is passed to setHeaderPresenter, so every row of this
        // presenter shares it.
        setHeaderPresenter(
            HeaderPresenter(
                isHeaderNeedIcon,
                isHeaderMarginStart,
                headerMarginBottom
            )
        )
    }

    /**
     * Passes the stored listener and observer to removeLoadStateListener and unregisterObserver before super.onUnbindRowViewHolder. An IllegalStateException
     * from these calls is ignored so super.onUnbindRowViewHolder still runs.
     */
    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder?) {
        ((holder?.row as ListRow).adapter as? PagingDataAdapter<*>)?.run {
            try {
                // Because the entry is taken out of the map before the call, it is dropped even if
                // the removal throws.
                itemListeners.remove(holder)?.let { removeLoadStateListener(it) }
                dataObservers.remove(holder)?.let { unregisterObserver(it) }
            } catch (e: IllegalStateException) {
                //no-op
            }
        }
        // super runs last because RowPresenter's unbind clears the holder's row, which the adapter
        // lookup above reads.
        super.onUnbindRowViewHolder(holder)
    }

    override fun onBindRowViewHolder(h: RowPresenter.ViewHolder?, o: Any?) {
        // super runs first so the header presenter has bound the title before its text is replaced
        // with the description below.
        super.onBindRowViewHolder(h, o)
        h?.apply {
            val item = row?.headerItem
            if (item is PagingShelfHeaderItem) {
                // A callback is attached only while the description is blank, so onUpdate can
                // later write the description into this holder's header.
                if (item.description.isNullOrEmpty() || item.description.isNullOrBlank()) {
                    item.callback = HeaderUpdateCallback(this, item)
                }
                headerViewHolder.view.findViewById<RowHeaderView>(androidx.leanback.R.id.row_header).text = item.description
            }
        }
        ((o as ListRow).adapter as? PagingDataAdapter<*>)?.run {
            // The header shows only when event.refresh is LoadState.NotLoading and the first element is non-null.
            val listener = { event: CombinedLoadStates ->
                h.setHeaderVisible(event.refresh is LoadState.NotLoading && size() > 0 && get(0) != null)
            }.also { itemListeners[h] = it }
            addLoadStateListener(listener)

            // The observer repeats the size and first-element check but ignores refresh state. An
            // adapter going from 0 to 5 items shows the header, and going back to 0 hides it
            // again.
            val observer =
                object : ObjectAdapter.DataObserver() {
                    override fun onChanged() {
                        super.onChanged()
                        h.setHeaderVisible(this@run.size() > 0 && this@run.get(0) != null)
                    }
                }.also { dataObservers[h] = it }
            registerObserver(observer)
        }
    }

    /**
     * Only the item-selected listener is dispatched here, because ListRowPresenter's own handling
     * is not called.
     */
    override fun onRowViewSelected(holder: RowPresenter.ViewHolder?, selected: Boolean) {
        dispatchItemSelectedListener(holder, selected)
    }

    /**
     * Returning false keeps ListRowPresenter from applying its default select effect to the row's
     * items.
     */
    override fun isUsingDefaultListSelectEffect(): Boolean {
        return false
    }

    // Shows the row's header container, or collapses it to a small fixed height when hidden.
    private fun RowPresenter.ViewHolder?.setHeaderVisible(isVisible: Boolean) {
        // The row view's parent is treated as the header container, and a detached view with no
        // parent changes nothing.
        val rowContainerView: View? = this?.view
        rowContainerView?.parent?.let {
            (it as? ViewGroup)?.let { viewGroup ->
                val headerContainerView: View = viewGroup
                headerContainerView.visibility = if (isVisible) View.VISIBLE else View.GONE
                headerContainerView.layoutParams.apply {
                    val defaultMargin = 11
                    // A hidden container keeps 11dp instead of zero height. At density 2.0 this is
                    // 22px, and at 1.5 it is 16.5, truncated to 16px.
                    val defaultMarginPx =
                        defaultMargin *
                        headerContainerView.context.resources.displayMetrics.density
                    height = if (isVisible) ViewGroup.LayoutParams.WRAP_CONTENT
                    else defaultMarginPx.toInt()
                }.also {
                    // Reassigning layoutParams requests a new layout so the changed height takes
                    // effect.
                    headerContainerView.layoutParams = it
                }
            }
        }
    }

    /**
     * Hides the header's description view and styles the title with a dp bottom margin, centered
     * gravity and an optional icon. For example, marginBottom 10 at density 2.0 gives 20px.
     */
    internal class HeaderPresenter(
        private val isNeedIcon: Boolean,
        private val marginStart: Boolean,
        private val marginBottom: Int
    ) :
        RowHeaderPresenter() {

        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
            val titleView = viewHolder.view.findViewById<TextView>(androidx.leanback.R.id.row_header)
            viewHolder.view.findViewById<TextView>(androidx.leanback.R.id.row_header_description).visibility = View.GONE
            (item as? Row)
                ?.headerItem?.apply {
                    // A blank name returns before any styling, leaving the title view as it was.
                    if (name.isEmpty() || name.isBlank()) return
                    titleView.text = name
                    titleView.layoutParams = (titleView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        bottomMargin = (marginBottom * titleView.context.resources.displayMetrics.density).toInt()
                    }
                    titleView.gravity = Gravity.CENTER
                    titleView.compoundDrawablePadding =
                        (3 * titleView.context.resources.displayMetrics.density).toInt()
                    // isNeedIcon wins over marginStart, and when neither is set the method returns
                    // with no icon.
                    val icon = when {
                        isNeedIcon -> {
                            titleView.context.getDrawableCompat(R.drawable.ic_shelf_header_primary)
                        }
                        marginStart -> {
                            titleView.context.getDrawableCompat(R.drawable.ic_shelf_header_secondary)
                        }
                        else -> null
                    } ?: return
                    // The icon is scaled to one line height while keeping its aspect ratio. For
                    // example, a 48x24 icon with a lineHeight of 30 becomes a 60x30 bitmap.
                    val aspectRatio = icon.intrinsicWidth.toFloat() / icon.intrinsicHeight
                    setCompoundIcon(
                        titleView,
                        icon = icon.toBitmap(
                            (titleView.lineHeight * aspectRatio).roundToInt(),
                            titleView.lineHeight
                        ).toDrawable(titleView.resources),
                        isIconHorizontal = true
                    )
                }
        }
    }

    /**
     * Writes the item's current description into the header of the holder it was created for. The
     * cast holds because the only creation site passes a PagingShelfHeaderItem.
     */
    internal class HeaderUpdateCallback(
        private val holder: RowPresenter.ViewHolder,
        private val headerItem: HeaderItem
    ) :
        PagingShelfHeaderItem.HeaderCallback {
        override fun onUpdate() {
            holder.headerViewHolder.view.findViewById<RowHeaderView>(androidx.leanback.R.id.row_header).text =
                (headerItem as PagingShelfHeaderItem).description
        }
    }
}
