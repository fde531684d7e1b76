/*
 * Adds a bold title row to a lazy grid that takes up the whole width of the row.
 */
package app.compose

import androidx.compose.foundation.focusable
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ids.R

fun LazyGridScope.sectionHeader(
    title: String,
    modifier: Modifier = Modifier
) {
    // The header spans the whole row of the grid
    item(span = { GridItemSpan(maxLineSpan) }) {
        Text(
            text = title,
            modifier = modifier.focusable(false),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            color = colorResource(R.color.section_header_title)
        )
    }
}
