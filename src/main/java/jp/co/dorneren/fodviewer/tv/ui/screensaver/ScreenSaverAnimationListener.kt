/*
 * Resumes a suspended coroutine with Unit once an Android animation ends; the start and repeat
 * callbacks do nothing.
 */
package jp.co.dorneren.fodviewer.tv.ui.screensaver

import android.view.animation.Animation
import kotlin.coroutines.Continuation

/**
 * Bridges an Android `Animation` listener callback into a coroutine continuation.
 */
class ScreenSaverAnimationListener(private val continuation: Continuation<Unit>) :
    Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        // A continuation may be resumed only once, so each listener serves a single animation end.
        continuation.resumeWith(kotlin.Result.Companion.success(Unit))
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
