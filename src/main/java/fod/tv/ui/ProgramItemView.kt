/*
 * Leanback card for a program, showing a thumbnail, a title, a progress bar, a date and several
 * badges. Focus on the card is passed on to the inner container. When the container gains focus it
 * scales up to 1.182x, lifts itself and the card by 5dp, and starts observing playerStart. While
 * it is observed, a true value makes the live badge blink, but only if the badge is visible. On
 * focus loss the container shrinks back, playerStart is reset to false, the observer is removed
 * and the blink is stopped. Most setters simply show or hide one badge view.
 */
package fod.tv.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.style.StyleAttrs
import util.ViewUtils
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.LayoutProgramItemBinding

class ProgramItemView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = StyleAttrs.cardViewStyle
) : BaseCardView(context, attrs, defStyleAttr) {

    // Inflated and attached on first access, which is the container lookup in init. Because of
    // that, the private view fields declared after init can read it safely.
    private val binding: LayoutProgramItemBinding by lazy {
        LayoutProgramItemBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this@ProgramItemView, true
        )
    }

    init {
        setBackgroundColor(android.graphics.Color.TRANSPARENT)

        FodApplication.AppState.run {
            screenSaverTimer.screenSaverTimerReset()
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {  ViewUtils.requestFocus(bindingOf(this@ProgramItemView).container) }
            }
        }

        // A single observer instance per view, so each focus loss removes exactly what focus gain
        // added. Re-adding the same observer with observeForever does not register it twice.
        val blinkObserver = Observer<Boolean> { started ->
            if (started && isLive) { startBlinkOf(this@ProgramItemView) } else { stopBlinkOf(this@ProgramItemView) }
        }

        bindingOf(this@ProgramItemView).container.run {
            FodApplication.AppState.screenSaverTimer.screenSaverTimerReset()
            // playerStart is declared below init and therefore is not yet set while init runs. It
            // is only touched inside these callbacks, which fire after construction.
            onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    ViewUtils.animateScale(view, 1.0f, 1.0f, 1.182f, 1.182f, 150)
                    view.elevation = this@ProgramItemView.context.resources.displayMetrics.density * 5.0f
                    this@ProgramItemView.elevation = this@ProgramItemView.context.resources.displayMetrics.density * 5.0f
                    // Blink the live badge only while the player is started on a live program
                    playerStart.observeForever(blinkObserver)
                } else {
                    ViewUtils.animateScale(view, 1.182f, 1.182f, 1.0f, 1.0f, 150)
                    view.elevation = 0f
                    this@ProgramItemView.elevation = 0f
                    // Set to false while the observer is still attached, so the observer sees it
                    // and stops the blink before it is removed.
                    playerStart.value = false
                    // Blinking always stops on focus loss.
                    playerStart.removeObserver(blinkObserver)
                    stopBlinkOf(this@ProgramItemView)
                }
            }
        }
        bindingOf(this@ProgramItemView).container.setOnClickListener{ forwardClick(this@ProgramItemView, it) }
    }

    private val title: TextView = binding.titleText

    private val rentalBadge: ImageView = binding.imageBadge

    private val ppvBadge: ImageView = binding.freeIcon

    private val liveBadge: ImageView = binding.liveBadge

    var playerStart = MutableLiveData(false)

    private val playButton: ImageView = binding.progressIcon

    private val newIcon: ImageView = binding.newBadge

    private val episodeIcon: ImageView = binding.watchedIcon

    private val mainImage: ImageView = binding.thumbnail

    var imageUri: Uri?
        get() = ViewUtils.getImageUri(mainImage)
        set(value) = ViewUtils.setImageUri(mainImage, value)

    var visibleTitle: Boolean
        get() = binding.titleText.visibility == VISIBLE
        set(value) {
            binding.titleText.visibility = if (value) VISIBLE else GONE
            binding.contentFrame.layoutParams = binding.contentFrame.layoutParams.apply {
                // Sets the height to 137dp whatever value is given, e.g. 274 px at density 2.0.
                height = (137 * context.resources.displayMetrics.density).toInt()
            }
        }

    var titleText: CharSequence?
        get() = title.text
        set(value) { title.text = value }

    // Derived from the badge's visibility, so setLive also decides whether blinkObserver may start
    // a blink.
    val isLive: Boolean get() = liveBadge.visibility == VISIBLE

    fun setLive(value: Boolean) {
        liveBadge.visibility = if (value) VISIBLE else GONE
    }

    fun setNewLineup(value: Boolean) {
        newIcon.visibility = if (value) VISIBLE else GONE
    }

    var progress: Int?
        get() = binding.progressBar.progress
        set(value) {
            // Values are capped at 100, e.g. 130 becomes 100. Null leaves the old progress but
            // hides the bar.
            value?.let { binding.progressBar.progress = it.coerceAtMost(100) }
            binding.progressBar.visibility = if (value == null) GONE else VISIBLE
        }

    var startDateString: String?
        get() = binding.durationText.text.toString()
        set(value) {
            binding.durationText.run {
                // Blank or null text hides the view. Null is stored as an empty string, so the
                // getter returns "" rather than null.
                visibility = if (value.isNullOrBlank()) GONE else VISIBLE
                text = value ?: ""
            }
        }

    fun setAddEpisode(value: Boolean) {
        episodeIcon.visibility = if (value) VISIBLE else GONE
    }

    fun setPlayButtonDisplayed(value: Boolean) {
        playButton.visibility = if (value) VISIBLE else GONE
    }

    fun setPpv(value: Boolean) {
        ppvBadge.visibility = if (value) VISIBLE else GONE
    }

    fun setRental(value: Boolean) {
        rentalBadge.visibility = if (value) VISIBLE else GONE
    }

    // Gives callers direct access to every bound view, bypassing the setters above and the
    // visibility rules they apply.
    fun applyBinding(overwrite: LayoutProgramItemBinding.() -> Unit) {
        overwrite(binding)
    }

    fun startBlink() {
        // Fades alpha from 0 to 1 over 750 ms and then reverses, repeating until stopBlink clears
        // it, so one full pulse lasts 1.5 s.
        val blinkingAnimation = AlphaAnimation(0f, 1f)
        blinkingAnimation.duration = 750
        blinkingAnimation.startOffset = 30
        blinkingAnimation.repeatMode = Animation.REVERSE
        blinkingAnimation.repeatCount = Animation.INFINITE

        bindingOf(this@ProgramItemView).liveBadge.startAnimation(blinkingAnimation)
    }

    fun stopBlink() {
        // Removes the running animation from the badge, which stops the blink.
        bindingOf(this@ProgramItemView).liveBadge.clearAnimation()
    }

    // Static helpers let the init listeners reach the binding and the blink methods through an
    // explicit view reference.
    companion object {
        private fun bindingOf(itemView: ProgramItemView): LayoutProgramItemBinding = itemView.binding
        private fun forwardClick(programItem: ProgramItemView, view: View) { programItem.performClick() }
        private fun startBlinkOf(itemView: ProgramItemView) { itemView.startBlink() }
        private fun stopBlinkOf(itemView: ProgramItemView) { itemView.stopBlink() }
    }

}
