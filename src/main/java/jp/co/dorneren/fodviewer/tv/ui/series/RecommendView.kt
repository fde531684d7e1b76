/*
 * Shows recommended items for TV, inflating its layout into itself and feeding a grid through one
 * adapter. showList and hideList animate a MotionLayout between its end and start states, swapping
 * the arrows for the grid, and the listVisible flag makes repeat calls do nothing. When the
 * transition reaches the end state, focus moves to the first grid item; scrollToTop does the same
 * after scrolling. setItems passes the list to the adapter and sets the images and title from its
 * first item.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner

import app.ids.LayoutIds
import app.ids.ResourceIds

import util.ViewUtils

import jp.co.dorneren.fodviewer.tv.databinding.ViewRecommendBinding
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendItem

import app.pagination.RecommendAdapter

class RecommendView(context: Context, attributeSet: AttributeSet) :
  LinearLayout(context, attributeSet), MotionLayout.TransitionListener {

  /**
   * With attachToParent set to true, the inflated views become children of this LinearLayout.
   */
  private val binding: ViewRecommendBinding =
    DataBindingUtil.inflate<ViewRecommendBinding>(
      LayoutInflater.from(context),
      LayoutIds.view_recommend,
      this,
      true
    )

  /**
   * The context must implement LifecycleOwner, or construction fails with ClassCastException.
   */
  private val adapter: RecommendAdapter = RecommendAdapter(context as LifecycleOwner)

  /**
   * Starts false, so the first showList call runs and the first hideList call does nothing.
   */
  private var listVisible: Boolean = false

  init {
    with(binding) {
      motionLayout.setTransitionListener(this@RecommendView)
      itemGrid.adapter = adapter
    }
  }

  fun showList() {
    if (!listVisible) {
      with(binding) {
        itemGrid.adapter = adapter
        motionLayout.transitionToState(ResourceIds.end)
        leftArrow.isVisible = false
        rightArrow.isVisible = false
        itemGrid.isVisible = true
      }
      listVisible = true
    }
  }

  fun hideList() {
    if (listVisible) {
      with(binding) {
        motionLayout.transitionToState(ResourceIds.start)
        leftArrow.isVisible = true
        rightArrow.isVisible = true
        itemGrid.isVisible = false
        motionLayout.transitionToStart()
      }
      listVisible = false
    }
  }

  fun scrollToTop() {
    with(binding) {
      itemGrid.scrollToPosition(0)
      // Focus moves only if position 0 already has a view holder; if it does not, the lookup
      // returns null and nothing is focused.
      itemGrid.findViewHolderForAdapterPosition(0)?.itemView?.let { ViewUtils.requestFocus(it) }
    }
  }

  override fun onTransitionChange(
    motionLayout: MotionLayout?,
    startId: Int,
    endId: Int,
    progress: Float
  ) {
  }

  override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

  override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}

  // Once the list state is reached, move focus to the first item.
  override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
    if (currentId == ResourceIds.end) {
      binding.itemGrid.findViewHolderForAdapterPosition(0)?.itemView?.let { ViewUtils.requestFocus(it) }
    }
  }

  /**
   * newList must hold at least one item, because first() throws NoSuchElementException on an empty
   * list.
   */
  fun setItems(newList: List<RecommendItem>) {
    adapter.setItems(newList)
    newList.first().apply {
      // Shows backgroundImage only when the first item is a rental, and logoImage only when it is
      // PPV.
      binding.backgroundImage.isVisible = isRental
      binding.logoImage.isVisible = isPpv
      binding.setSectionTitle(imageUrl.toString())
    }
  }
}
