/*
 * Builds the TV card composables for cast members, programs and a "see all" tile. Each is a
 * focusable tv-material3 card that scales to 1.2x on focus and has no focus border. Cast cards
 * hand an image-card slot and a name-text slot to FodCardLayout. Program and see-all cards build a
 * Card directly and register a BackHandler inside it that calls the caller's onBack. Images load
 * through Glide with a placeholder per card kind, and seeAllCard only forwards to seeAllCardSized
 * with equal sides.
 */
package app.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.CardLayoutDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.Text
import app.ids.ColorIds
import app.ids.DimenIds
import app.ids.DrawableIds
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem

/**
 * The caller's modifier goes on the inner image card, while the fixed 65dp width modifier and
 * onBack go to FodCardLayout; maxLines caps the name label, which is ellipsized beyond that count.
 */
@OptIn(ExperimentalTvMaterial3Api::class, ExperimentalGlideComposeApi::class)
@Composable
fun castCardItem(
    modifier: Modifier = Modifier,
    item: CastCellItem,
    maxLines: Int = 1,
    onClick: () -> Unit,
    onBack: () -> Unit
) {
    FodCardLayout(
        { interactionSource ->
            CardLayoutDefaults.ImageCard(
                onClick = onClick,
                interactionSource = interactionSource,
                modifier = modifier,
                shape = CardDefaults.shape(shape = RoundedCornerShape(3.dp)),
                colors = CardDefaults.colors(containerColor = Color.Transparent),
                scale = CardDefaults.scale(focusedScale = 1.2f),
                border = CardDefaults.border(focusedBorder = Border.None)
            ) {
                // fillMaxWidth plus aspectRatio(1f) makes the photo square at whatever width the
                // card gets, and FillBounds stretches the image to that square instead of cropping
                // it.
                GlideImage(
                    model = item.imageUrl,
                    contentDescription = item.name,
                    modifier = Modifier.fillMaxWidth().aspectRatio(1f),
                    contentScale = ContentScale.FillBounds,
                    loading = placeholder(DrawableIds.placeholder_cast)
                )
            }
        },
        {
            Text(
                text = item.name,
                modifier = Modifier.padding(top = 4.dp),
                color = colorResource(ColorIds.card_text),
                fontSize = dpToSp(10.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines
            )
        },
        Modifier.width(65.dp),
        onBack = onBack
    )
}

@OptIn(ExperimentalTvMaterial3Api::class, ExperimentalGlideComposeApi::class)
@Composable
fun programCardItem(
    modifier: Modifier = Modifier,
    item: ProgramCellItem,
    onClick: () -> Unit,
    onBack: () -> Unit
) {
    // The remembered flag starts true and nothing here changes it, so the back handler below stays
    // enabled for as long as this card is composed.
    val isOpen by remember { mutableStateOf(true) }
    // Padding comes before width and aspect ratio, so the 22dp bottom gap sits outside the 16:9
    // box; a card 160dp wide is 90dp tall.
    Card(
        onClick = onClick,
        modifier = modifier
            .padding(bottom = 22.dp)
            .width(dimensionResource(DimenIds.program_card_size))
            .aspectRatio(16f / 9f),
        shape = CardDefaults.shape(shape = RectangleShape),
        colors = CardDefaults.colors(containerColor = Color.Transparent),
        scale = CardDefaults.scale(focusedScale = 1.2f),
        border = CardDefaults.border(focusedBorder = Border.None)
    ) {
        Box {
            BackHandler(isOpen) { onBack() }
            // ContentScale.Inside only scales an image down, keeping its ratio, so a small image
            // stays centered at its own size.
            GlideImage(
                model = item.imageUrl,
                contentDescription = item.title,
                alignment = Alignment.Center,
                contentScale = ContentScale.Inside,
                loading = placeholder(DrawableIds.placeholder_program)
            )

            // Only rental and PPV programs carry a badge
            val badge = if (item.isRental) {
                // Rental is checked first, so a program flagged as both rental and PPV shows only
                // the rental badge.
                DrawableIds.badge_rental
            } else if (item.isPpv) {
                DrawableIds.badge_ppv
            } else {
                // return@Card leaves the card's content lambda, which works because Box is inline,
                // so a program with neither flag ends after its artwork and no badge Image is
                // composed.
                return@Card
            }
            // requiredSize keeps the badge at 23.6 by 22.8dp even under tighter parent
            // constraints, and TopEnd pins it to the top right corner of the Box.
            Image(
                painter = painterResource(badge),
                contentDescription = null,
                modifier = Modifier
                    .requiredSize(23.6.dp, 22.8.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }
}

@Composable
fun seeAllCard(
    seeAllWidth: Dp,
    onClick: () -> Unit,
    onBack: () -> Unit
) {
    // Passing the width twice gives a square tile; for example, 80dp gives an 80 by 80dp card.
    seeAllCardSized(seeAllWidth, seeAllWidth, onClick, onBack)
}

@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
fun seeAllCardSized(
    width: Dp,
    height: Dp,
    onClick: () -> Unit,
    onBack: () -> Unit
) {
    // This flag also stays true, so back presses reach onBack for as long as this tile is
    // composed.
    val isExpanded by remember { mutableStateOf(true) }
    Card(
        onClick = onClick,
        modifier = Modifier.size(width, height),
        shape = CardDefaults.shape(shape = RoundedCornerShape(3.dp)),
        colors = CardDefaults.colors(containerColor = Color(0xFF24272F)),
        scale = CardDefaults.scale(focusedScale = 1.2f),
        border = CardDefaults.border(focusedBorder = Border.None)
    ) {
        BackHandler(isExpanded) { onBack() }
        // Filling the card and centering the content keeps the two-line label in the middle of the
        // tile at any width and height.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "\u3059\u3079\u3066\n\u898b\u308b",
                color = colorResource(ColorIds.card_text),
                fontSize = dpToSp(10.dp),
                textAlign = TextAlign.Center
            )
        }
    }
}
