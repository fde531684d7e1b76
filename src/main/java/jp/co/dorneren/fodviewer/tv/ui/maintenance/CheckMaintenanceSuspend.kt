/*
 * Forwards to the activity's view model maintenance check, suspending until that check finishes
 * collecting.
 */
package jp.co.dorneren.fodviewer.tv.ui.maintenance

/**
 * メンテナンスチェック用のラッパー
 * メンテナンス終了であれば結果を返して画面を閉じる
 * メンテナンスが継続中であればメンテナンス画面を表示
 */
suspend fun MaintenanceActivity.checkMaintenanceSuspend() {
    viewModel.checkMaintenance()
}
