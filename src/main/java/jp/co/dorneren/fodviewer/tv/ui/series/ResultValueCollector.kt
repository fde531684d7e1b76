/*
 * Forwards each incoming ApiResult to the wrapped collector as its getOrNull value, one emit per
 * result, in arrival order.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import kotlinx.coroutines.flow.FlowCollector

// 依存: ApiResult.getOrNull(), FlowCollector<T>
class ResultValueCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<ApiResult<Any?>> {
    override suspend fun emit(result: ApiResult<Any?>) {
        collector.emit(result.getOrNull())
    }
}
