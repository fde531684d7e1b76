/*
 * Draws a category card with a label and an image loaded through loadImageSimple. Focus on the
 * card is handed to firstFrame. That frame's listener scales the whole card but raises only the
 * frame. Clicks on the frame are forwarded to the card.
 */
package fod.tv.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.leanback.widget.BaseCardView
import app.ids.loadImageSimple
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.LayoutShelfCategoryItemBinding
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import res.CardAttrs
import util.ViewUtils

class ShelfCategoryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = CardAttrs.cardStyle
) : BaseCardView(context, attrs, defStyleAttr) {

    private val binding by lazy { LayoutShelfCategoryItemBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true) }
    var titleText: CharSequence?
        get() = binding.label.text
        set(value) {
            binding.label.text = value
        }

    val mainImageView: ImageView get() = binding.image
    var imageUri: Uri?
        get() = ViewUtils.noGetter()
        set(value) {
            // BOUNDS makes the outline match the image view's rectangle, which the elevation
            // shadow follows, and it is set again before each load.
            mainImageView.outlineProvider = ViewOutlineProvider.BOUNDS
            mainImageView.loadImageSimple(value)
        }

    init {
        this.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        // When isPopInAladdin is true, secondFrame grows by 16dp on top of its inflated height,
        // e.g. 24px at density 1.5.
        if (BuildConfigUtil.isPopInAladdin()) {
            val lp = binding.secondFrame.layoutParams
            lp.height += (16 * context.resources.displayMetrics.density).toInt()
            binding.secondFrame.layoutParams = lp
        }
        FodApplication.AppState.screenSaverTimer.screenSaverTimerReset()

        this.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                ViewUtils.requestFocus(binding.firstFrame)
            }
        }
        FodApplication.AppState.screenSaverTimer.screenSaverTimerReset()
        binding.firstFrame.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Unlike the elevation, which goes on the frame, the scale is applied to this
                // card, so everything inside it scales together.
                ViewUtils.animateScale(this, 1.0f, 1.0f, 1.182f, 1.182f, 150)
                v.elevation = 5 * context.resources.displayMetrics.density
            } else {
                ViewUtils.animateScale(this, 1.182f, 1.182f, 1.0f, 1.0f, 150)
                v.elevation = 0f
            }
        }
        binding.firstFrame.setOnClickListener {
            performClick()
        }
    }
}
