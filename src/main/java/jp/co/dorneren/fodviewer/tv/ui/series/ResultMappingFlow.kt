/*
 * Wraps a flow of ApiResult values and, on collection, re-emits what getOrNull returns for each
 * result through ResultValueCollector.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 依存: ResultValueCollector, Flow<ApiResult>
class ResultMappingFlow(
    private val flow: Flow<ApiResult<Any?>>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ResultValueCollector(collector))
    }
}
