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
import g7.j_2
import g7.x_2
import i4.b_2
import jp.co.dorneren.fodviewer.tv.R
import kotlin.math.roundToInt
import resource.getDrawableCompat
import textview.setCompoundIcon

/**
 * headerMarginBottom is in dp and is scaled by screen density when each header binds.
 */
abstract class ShelfRowPresenter(
    focusZoomFactor: Int = 1,
    isHeaderNeedIcon: Boolean = false,
    isHeaderMarginStart: Boolean = false,
    headerMarginBottom: Int = 10,
    headerMarginTopFixed: Boolean = false
) :
    ListRowPresenter(focusZoomFactor) {

    private var itemListener: ((j_2) -> Unit)? = null
    private var dataObserver: ObjectAdapter.DataObserver? = null

    init {
        // One HeaderPresenter built from these flags is passed to C, so every row of this
        // presenter shares it.
        C(
            HeaderPresenter(
                isHeaderNeedIcon,
                isHeaderMarginStart,
                headerMarginBottom
            )
        )
    }

    /**
     * Passes the stored listener and observer to u and o before super.A. An IllegalStateException
     * from these calls is ignored so super.A still runs.
     */
    override fun A(holder: RowPresenter.ViewHolder?) {
        ((holder?.f() as ListRow).adapter as? b_2)?.run {
            try {
                itemListener?.let { u(it) }
                dataObserver?.let { o(it) }
            } catch (e: IllegalStateException) {
                //no-op
            }
        }
        super.A(holder)
    }

    override fun u(h: RowPresenter.ViewHolder?, o: Any?) {
        super.u(h, o)
        h?.apply {
            val item = f()?.headerItem
            if (item is PagingShelfHeaderItem) {
                // With no visible description, a callback is attached so onUpdate can fill in the
                // header text later.
                if (item.description.isNullOrEmpty() || item.description.isNullOrBlank()) {
                    item.callback = HeaderUpdateCallback(this, item)
                }
                // The description is written even when empty; onUpdate overwrites it.
                b().a.findViewById<RowHeaderView>(androidx.leanback.R.id.row_header).text = item.description
            }
        }
        ((o as ListRow).adapter as? b_2)?.run {
            // The header shows only when event.d() is x_2.c_2 and the first element is non-null.
            val listener = { event: j_2 ->
                h.setHeaderVisible(event.d() is x_2.c_2 && n() > 0 && a(0) != null)
            }.also { itemListener = it }
            s(listener)

            val observer =
                object : ObjectAdapter.DataObserver() {
                    override fun a() {
                        super.a()
                        // Data changes recheck just the first element, without the event check.
                        h.setHeaderVisible(this@run.n() > 0 && this@run.a(0) != null)
                    }
                }.also { dataObserver = it }
            l(observer)
        }
    }

    override fun y(holder: RowPresenter.ViewHolder?, selected: Boolean) {
        j(holder, selected)
    }

    /**
     * Always false, whatever the row.
     */
    override fun S(): Boolean {
        return false
    }

    // Shows the row's header container, or collapses it to a small fixed height when hidden.
    private fun RowPresenter.ViewHolder?.setHeaderVisible(isVisible: Boolean) {
        val rowContainerView: View? = this?.a
        rowContainerView?.parent?.let {
            (it as? ViewGroup)?.let { viewGroup ->
                val headerContainerView: View = viewGroup
                headerContainerView.visibility = if (isVisible) View.VISIBLE else View.GONE
                headerContainerView.layoutParams.apply {
                    val defaultMargin = 11
                    // Hidden height is 11 dp. At density 2.0 that is 22 px.
                    val defaultMarginPx =
                        defaultMargin *
                        headerContainerView.context.resources.displayMetrics.density
                    height = if (isVisible) ViewGroup.LayoutParams.WRAP_CONTENT
                    else defaultMarginPx.toInt()
                }.also {
                    // The params are reassigned so the new height takes effect.
                    headerContainerView.layoutParams = it
                }
            }
        }
    }

    internal class HeaderPresenter(
        private val isNeedIcon: Boolean,
        private val marginStart: Boolean,
        private val marginBottom: Int
    ) :
        RowHeaderPresenter() {

        override fun c(viewHolder: Presenter.ViewHolder, item: Any) {
            val titleView = viewHolder.a.findViewById<TextView>(androidx.leanback.R.id.row_header)
            // The description view is hidden on every bind.
            viewHolder.a.findViewById<TextView>(androidx.leanback.R.id.row_header_description).visibility = View.GONE
            (item as? Row)
                ?.headerItem?.apply {
                    // A blank name leaves the title view as it was from any earlier bind.
                    if (name.isEmpty() || name.isBlank()) return
                    titleView.text = name
                    titleView.layoutParams = (titleView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // For example, 10 dp at density 2.0 gives a 20 px bottom margin.
                        bottomMargin = (marginBottom * titleView.context.resources.displayMetrics.density).toInt()
                    }
                    titleView.gravity = Gravity.CENTER
                    titleView.compoundDrawablePadding =
                        (3 * titleView.context.resources.displayMetrics.density).toInt()
                    // isNeedIcon wins over marginStart. marginStart only picks the secondary icon
                    // and sets no margin.
                    val icon = when {
                        isNeedIcon -> {
                            getDrawableCompat(titleView.context, R.drawable.ic_shelf_header_primary)
                        }
                        marginStart -> {
                            getDrawableCompat(titleView.context, R.drawable.ic_shelf_header_secondary)
                        }
                        else -> null
                    } ?: return
                    // The icon is scaled to line height at the same ratio. For example, 48×32 with
                    // a 40 px line gives 60×40.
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

    internal class HeaderUpdateCallback(
        private val holder: RowPresenter.ViewHolder,
        private val headerItem: HeaderItem
    ) :
        PagingShelfHeaderItem.HeaderCallback {
        override fun onUpdate() {
            // The description is read at call time, so the latest value is shown.
            holder.b().a.findViewById<RowHeaderView>(androidx.leanback.R.id.row_header).text =
                (headerItem as PagingShelfHeaderItem).description
        }
    }
}
