/*
 * The non-suspend members return Pager<Int, ProgramItem> objects, while the genre section and the
 * category title are suspend calls that each return one result.
 */
package app.category2

import androidx.paging.Pager
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.category.CategoryListApiResponse
import jp.co.dorneren.fodviewer.tv.model.category.CategorySort
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.ui.category.CategorySortAdapter

/** Pagers and single fetches for the category and genre screens. */
interface CategoryRepository {
    fun getLatestPrograms(): Pager<Int, ProgramItem>

    fun getRankingPrograms(isSrot: Boolean): Pager<Int, ProgramItem>

    /**
     * sortedValue defaults to null, so callers may leave it out; page is the Int page to fetch.
     */
    suspend fun fetchGenreSection(genreId: GenreId, page: Int, sortedValue: String? = null): ApiResult<CategoryListApiResponse>

    fun getSortedCategoryPrograms(sortedValue: String, listener: CategorySortAdapter.Listener?): Pager<Int, ProgramItem>

    fun getCuratedPrograms(): Pager<Int, ProgramItem>

    /**
     * The CategorySortAdapter listener and categoryString may both be null.
     */
    fun getCategoryPrograms(
        categoryId: CategoryId,
        isRecommended: Boolean,
        sort: CategorySort,
        listener: CategorySortAdapter.Listener?,
        categoryString: String?
    ): Pager<Int, ProgramItem>

    fun getSeriesPrograms(): Pager<Int, ProgramItem>

    /**
     * Returns a plain String rather than an ApiResult, so the return type carries no failure.
     */
    suspend fun fetchCategoryTitle(categoryId: CategoryId, isRecommended: Boolean, categoryString: String?): String

    fun getTopicPrograms(): Pager<Int, ProgramItem>
}
