/*
 * Renders the special-detail API result into SpecialDetailActivity. Success binds the response,
 * fills the section list and focuses it, starts a background-image slideshow and shows the first
 * section. Failure shows a single-button error dialog of type SPECIAL. The slideshow is driven by
 * a java.util.Timer thread, but each tick launches on the activity's lifecycleScope, so all view
 * work happens there. A shared IntRef counter picks the next image, and the timer is cancelled
 * when that scope's job completes.
 */
package jp.co.dorneren.fodviewer.tv.ui.special

import android.util.Log
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.ids.loadImageSimple
import ui2.showApiErrorDialogWithoutSecondary
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.special.SpecialDetailApiResponse
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import util.ViewUtils
import java.util.Timer
import java.util.TimerTask

class SpecialDataObserver(
    private val activity: SpecialDetailActivity
) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        // Any open dialog is dismissed for both outcomes, before a new error dialog can be shown.
        activity.dialog?.dismiss()
        when (result) {
            is ApiResult.Success -> {
                // This is an unchecked cast, so a Success carrying any other type throws
                // ClassCastException here.
                val dto = result.value as SpecialDetailApiResponse
                val binding = activity.binding
                binding.setResponse(dto)
                val menuRecyclerView = activity.binding.itemList
                menuRecyclerView.layoutManager = LinearLayoutManager(activity)
                menuRecyclerView.adapter = activity.SectionAdapter(dto.specials)
                ViewUtils.requestFocus(activity.binding.itemList)
                val imageTimer = Timer()
                // Ties the Timer's lifetime to the lifecycle scope, so ticks stop once the scope's
                // job completes.
                activity.lifecycleScope.coroutineContext[Job]?.invokeOnCompletion { imageTimer.cancel() }
                // Shared by the timer task and the animation listener and reduced modulo the image
                // count on each use. With 3 images, successive ticks show indices 0, 1, 2, 0. With
                // an empty image list the modulo throws.
                val index = Ref.IntRef()
                // The first tick fires immediately and later ticks follow every 5000 ms. Each tick
                // is a 400 ms fade-out followed by a 400 ms fade-in.
                imageTimer.schedule(object : TimerTask() {
                    override fun run() {
                        // The Timer calls run on its own background thread. Launching on
                        // lifecycleScope moves the animation and image loading onto the main
                        // thread.
                        activity.lifecycleScope.launch {
                            Log.e(
                                "---",
                                (index.element % dto.backgroundImagesUri.size).toString()
                            )
                            val animationOut = AlphaAnimation(1f, 0f).apply {
                                duration = 400
                                setAnimationListener(object : Animation.AnimationListener {
                                    override fun onAnimationStart(animation: Animation?) {
                                    }

                                    // The next image is swapped in only after the fade-out ends,
                                    // then faded in. The counter advances after that, so the
                                    // following tick picks the next image.
                                    override fun onAnimationEnd(animation: Animation?) {
                                        activity.binding.thumbnailImage.loadImageSimple(
                                            dto.backgroundImagesUri[index.element % dto.backgroundImagesUri.size]
                                        )
                                        val changeInAnimationIn = AlphaAnimation(0f, 1f).apply {
                                            duration = 400
                                        }
                                        activity.binding.thumbnailImage.startAnimation(changeInAnimationIn)
                                        index.element++
                                    }

                                    override fun onAnimationRepeat(animation: Animation?) {
                                    }

                                })
                            }
                            activity.binding.thumbnailImage.startAnimation(animationOut)
                        }
                    }
                }, 0, 5000)
                // Reads index 0 directly, so an empty specials list throws here.
                activity.showSection(dto.specials[0])
            }
            is ApiResult.Failure -> {
                // SpecialEventHandler finishes the activity for dialog actions whose tag equals
                // ApiErrorType.SPECIAL.code.
                activity.showApiErrorDialogWithoutSecondary(
                    "閉じる",
                    ApiErrorType.SPECIAL,
                    appError = result.error as AppError
                )
            }
        }
    }
}
