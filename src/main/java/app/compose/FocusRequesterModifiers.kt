package app.compose

import androidx.compose.ui.Modifier

/**
 * FocusRequester の適用対象を明確化するためのラッパー
 */
data class FocusRequesterModifiers(val parentModifier: Modifier, val childModifier: Modifier)
