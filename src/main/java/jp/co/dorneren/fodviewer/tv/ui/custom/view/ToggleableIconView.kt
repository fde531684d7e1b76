/*
 * An ImageView that shows the off or on icon of a HomeTab. Setting type loads the off icon, and
 * setting highlight switches both the background and the icon for the current type. Changing type
 * does not re-apply highlight, so set type before highlight.
 */
package jp.co.dorneren.fodviewer.tv.ui.custom.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import app.ids.AppColor
import io.getColorCompat
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab

/**
 * ハイライト状態に応じて背景とアイコンを切り替えるアイコン
 */
@SuppressLint("AppCompatCustomView")
class ToggleableIconView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(ctx, attrs, defStyleAttr) {

    var type: HomeTab = HomeTab.Home
        set(value) {
            field = value
            // A tab with no off icon keeps the image that was shown before.
            value.offIcon?.let { setImageResource(it) }
        }

    var highlight: Boolean = false
        set(value) {
            field = value
            if (value) applyHighlightedStyle() else applyNormalStyle()
        }

    fun applyHighlightedStyle() {
        setBackgroundColor(context.getColorCompat(AppColor.highlight))
        type.onIcon?.let { setImageResource(it) }
    }

    fun applyNormalStyle() {
        // Null removes the highlight colour instead of painting a normal colour over it.
        background = null
        type.offIcon?.let { setImageResource(it) }
    }
}
