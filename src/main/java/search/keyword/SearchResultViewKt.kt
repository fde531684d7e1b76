/*
 * Renders keyword search results as one fixed-column TV grid: a cast section with a single
 * non-scrolling row, followed by a section of paged program cards. SearchResultView reports
 * loading and emptiness to its caller and builds the grid. It then calls welreLorResultView and
 * programSearchResultView to add grid items. One FocusRequester-bearing modifier is passed to both
 * sections, so the first card of the topmost section can be focused after a load.
 */
package search.keyword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridScope
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import androidx.tv.foundation.lazy.list.TvLazyRow
import app.compose.castCardItem
import app.compose.conditionalModifier
import app.compose.programCardItem
import app.compose.sectionHeader
import app.compose.seeAllCard
import app.ids.Dimens
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import kotlin.math.floor

@Composable
public fun SearchResultView(
  columns: Int,
  isLoading: Boolean,
  showCastSeeAll: Boolean,
  casts: List<CastCellItem>,
  programs: LazyPagingItems<ProgramCellItem>,
  onEmptyChanged: (Boolean) -> Unit = {},
  onLoadingChanged: (Boolean) -> Unit = {},
  onCastClick: (castId: CastId, nthLine: Int) -> Unit,
  onCastSeeAll: () -> Unit,
  onProgramClick: (programId: ProgramId, nthLine: Int) -> Unit,
  onSeeAll: () -> Unit,
) {
  // Re-runs whenever the paging load state changes. It reports loading when either the initial
  // refresh or a page append is in progress.
  LaunchedEffect(programs.loadState) {
    onLoadingChanged(programs.loadState.refresh is LoadState.Loading || programs.loadState.append is LoadState.Loading)
  }

  // Runs after every successful recomposition, so the caller always sees the current emptiness.
  // Results count as empty only when there are no casts and no loaded program items.
  SideEffect {
    onEmptyChanged(casts.isEmpty() && programs.itemCount == 0)
  }

  val gridState = rememberTvLazyGridState()
  val focusRequester = remember { FocusRequester() }
  // Shared by both sections; only one card ends up carrying it, so requestFocus has a single
  // target.
  val modifier = Modifier.focusRequester(focusRequester)
  val spacingHorizontal = Arrangement.spacedBy(dimensionResource(Dimens.gridSpacing))
  val spacingVertical = Arrangement.spacedBy(dimensionResource(Dimens.gridSpacing))

  TvLazyVerticalGrid(
    columns = TvGridCells.Fixed(columns),
    state = gridState,
    verticalArrangement = spacingVertical,
    horizontalArrangement = spacingHorizontal,
  ) {
    // The cast section comes first; when it is absent, the program section takes over the
    // first-card focus role.
    if (casts.isNotEmpty()) {
      welreLorResultView(modifier, showCastSeeAll, casts, onCastClick, onCastSeeAll, onSeeAll)
    }

    if (programs.itemCount > 0) {
      programSearchResultView(modifier, programs, onProgramClick, casts.isEmpty(), onSeeAll)
    }
  }

  // Both branches reset the scroll to the top. Focus is requested only when there is something to
  // focus.
  LaunchedEffect(isLoading) {
    if (!isLoading) {
      gridState.scrollToItem(0, 0)
    } else {
      if (casts.isNotEmpty() || programs.itemCount > 0) {
        gridState.scrollToItem(0, 0)
        focusRequester.requestFocus()
      }
    }
  }
}

public fun TvLazyGridScope.welreLorResultView(
  modifier: Modifier,
  showSeeAll: Boolean,
  casts: List<CastCellItem>,
  onCastClick: (castId: CastId, nthLine: Int) -> Unit,
  onCastSeeAll: () -> Unit,
  onSeeAll: () -> Unit,
) {
  sectionHeader(
    "人物",
    Modifier
      .padding(start = 20.dp)
      .offset(y = 8.dp)
  )
  // Spans every column so the cast row occupies a full grid line of its own.
  item(span = { TvGridItemSpan(maxLineSpan) }) {
    BoxWithConstraints(
      modifier = Modifier
        .padding(bottom = 32.dp)
        .padding(horizontal = 20.dp, vertical = 8.dp)
        .fillMaxWidth()
    ) {

      val itemWidth = 65.dp
      val space = 18
      val itemWidthWithSpace = itemWidth + space.dp

      // number of cast cards that fit into one row
      val maxCount = floor(maxWidth / itemWidthWithSpace).toInt()

      // For example, if maxWidth is 900 dp, the floor of 900 / 83 is 10 slots. With 12 casts the
      // row overflows and shows only 10. The maxWidth value is measured inside the 20 dp
      // horizontal padding.
      val isOverFlow = casts.size > maxCount

      val newCasts = casts.take(maxCount)

      TvLazyRow(
        horizontalArrangement = Arrangement.spacedBy(space.dp),
        userScrollEnabled = false,
      ) {
        // Keys by castId, so duplicate cast ids in the list would break the row's key uniqueness.
        items(
          count = newCasts.size,
          key = { newCasts[it].castId },
        ) { index ->
          val minWidthForSeeAll = (if (BuildConfigUtil.isPopInAladdin()) 950 else 650).dp
          // the last slot turns into a see-all card when not every cast fits
          if (isOverFlow && index == newCasts.lastIndex && showSeeAll && maxWidth > minWidthForSeeAll) {
            // Takes the place of the last fitting cast, so that cast is not shown. The width
            // threshold is 950 dp or 650 dp, depending on the build flag.
            seeAllCard(65.dp, onCastSeeAll, onSeeAll)
          } else {
            val cast = newCasts[index]
            // The predicate is true only for the first cast, which receives the shared focus
            // modifier.
            castCardItem(
              Modifier.conditionalModifier(modifier, remember(index) { { index == 0 } }),
              cast,
              onClick = { onCastClick(cast.castId, index) },
              onBack = onSeeAll,
            )
          }
        }
      }
    }
  }
}

public fun TvLazyGridScope.programSearchResultView(
  modifier: Modifier,
  programs: LazyPagingItems<ProgramCellItem>,
  onProgramClick: (programId: ProgramId, nthLine: Int) -> Unit,
  isCastEmpty: Boolean,
  onSeeAll: () -> Unit,
) {
  sectionHeader(
    "作品",
    Modifier
      .padding(start = 20.dp)
      .offset(y = 8.dp)
  )

  // Reading programs[index] inside the item lets the paging library load further pages as the grid
  // scrolls.
  items(
    count = programs.itemCount,
    key = programs.itemKey(ProgramCellItem::programId),
  ) { index ->
    val item = programs[index]
    // Null placeholders for items that are not loaded yet render nothing.
    item?.let {
      // Carries the focus modifier only for the first program, and only when no cast section
      // precedes it.
      programCardItem(
        Modifier.conditionalModifier(modifier, remember(isCastEmpty, index) { { isCastEmpty && index == 0 } }),
        it,
        { onProgramClick(it.programId, index) },
        onSeeAll,
      )
    }
  }
}
