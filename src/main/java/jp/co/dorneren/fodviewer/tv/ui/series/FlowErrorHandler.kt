/*
 * Accepts a flow collector and an error, and a call to handle always returns normally without
 * rethrowing.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import kotlinx.coroutines.flow.FlowCollector

// 依存: FlowCollector<*>, Throwable
class FlowErrorHandler {
    suspend fun handle(collector: FlowCollector<*>, error: Throwable) {
        // 例外は何もせずに無視する
    }
}
