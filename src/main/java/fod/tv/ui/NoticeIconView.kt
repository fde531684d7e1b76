/*
 * Builds a row with three children, added in a fixed order: a 13dp icon, a single-line label that
 * ellipsizes at the end, and a 6dp notice dot that starts hidden. Sizes and margins are converted
 * from dp to pixels with the display density and truncated with toInt. The constructor's attrs and
 * defStyle are handed to every child as well. Each child duplicates the parent's state, so a
 * focused or pressed state on this view reaches the icon, the label and the dot. A negative start
 * margin pulls the dot back toward the end of the label.
 */
package fod.tv.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ids.Dimens
import app.widget.IconBaseLayout

class NoticeIconView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    IconBaseLayout(context, attrs, defStyle) {
    // Gets the same attrs and defStyle as this view, so styling given to the layout also applies
    // here.
    val icon: ImageView =
        ImageView(context, attrs, defStyle).also {
            it.isDuplicateParentStateEnabled = true
        }
    // Stays GONE until a caller makes it visible.
    val notice: ImageView =
        ImageView(context, attrs, defStyle).also {
            it.isDuplicateParentStateEnabled = true
            it.visibility = View.GONE
        }
    val firstLine: TextView =
        TextView(context, attrs, defStyle).also {
            it.ellipsize = TextUtils.TruncateAt.END
            it.minLines = 1
            it.maxLines = 1
            it.isDuplicateParentStateEnabled = true
            val textSizeRes = Dimens.labelTextSize
            // getDimension already returns pixels, so the size is set in PX units to avoid scaling
            // it a second time.
            val size = it.context.resources.getDimension(textSizeRes)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }

    init {
        // 13dp in pixels, e.g. 39 px at density 3.0. The truncation means fractional results round
        // down.
        val iconSize =
            (13 * context.resources.displayMetrics.density).toInt()
        // 6dp in pixels, e.g. 9 px at density 1.5.
        val noticeSize =
            (6 * context.resources.displayMetrics.density).toInt()

        // The order of the addView calls fixes the child order as icon, label, notice dot.
        LinearLayout.LayoutParams(
            iconSize,
            iconSize,
        )
            .apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                weight = 0f
                marginStart = (16 * context.resources.displayMetrics.density).toInt()
            }
            .let { addView(icon, it) }

        // The label wraps its text and takes no extra weight. Its 16dp end margin leaves room that
        // the dot reclaims below.
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
            .apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                weight = 0f
                marginStart = (16 * context.resources.displayMetrics.density).toInt()
                topMargin = (8 * context.resources.displayMetrics.density).toInt()
                marginEnd = (16 * context.resources.displayMetrics.density).toInt()
                bottomMargin = (8 * context.resources.displayMetrics.density).toInt()
            }
            .let { addView(firstLine, it) }

        LinearLayout.LayoutParams(
            noticeSize,
            noticeSize,
        )
            .apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                weight = 0f
                // The -10dp start margin cancels part of the label's 16dp end margin, leaving the
                // dot 6dp past the label's end.
                marginStart = (0 - 10 * context.resources.displayMetrics.density).toInt()
                topMargin = (0 * context.resources.displayMetrics.density).toInt()
                marginEnd = (6 * context.resources.displayMetrics.density).toInt()
                // A 6dp bottom margin with no top margin shifts the centered dot upward.
                bottomMargin = (6 * context.resources.displayMetrics.density).toInt()
            }
            .let { addView(notice, it) }
    }
}
