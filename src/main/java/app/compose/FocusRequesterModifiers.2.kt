package app.compose

import androidx.compose.ui.Modifier

/**
 * The parent modifier goes on the container and the child modifier on its default first target.
 */
internal class FocusRequesterModifiers(
    val parentModifier: Modifier,
    val childModifier: Modifier,
)
