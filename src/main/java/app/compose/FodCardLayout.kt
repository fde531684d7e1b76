/*
 * Lays out a card as an image card with a centered title below it, and sends the back key to
 * onBack. The caller's interactionSource is handed to imageCard, so the card's focus and press
 * events go through a source the caller can also watch. The title is drawn with the given content
 * color and the titleSmall text style.
 */
package app.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.zIndex
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.ProvideTextStyle

@Composable
fun FodCardLayout(
    imageCard: @Composable (MutableInteractionSource) -> Unit,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    contentColor: Color = Color.Unspecified,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onBack: () -> Unit
) {
    // 戻る操作の有効状態
    val canFocus by remember { mutableStateOf(true) }

    // The outer Column applies the caller's modifier and stacks the image box above the title
    // column.
    Column(modifier = modifier) {
        Box(contentAlignment = Alignment.Center) {
            imageCard(interactionSource)
        }
        // タイトルは画像カードの背面に描画する
        Column(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .zIndex(-1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With the default Color.Unspecified, the title text falls back to the color the theme
            // resolves for it.
            CompositionLocalProvider(LocalContentColor provides contentColor) {
                ProvideTextStyle(MaterialTheme.typography.titleSmall) {
                    title()
                }
            }
        }

        // canFocus starts true and nothing in this function changes it, so while this card is
        // composed every back press calls onBack.
        BackHandler(enabled = canFocus) {
            onBack()
        }
    }
}
