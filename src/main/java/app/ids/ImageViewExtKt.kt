/*
 * Loads an image URI or URL into an ImageView with Glide. The helpers differ in target size,
 * placeholder, error drawable and whether a listener posts a completion event on EventBus. A null
 * URI clears the view's pending load and image, except in loadImageWithPlaceholder, which hands
 * null to Glide. Every Glide call sits inside runCatching, so an exception thrown while building
 * or starting the request is dropped without notice. Two small helpers set text with a dash
 * fallback and attach a focus listener.
 */
@file:JvmName("ImageViewExtKt")

package app.ids

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import io.getColorCompat
import io.getDrawableCompat
import jp.co.dorneren.fodviewer.tv.model.event.BillingPostEvent
import jp.co.dorneren.fodviewer.tv.model.event.TopBannerEvent

/**
 * The target size is the view's width and height at call time, which are 0 before layout; the
 * listener posts BillingPostEvent.LoadingFinishEvent on both success and failure.
 */
fun loadImage(view: ImageView, uri: Uri?) {
    runCatching {
        if (uri != null) {
            Glide
                .with(view)
                .apply {
                    load(uri)
                        .listener(createLoadListener(true))
                        .override(view.width, view.height)
                        .placeholder(ColorDrawable(view.context.getColorCompat(R.color.image_background)))
                        .into(view)
                }

        } else {
            Glide
                .with(view)
                .clear(view)
        }
    }
}

fun loadImageUrl(view: ImageView, url: String?) {
    // A null url becomes a null Uri, which clears the view.
    loadImage(view, url?.let { Uri.parse(it) })
}

/**
 * Works like loadImage but has no listener and uses a drawable resource as the placeholder.
 */
fun loadImageNoTransition(view: ImageView, uri: Uri?) {
    runCatching {
        if (uri != null) {
            Glide
                .with(view)
                .apply {
                    load(uri)
                        .override(view.width, view.height)
                        .placeholder(view.context.getDrawableCompat(R.drawable.image_placeholder))
                        .into(view)
                }

        } else {
            Glide
                .with(view)
                .clear(view)
        }
    }
}

/**
 * A null URI is not cleared here; Glide receives it as the model and handles it as a failed load.
 */
fun ImageView.loadImageWithPlaceholder(uri: Uri?) {
    val view = this
    runCatching {
        Glide
            .with(view)
            .load(uri)
            .override(view.width, view.height)
            .error(ColorDrawable(view.context.getColorCompat(R.color.image_background)))
            .placeholder(R.drawable.image_default)
            .into(view)
    }
}

/**
 * The request size is fixed at 3044 by 900 whatever the view's size, and every finished load,
 * successful or not, posts TopBannerEvent.LoadFinishEvent.
 */
fun loadBanner(view: ImageView, uri: Uri?) {
    runCatching {
        if (uri != null) {
            Glide
                .with(view)
                .apply {
                    load(uri)
                        .listener(createBannerListener(false))
                        .override(3044, 900)
                        .placeholder(ColorDrawable(view.context.getColorCompat(R.color.image_background)))
                        .into(view)
                }

        } else {
            Glide
                .with(view)
                .clear(view)
        }
    }
}

fun ImageView.loadImageSimple(uri: Uri?) {
    val view = this
    runCatching {
        if (uri != null) {
            Glide
                .with(view)
                .apply {
                    load(uri)
                        .override(view.width, view.height)
                        .placeholder(ColorDrawable(view.context.getColorCompat(R.color.image_background)))
                        .into(view)
                }

        } else {
            Glide
                .with(view)
                .clear(view)
        }
    }
}

fun ImageView.loadImageSimpleUrl(url: String?) {
    loadImageSimple(url?.let { Uri.parse(it) })
}

// The flag is not read; the event is posted after every load.
private fun createBannerListener(postOnLoad: Boolean): RequestListener<Drawable> {
    return object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: com.bumptech.glide.request.target.Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            EventBus.post(TopBannerEvent.LoadFinishEvent)
            // Returning false lets Glide carry on with its own handling of the target, in both
            // callbacks.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: com.bumptech.glide.request.target.Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            EventBus.post(TopBannerEvent.LoadFinishEvent)
            return false
        }
    }
}

/**
 * Posts BillingPostEvent.LoadingFinishEvent on success and failure only when postOnLoad is true;
 * in this file only loadImage calls it, passing true.
 */
private fun createLoadListener(postOnLoad: Boolean): RequestListener<Drawable> {
    return object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: com.bumptech.glide.request.target.Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            if (postOnLoad) {
                EventBus.post(BillingPostEvent.LoadingFinishEvent)
            }
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: com.bumptech.glide.request.target.Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            if (postOnLoad) {
                EventBus.post(BillingPostEvent.LoadingFinishEvent)
            }
            return false
        }
    }
}

/**
 * Passes true where loadBanner passes false, but the banner listener ignores its flag, so both
 * behave the same.
 */
fun loadTopBanner(view: ImageView, uri: Uri?) {
    runCatching {
        if (uri != null) {
            Glide
                .with(view)
                .apply {
                    load(uri)
                        .listener(createBannerListener(true))
                        .override(3044, 900)
                        .placeholder(ColorDrawable(view.context.getColorCompat(R.color.image_background)))
                        .into(view)
                }

        } else {
            Glide
                .with(view)
                .clear(view)
        }
    }
}

fun setTextOrDash(view: TextView, text: String?) {
    // Null, empty or whitespace-only text shows as a single dash; for example "  " becomes "-".
    view.text = if (text.isNullOrBlank()) "-" else text
}

fun setFocusListener(view: View, listener: View.OnFocusChangeListener?) {
    // Passing null removes any existing focus listener.
    view.onFocusChangeListener = listener
}

/**
 * Loads with no placeholder, error drawable or listener, at the view's current size.
 */
fun ImageView.loadImagePlain(uri: Uri?) {
    val view = this
    runCatching {
        if (uri != null) {
            Glide
                .with(view)
                .load(uri)
                .override(view.width, view.height)
                .into(view)
        } else {
            Glide
                .with(view)
                .clear(view)
        }
    }
}
