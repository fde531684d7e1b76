/*
 * Lists every cast member matching a search keyword in a fixed ten-column TV grid. onCreate copies
 * the keyword from the extras into CastListViewModel.searchKeyword, which drives the paged
 * welreLorResult. The Compose content collects that result as lazy paging items. A refresh that
 * fails with an AppError opens an error dialog. Tapping a card logs the click and opens
 * CastDetailActivity with that castId, and back finishes the activity.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import app.compose.castCardItem
import app.compose.sectionHeader
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import splitties.bundle.BundleSpec
import splitties.bundle.bundle
import splitties.bundle.putExtras
import splitties.bundle.withExtras
import ui2.showApiErrorDialogWithoutSecondary

private const val CAST_LIST_DETAIL_STATUS_ERROR_TAG = "cast_list_detail_status_error_tag"
/**
 * Dialog tag for the search error dialog shown on refresh failure.
 */
private const val CAST_LIST_ERROR_TAG = "cast_list_error_tag"

/**
 * 人物の一覧（activity_cast_list）: 検索結果の人物の「すべて見る」から、キーワードに当たる出演者をすべて並べる。
 * 選んだ人物は出演者詳細（CastDetailActivity）で開く。
 */
class CastListActivity : FragmentActivity() {

    object ExtrasSpec : BundleSpec() {
        var keyword: String by bundle()
    }

    private val viewModel: CastListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cast_list)
        // Set before setContent, so the grid's first collection already sees this keyword and not
        // the initial empty string.
        viewModel.searchKeyword.value = withExtras(ExtrasSpec) { keyword }
        findViewById<ComposeView>(R.id.cast_list_compose).setContent {
            val casts = viewModel.welreLorResult.collectAsLazyPagingItems()
            // Keyed on the refresh state, so the effect runs again each time that state changes.
            // Any state that is not an Error carrying an AppError returns without a dialog.
            LaunchedEffect(casts.loadState.refresh) {
                val error = (casts.loadState.refresh as? LoadState.Error)?.error as? AppError ?: return@LaunchedEffect
                showApiErrorDialogWithoutSecondary(apiErrorType = ApiErrorType.SEARCH_CAST, appError = error, dialogTag = CAST_LIST_ERROR_TAG)
            }
            // Ten fixed columns: for example, 25 casts fill two full rows and five cells of a
            // third, after the header.
            TvLazyVerticalGrid(
                columns = TvGridCells.Fixed(10),
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp),
                horizontalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                // The header comes before the cast items.
                sectionHeader("人物")
                // Keys must be unique in a lazy grid, so each castId may appear only once among
                // the loaded items.
                items(count = casts.itemCount, key = casts.itemKey(CastCellItem::castId)) { index ->
                    casts[index]?.let { cast ->
                        castCardItem(item = cast, onClick = {
                            viewModel.logCastResultClick(cast.castId, index)
                            startActivity(Intent(this@CastListActivity, CastDetailActivity::class.java).apply {
                                putExtras(CastDetailActivity.ExtrasSpec) { castId = cast.castId }
                            })
                        }, onBack = ::finish)
                    }
                }
            }
        }
    }
}
