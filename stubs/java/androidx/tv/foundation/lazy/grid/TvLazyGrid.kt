// Stand-in for androidx.tv:tv-foundation (androidx.tv.foundation.lazy.grid), which no registry
// serves here. Only the members the app calls; they hand on to Compose foundation's lazy grid.
package androidx.tv.foundation.lazy.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

typealias TvLazyGridScope = LazyGridScope

typealias TvLazyGridState = LazyGridState

/** How the columns of a grid are sized. */
interface TvGridCells {
    /** [count] columns of equal width. */
    class Fixed(private val count: Int) : TvGridCells {
        internal fun toGridCells(): GridCells = GridCells.Fixed(count)
    }
}

/** An item that spans [currentLineSpan] cells of its line. */
fun TvGridItemSpan(currentLineSpan: Int): GridItemSpan = GridItemSpan(currentLineSpan)

@Composable
fun rememberTvLazyGridState(): TvLazyGridState = rememberLazyGridState()

@Composable
fun TvLazyVerticalGrid(
    columns: TvGridCells,
    modifier: Modifier = Modifier,
    state: TvLazyGridState = rememberTvLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    userScrollEnabled: Boolean = true,
    content: TvLazyGridScope.() -> Unit
) {
    LazyVerticalGrid(
        columns = (columns as TvGridCells.Fixed).toGridCells(),
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
        userScrollEnabled = userScrollEnabled,
        content = content
    )
}
