/*
 * Turns Compose layout constraints or a Glide request's override size into a PixelSize, returning
 * null unless both width and height pass isValidDimension.
 */
package app.drawable

import androidx.compose.ui.unit.Constraints
import app.size.PixelSize
import app.size.isValidDimension
import com.bumptech.glide.RequestBuilder

public fun Constraints.constraintsToSize(): PixelSize? {
    // An axis counts only when hasFixedWidth or hasFixedHeight holds (min equals max); otherwise
    // Int.MIN_VALUE is handed to isValidDimension in its place.
    val width = if (hasFixedWidth) maxWidth else Int.MIN_VALUE
    val height = if (hasFixedHeight) maxHeight else Int.MIN_VALUE

    return if (width.isValidDimension() && height.isValidDimension()) {
        PixelSize(
            width = width,
            height = height
        )
    } else {
        null
    }
}

public val RequestBuilder<*>.isSpecified: Boolean get() {
    return overrideWidth.isValidDimension() && overrideHeight.isValidDimension()
}

public fun RequestBuilder<*>.toSize(): PixelSize? {
    return if (isSpecified) {
        PixelSize(
            width = overrideWidth,
            height = overrideHeight
        )
    } else {
        null
    }
}
