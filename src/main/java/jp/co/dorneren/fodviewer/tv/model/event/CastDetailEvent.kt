package jp.co.dorneren.fodviewer.tv.model.event

import jp.co.dorneren.fodviewer.tv.model.error.AppError

/**
 * CastDetail個別イベント
 */
sealed class CastDetailEvent : Event() {
    /**
     * 通信エラーイベント
     * @property appError
     */
    class NetworkErrorEvent(
        val appError: AppError
    ) : CastDetailEvent()
}
