/*
 * A Leanback card that shows one category image with a label. Focus on the card passes to an inner
 * first frame. That frame's listener scales the whole card up and raises the frame's elevation.
 * Clicks on the frame are re-sent as clicks on the card.
 */
package fod.tv.ui

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.leanback.widget.BaseCardView
import app.ids.loadImageSimple
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.LayoutShelfCategoryItemBinding
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import theme.ThemeAttrs
import util.ViewUtils

class CategoryItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = ThemeAttrs.categoryItemStyle,
) : BaseCardView(
    context, attrs, defStyle
) {
    /**
     * Lazy, so the first access from init inflates the layout and attaches it to this card as a
     * child.
     */
    private val binding: LayoutShelfCategoryItemBinding by lazy {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        LayoutShelfCategoryItemBinding.inflate(inflater, this, true)
    }

    fun getMainImageView(): ImageView = binding.image

    fun setImageUri(uri: Uri?) {
        getMainImageView().let {
            it.outlineProvider = ViewOutlineProvider.BOUNDS
            it.loadImageSimple(uri)
        }
    }

    fun getImageUri(): Uri {
        ViewUtils.noGetter()
    }

    fun getTitleText(): CharSequence? = binding.label.text

    fun setTitleText(title: CharSequence?) { binding.label.text = title }


    init {
        setBackgroundColor(Color.TRANSPARENT)

        // PopInAladdinではカテゴリ枠の高さを16dp分広げる
        if (BuildConfigUtil.isPopInAladdin()) {
            binding.secondFrame.apply {
                // Adds 16 dp converted to pixels to the frame's current height, for example 32 px
                // at density 2.0. Assigning layoutParams back applies the change.
                val params = layoutParams as ViewGroup.LayoutParams
                val margin = (16 * context.resources.displayMetrics.density).toInt()
                params.height += margin
                layoutParams = params
            }
        }

        FodApplication.AppState.screenSaverTimer.screenSaverTimerReset()
        // Focus handed to firstFrame is what triggers the scale and elevation listener below.
        onFocusChangeListener = View.OnFocusChangeListener { _, focused ->
            if (focused) {
                binding.firstFrame.requestFocus()
            }
        }
        binding.firstFrame.apply {
            FodApplication.AppState.screenSaverTimer.screenSaverTimerReset()
            onFocusChangeListener = View.OnFocusChangeListener { v, focused ->
                if (focused) {
                    // Scales the whole card, not just the frame, from 1 to 1.182 with a duration
                    // argument of 150. The unfocused branch plays the same animation in reverse.
                    ViewUtils.animateScale(
                        this@CategoryItemView,
                        1f, 1f,
                        1.182f, 1.182f, 150
                    )
                    // 5 dp in pixels, so the focused frame casts a shadow above its neighbours.
                    v.elevation = 5f * context.resources.displayMetrics.density
                } else {
                    ViewUtils.animateScale(
                        this@CategoryItemView,
                        1.182f, 1.182f,
                        1f, 1f, 150
                    )
                    v.elevation = 0f
                }
            }
            // The inner frame takes focus and receives key clicks, so forwarding them lets click
            // listeners set on the card still fire.
            setOnClickListener {
                this@CategoryItemView.performClick()
            }
        }
    }

}
