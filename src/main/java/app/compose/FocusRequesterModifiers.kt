package app.compose

import androidx.compose.ui.Modifier

/**
 * FocusRequester の適用対象を明確化するためのラッパー
 * The parent modifier goes on the container and the child modifier on its default first target.
 */
data class FocusRequesterModifiers(val parentModifier: Modifier, val childModifier: Modifier)
