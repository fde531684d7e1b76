/*
 * Dialog button events; the one case carries an optional dialog tag, null by default.
 */
package jp.co.dorneren.fodviewer.tv.model.event

sealed class DialogButtonEvent: Event() {

    /**
     * 継続視聴意思確認ダイアログイベント
     * @property dialogTag
     */
    class OverviewDialogActionEvent(
        val dialogTag: String? = null
    ) : DialogButtonEvent()
}
