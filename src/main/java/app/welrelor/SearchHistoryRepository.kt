/*
 * Declares a search contract that returns cast results either as one emitted list or as paged
 * data, and program results as paged data narrowed by three nullable filters and four integer
 * options.
 */
package app.welrelor

import androidx.paging.Pager
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import kotlinx.coroutines.flow.Flow

interface SearchHistoryRepository {
    fun searchCasts(inputKeyword: String): Flow<List<CastCellItem>>
    fun pagedCasts(inputKeyword: String): Pager<Int, CastCellItem>
    fun pagedCastsFiltered(
        inputKeyword: String,
        filter1: String?, filter2: String?, filter3: String?,
        option1: Int, option2: Int, option3: Int, option4: Int
    ): Pager<Int, ProgramCellItem>
}
