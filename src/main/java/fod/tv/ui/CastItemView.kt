/*
 * Leanback card showing a cast member's image and name from an inflated layout. Focus that lands
 * on the card is passed on to the image. The image does the visual work: on focus it scales up to
 * 1.182x over 150 ms and gains elevation, and on blur it shrinks back. Both changes are reported
 * to additionalFocusChangeListener. A click on the image is replayed as a click on the card, so
 * callers attach listeners to the card itself.
 */
package fod.tv.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.leanback.widget.BaseCardView
import app.ids.loadImageNoTransition
import app.style.StyleAttrs
import util.ViewUtils
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.LayoutCastItemBinding

class CastItemView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = StyleAttrs.cardViewStyle
) : BaseCardView(context, attrs, defStyleAttr) {

    // Inflated and attached to this card on first access. That first access is the mainImageView
    // read in init, so the layout exists before construction ends.
    private val binding: LayoutCastItemBinding by lazy {
        LayoutCastItemBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this@CastItemView, true
        )
    }

    init {
        setBackgroundColor(android.graphics.Color.TRANSPARENT)

        // The timer reset runs once, at construction, not on every focus change.
        FodApplication.AppState.run {
            screenSaverTimer.screenSaverTimerReset()
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) ViewUtils.requestFocus(mainImageView)
            }
        }

        mainImageView.run {
            FodApplication.AppState.screenSaverTimer.screenSaverTimerReset()
            onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    ViewUtils.animateScale(view, 1.0f, 1.0f, 1.182f, 1.182f, 150)
                    // Elevation is 5dp in pixels, e.g. density 2.0 gives 10 px, which lifts the
                    // enlarged image above its neighbours.
                    view.elevation = this@CastItemView.context.resources.displayMetrics.density * 5.0f
                    // The card's own elevation stays 0 in both branches, so only the image is
                    // raised.
                    this@CastItemView.elevation = 0f
                    additionalFocusChangeListener?.onFocusChange(view, true)
                } else {
                    ViewUtils.animateScale(view, 1.182f, 1.182f, 1.0f, 1.0f, 150)
                    view.elevation = 0f
                    this@CastItemView.elevation = 0f
                    additionalFocusChangeListener?.onFocusChange(view, false)
                }
            }
            setOnClickListener{ forwardClick(this@CastItemView, it) }
        }
    }

    // Write-only in practice: reads go to ViewUtils.noGetter. Setting it clips the image to its
    // bounds and loads the URI without a transition.
    var imageUri: Uri?
        get() = ViewUtils.noGetter()
        set(value) {
            mainImageView.run {
                outlineProvider = ViewOutlineProvider.BOUNDS
                loadImageNoTransition(this, value)
            }
        }

    val mainImageView: ImageView get() = binding.castImage

    var titleText: CharSequence?
        get() = binding.castName.text
        set(value) {
            binding.castName.run {
                text = value
                // Only null hides the name; an empty string keeps the view visible.
                visibility = if (value == null) GONE else VISIBLE
            }
        }

    var additionalFocusChangeListener: View.OnFocusChangeListener? = null

    companion object {
        /**
         * Ignores the clicked view and performs a click on the card, so the card's listeners
         * receive clicks made on the image.
         */
        private fun forwardClick(castItem: CastItemView, view: View) {
            castItem.performClick()
        }
    }
}
