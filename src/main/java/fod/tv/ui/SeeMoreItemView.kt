/*
 * Draws a transparent see-more card. Focus reaching the card is passed to its inner content view.
 * That view grows and lifts 5dp while focused, then shrinks back and flattens when focus leaves.
 */
package fod.tv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.leanback.widget.BaseCardView
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.LayoutSeeMoreItemBinding
import res.CardAttrs
import util.ViewUtils

class SeeMoreItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = CardAttrs.cardStyle
) : BaseCardView(context, attrs, defStyleAttr) {
    private val binding by lazy { LayoutSeeMoreItemBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true) }

    init {
        this.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        FodApplication.AppState.screenSaverTimer.screenSaverTimerReset()
        this.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                ViewUtils.requestFocus(binding.content)
            }
        }
        FodApplication.AppState.screenSaverTimer.screenSaverTimerReset()
        binding.content.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                ViewUtils.animateScale(v, 1.0f, 1.0f, 1.182f, 1.182f, 150)
                // The 5dp elevation is turned into pixels with the screen density, e.g. 7.5px at
                // density 1.5.
                v.elevation = 5 * context.resources.displayMetrics.density
            } else {
                ViewUtils.animateScale(v, 1.182f, 1.182f, 1.0f, 1.0f, 150)
                v.elevation = 0f
            }
        }
        // Clicks are taken by the focused content view, so performClick passes them on to any
        // listener set on the card.
        binding.content.setOnClickListener {
            performClick()
        }
    }
}
