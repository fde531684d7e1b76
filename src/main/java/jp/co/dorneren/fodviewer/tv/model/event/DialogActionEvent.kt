package jp.co.dorneren.fodviewer.tv.model.event

/**
 * 規約有効期限ダイアログのイベント
 * @constructor
 *
 * @param dialogTag
 */
sealed class DialogActionEvent(
    open val dialogTag: String? = null
) : Event() {

    /**
     * ユーザーが同意ボタンを押下
     * @property dialogTag
     */
    class DialogAgree(
        dialogTag: String? = null
    ) : DialogActionEvent(dialogTag)

    /**
     * ユーザーが同意しない(アプリ終了)ボタンを押下
     * @property dialogTag
     */
    class DialogRefuse(
        dialogTag: String? = null
    ) : DialogActionEvent(dialogTag)
}
