/*
 * Exposes the search condition fetch as a cold flow that emits one result, passed through
 * wrapAppError, each time it is collected.
 */
package search.keyword

import androidx.lifecycle.ViewModel
import app.search.SearchConditionFetcher
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.search.SearchConditionResponse

/**
 * キーワード入力画面ジャンルリスト選択時のViewModel
 *
 * @property repository ジャンルリスト取得Repository
 * @property loadResults ジャンルリスト取得データ
 */
internal class GenresViewModel : ViewModel() {
    private val repository: SearchConditionFetcher = SearchConditionFetcher()

    /**
     * Because this is a getter, each read builds a new flow, and each collection calls the fetcher
     * again instead of sharing a result.
     */
    val loadResults: Flow<ApiResult<SearchConditionResponse>>
        get() = flow {
            emit(repository.fetchSearchCondition().wrapAppError())
        }
}
