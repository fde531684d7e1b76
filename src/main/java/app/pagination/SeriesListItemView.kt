/*
 * Renders one entry of a series detail list as a leanback card and sends its focus, click and key
 * events back to SeriesDetailActivity. bind empties the card's root and inflates a layout chosen
 * by the item's type: a cast layout for CastItem, a title layout with pay-per-view badge rules for
 * EpisodeItem, and a plain title layout otherwise. The view each branch returns is what the focus
 * listener scales and raises. Every bind replaces the listeners, and they capture that bind's
 * position and item, so a recycled card must be bound again for its new slot.
 */
package app.pagination

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.leanback.widget.BaseCardView
import app.ids.loadImageNoTransition
import jp.co.dorneren.fodviewer.tv.databinding.LayoutSeriesCastItemBinding
import jp.co.dorneren.fodviewer.tv.databinding.ViewSeriesListItemBinding
import jp.co.dorneren.fodviewer.tv.databinding.ViewSeriesTitleBinding
import jp.co.dorneren.fodviewer.tv.model.episode.PpvStatus
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity

class SeriesListItemView(
    val activity: SeriesDetailActivity,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = androidx.leanback.R.attr.baseCardViewStyle,
) : BaseCardView(activity, attributeSet, defStyleAttr) {

    init {
        setBackgroundColor(android.graphics.Color.TRANSPARENT)
    }

    /**
     * Inflated on first access and attached to this card; its root is the container that bind
     * empties and refills.
     */
    private val binding by lazy {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        ViewSeriesListItemBinding.inflate(inflater, this, true)
    }

    fun bind(position: Int, item: ContentItem) {
        // Clearing the old content first leaves a single child layout when a reused card is bound
        // again.
        binding.root.removeAllViews()
        // content is the view that the focus animation and elevation act on: the cast image, or
        // the frame of a title layout.
        val content = when (item) {
            is CastItem -> {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val castBinding = LayoutSeriesCastItemBinding
                    .inflate(inflater, binding.root, true)
                // A BOUNDS outline gives the image a rectangular outline, so the elevation set on
                // focus can draw a shadow.
                castBinding.image.outlineProvider = ViewOutlineProvider.BOUNDS
                loadImageNoTransition(castBinding.image, item.imageUrl)
                castBinding.name.text = item.title
                castBinding.image
            }

            is EpisodeItem -> {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val episodeBinding = ViewSeriesTitleBinding
                    .inflate(inflater, binding.root, true)
                episodeBinding.setItem(item)
                // The play icon shows only if the item asks for one and is in neither live state;
                // for example, hasPlayButton with PpvStatus.None shows it, and with PreLive hides
                // it.
                episodeBinding.playIcon.visibility =
                    if (item.hasPlayButton &&
                        item.ppvStatus !in setOf(PpvStatus.PreLive, PpvStatus.PostLive)
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                episodeBinding.captionText.visibility =
                    if (item.ppvStatus == PpvStatus.PreLive) View.VISIBLE else View.GONE
                episodeBinding.rankText.visibility =
                    if (item.ppvStatus == PpvStatus.PostLive) View.VISIBLE else View.GONE
                // Rented items split by live state: the overlay shows with PpvStatus.None, and the
                // progress image shows with any other status.
                episodeBinding.overlayImage.visibility =
                    if (item.isRented && item.ppvStatus == PpvStatus.None) View.VISIBLE else View.GONE
                episodeBinding.progressImage.visibility =
                    if (item.isRented && item.ppvStatus != PpvStatus.None) View.VISIBLE else View.GONE
                // titleNumber needs a rental with no live state that is also purchasable;
                // episodeLabel covers rentals in any live state.
                episodeBinding.titleNumber.visibility =
                    if (item.isRental && item.ppvStatus == PpvStatus.None && item.isPurchasable) View.VISIBLE else View.GONE
                episodeBinding.episodeLabel.visibility =
                    if (item.isRental && item.ppvStatus != PpvStatus.None) View.VISIBLE else View.GONE
                episodeBinding.frame
            }

            else -> {
                // Any other ContentItem gets the title layout with only the play icon toggled; no
                // pay-per-view visibility is worked out here.
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val titleBinding = ViewSeriesTitleBinding
                    .inflate(inflater, binding.root, true)
                titleBinding.playIcon.visibility =
                    if (item.hasPlayButton) View.VISIBLE else View.GONE
                titleBinding.setItem(item)
                titleBinding.frame
            }
        }

        // Gaining focus scales content from 1.0 to 1.2 around its centre, and losing focus
        // reverses it; fillAfter keeps the final scale after the 200 ms animation.
        binding.root.setOnFocusChangeListener { view, hasFocus ->
            val targetScale = if (hasFocus) 1.2f else 1.0f
            val startScale = if (hasFocus) 1.0f else 1.2f

            val anim = ScaleAnimation(
                startScale, targetScale, startScale, targetScale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 200
                fillAfter = true
            }

            // 5dp in pixels, for example 10f at density 2.0; raising both the content and this
            // card lifts the focused card above its neighbours.
            val targetElevation = if (hasFocus) 5f * view.context.resources.displayMetrics.density else 0f
            val parentElevation = if (hasFocus) 5f * view.context.resources.displayMetrics.density else 0f
            
            content.elevation = targetElevation
            elevation = parentElevation
            
            content.startAnimation(anim)

            if (hasFocus) {
                // Only a gain of focus is reported; a loss just shrinks the card back.
                activity.onItemFocused(item)
            }
        }


        binding.root.setOnClickListener {
            activity.onItemClicked(item, position)
        }

        // Apart from the lock, only ACTION_DOWN of the handled keys is consumed; their ACTION_UP
        // and every other key return false and take default handling.
        binding.root.setOnKeyListener { view, keyCode, keyEvent ->
            // Consume every key while the activity blocks key input.
            if (activity.isKeyInputLocked()) return@setOnKeyListener true

            when {
                // LEFT on the first item
                position == 0 && keyEvent.action == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // Consuming the event stops the default focus search from moving left.
                    activity.leaveList()
                    true
                }
                keyEvent.action == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // Returning true after both calls keeps default focus movement from also
                    // acting on DOWN.
                    activity.onDownKey(position)
                    activity.setMovingDown(true)
                    true
                }
                keyEvent.action == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_DPAD_UP -> {
                    // UP is consumed for every item type, but a CastItem triggers no activity
                    // call.
                    when (item) {
                        is EpisodeItem -> activity.onUpKeyOnEpisode(position)
                        is SeriesItem, is SpecialItem -> activity.onUpKey()
                        else -> {}
                    }
                    true
                }
                // BACK leaves the list from the first item
                keyEvent.action == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_BACK -> {
                    // From the first item BACK leaves the list; for example, position 3 calls
                    // onBackKey instead.
                    if (position == 0) {
                        activity.leaveList()
                    } else {
                        activity.onBackKey()
                    }
                    true
                }
                else -> false
            }
        }
    }
}
