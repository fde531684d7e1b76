/*
 * Plays one screen-saver card's entrance by grouping the given in and out animations with a
 * 14-second sideways drift whose direction flips on every call through the activity's rightward
 * flag. If the view is tagged with a ProgramId, that id becomes the activity's current program,
 * the matching item's title and description fill the bindings, and focus moves to the action
 * button before the set is played.
 */
package jp.co.dorneren.fodviewer.tv.ui.screensaver

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

/**
 * Builds the card's animation set with an alternating slide, shows the item whose
 * [ProgramId] the view carries, and plays the set on the view.
 */
class ScreenSaverEnterAnimation(
    private val inAnimation: Animation,
    private val outAnimation: Animation,
    private val activity: ScreenSaverActivity,
    private val view: View
) {
    suspend fun run() {
        // Passing true makes every child animation use the set's own interpolator.
        val set = AnimationSet(true)
        set.addAnimation(inAnimation)
        set.addAnimation(outAnimation)
        // RELATIVE_TO_SELF fractions scale by the view's own width, so for a 1000-pixel-wide card
        // -0.06f means a 60-pixel shift.
        if (activity.rightward) {
            val so = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.06f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
            )
            so.duration = 14000
            set.addAnimation(so)
            activity.rightward = false
        } else {
            val so = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -0.06f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
            )
            so.duration = 14000
            set.addAnimation(so)
            activity.rightward = true
        }
        // Untagged views are still animated, but get no text, visibility or focus change.
        if (view.tag is ProgramId) {
            val programId = view.tag as ProgramId
            activity.currentProgramId = programId
            val item = activity.findScreenSaverItem(activity.currentProgramId)
            val inner = AnimationSet(true)
            inner.addAnimation(inAnimation)
            inner.addAnimation(outAnimation)
            if (item != null) {
                activity.showTitle(item.title)
                activity.binding.descriptionText.setText(item.description)
                activity.binding.titleText.setText(item.title)
                view.visibility = View.VISIBLE
            }
            activity.binding.actionButton.requestFocus()
        }
        activity.playAnimation(view, set)
    }
}
