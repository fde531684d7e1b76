/*
 * Back-press callback for SpecialDetailActivity: with no focused holder the activity finishes;
 * otherwise focus goes back to that holder's item view.
 */
package jp.co.dorneren.fodviewer.tv.ui.special

import androidx.activity.OnBackPressedCallback
import util.ViewUtils

class BackPressedHandler(
    private val activity: SpecialDetailActivity
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        val holder = activity.getFocusedHolder()
        if (holder == null) activity.finish()
        else ViewUtils.requestFocus(holder.itemView)
    }
}
