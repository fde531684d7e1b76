/*
 * Draws one ranking card: thumbnail, title, rank number, progress bar and badges whose visibility
 * callers toggle through the setters. Focus on the card is handed to the inner container, whose
 * listener enlarges and raises it and, while focused, observes playerStart. A true flag with the
 * live badge showing starts a blink. Losing focus writes false, detaches the observer and clears
 * the blink, so the card reacts to the flag only while it holds focus.
 */
package fod.tv.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.leanback.widget.BaseCardView
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.LayoutRankingProgramItemBinding
import kotlin.ranges.coerceAtMost
import res.CardAttrs
import util.ViewUtils

class RankingProgramItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = CardAttrs.cardStyle
) : BaseCardView(context, attrs, defStyleAttr) {
    /**
     * Inflated on first use and attached to this card; init reaches binding.container, so
     * inflation happens during construction.
     */
    private val binding by lazy { LayoutRankingProgramItemBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true) }

    private val titleText get() = binding.titleText
    private val rentalBadge get() = binding.imageBadge
    private val ppvBadge get() = binding.freeIcon
    private val liveBadge get() = binding.liveBadge
    /**
     * Writing true while the container has focus starts the blink; the card itself only ever
     * writes false.
     */
    var playerStart = MutableLiveData(false)
    /**
     * Needs both a true flag and a visible live badge; a true flag without the badge still ends in
     * stopBlink.
     */
    private val blinkObserver = Observer<Boolean> { isShow ->
        if (isShow && isLiveShown()) {
            startBlink()
        } else {
            stopBlink()
        }
    }
    private val playButton get() = binding.progressIcon
    private val newIcon get() = binding.newBadge
    private val episodeIcon get() = binding.watchedIcon
    private val rankView get() = binding.rankText
    /**
     * Stored in the thumbnail through ViewUtils, not in a field of this class.
     */
    var imageUri: Uri?
        get() = ViewUtils.getImageUri(mainImage)
        set(value) {
            ViewUtils.setImageUri(mainImage, value)
        }
    private val mainImage get() = binding.thumbnail

    init {
        this.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        FodApplication.AppState.screenSaverTimer.screenSaverTimerReset()
        this.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                ViewUtils.requestFocus(binding.container)
            }
        }
        FodApplication.AppState.screenSaverTimer.screenSaverTimerReset()
        binding.container.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                ViewUtils.animateScale(v, 1.0f, 1.0f, 1.182f, 1.182f, 150)
                // The rank text, when showing, gets the container's scale arguments and 6dp
                // elevation, one above the container's 5dp, so it is drawn over the enlarged card;
                // at density 2.0 that is 12px against 10px.
                if (binding.rankText.visibility == VISIBLE) {
                    ViewUtils.animateScale(
                        binding.rankText,
                        1.0f,
                        1.0f,
                        1.182f,
                        1.182f,
                        150
                    )
                    binding.rankText.elevation =
                        6 * context.resources.displayMetrics.density
                }
                v.elevation = 5 * context.resources.displayMetrics.density
                this.elevation = 5 * context.resources.displayMetrics.density
                // The MutableLiveData already holds a value, so registering calls the observer at
                // once, and a flag left true starts the blink immediately.
                playerStart.observeForever(blinkObserver)
            } else {
                ViewUtils.animateScale(v, 1.182f, 1.182f, 1.0f, 1.0f, 150)
                if (binding.rankText.visibility == VISIBLE) {
                    ViewUtils.animateScale(
                        binding.rankText,
                        1.182f,
                        1.182f,
                        1.0f,
                        1.0f,
                        150
                    )
                    binding.rankText.elevation =
                        0 * context.resources.displayMetrics.density
                }
                v.elevation = 0f
                this.elevation = 0f
                // The value is set to false, the blink observer is removed and the blink is
                // stopped.
                playerStart.value = false
                playerStart.removeObserver(blinkObserver)
                stopBlink()
            }
        }
        // Clicks are taken by the inner container, so performClick forwards them to any listener
        // set on the card itself.
        binding.container.setOnClickListener {
            performClick()
        }
    }

    fun isLiveShown(): Boolean {
        return liveBadge.visibility == View.VISIBLE
    }

    private fun startBlink() {
        // Fades the badge in over 750 ms and back out, repeating endlessly after a 30 ms delay,
        // one pulse every 1.5 s, until stopBlink clears it.
        val startAnimation = AlphaAnimation(0.0f, 1.0f)
        startAnimation.duration = 750
        startAnimation.startOffset = 30
        startAnimation.repeatMode = Animation.REVERSE
        startAnimation.repeatCount = Animation.INFINITE
        binding.liveBadge.startAnimation(startAnimation)
    }

    private fun stopBlink() {
        binding.liveBadge.clearAnimation()
    }

    var progress: Int?
        get() = binding.progressBar.progress
        set(value) {
            // Null hides the bar and keeps its last value; values above 100 are clamped, so 130
            // shows as 100, and the getter returns the bar's value even while hidden.
            if (value != null) binding.progressBar.progress = value.coerceAtMost(100)
            binding.progressBar.visibility = if (value != null) VISIBLE else GONE
        }

    var rankingNo: String
        get() = binding.rankText.text.toString()
        set(value) {
            binding.rankText.text = value
        }

    fun getTitleText(): CharSequence? = titleText.text

    var visibleTitle: Boolean         //Titleが表示されてるかどうか
        get() = binding.titleText.visibility == VISIBLE
        set(value) {
            binding.titleText.visibility = if (value) VISIBLE else GONE
            val lp = binding.contentFrame.layoutParams
            // Whatever the flag, the content frame gets a fixed 137dp height, e.g. 274px at
            // density 2.0.
            lp.height = (137 * context.resources.displayMetrics.density).toInt()
            binding.contentFrame.layoutParams = lp
        }
    fun setRental(isVisible: Boolean) {
        rentalBadge.visibility = if (isVisible) VISIBLE else GONE
    }
    fun setPpv(isVisible: Boolean) {
        ppvBadge.visibility = if (isVisible) VISIBLE else GONE
    }
    fun setLive(isVisible: Boolean) {
        liveBadge.visibility = if (isVisible) VISIBLE else GONE
    }
    fun setNewLineup(isVisible: Boolean) {
        newIcon.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setAddEpisode(isVisible: Boolean) {
        episodeIcon.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setPlayButtonDisplayed(isVisible: Boolean) {
        playButton.visibility = if (isVisible) VISIBLE else GONE
    }
    fun getRankingVisible(): Boolean = rankView.visibility == VISIBLE
    fun setRankingVisible(isVisible: Boolean) {
        rankView.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setTitleText(title: CharSequence?) {
        titleText.text = title
    }
}
