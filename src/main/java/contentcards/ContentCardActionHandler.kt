package contentcards

import android.content.Context
import com.braze.ui.actions.IAction
import com.braze.ui.contentcards.listeners.IContentCardsActionListener

/**
 * コンテンツカードのアクション処理をカスタマイズするためのハンドラー
 */
object ContentCardActionHandler {
    
    /**
     * コンテンツカードの特定のアクションをカスタム処理
     * @param listener BrazeのIContentCardsActionListener
     * @param card コンテンツカードオブジェクト
     * @param action 実行されるアクション
     * @return true=カスタム処理した場合、false=デフォルト処理
     */
    @JvmStatic
    fun handleCardAction(
        listener: IContentCardsActionListener?,
        context: Context,
        card: com.braze.models.cards.Card,
        action: IAction?
    ): Boolean {
        // 常にデフォルト処理に任せる
        return false
    }
    
    /**
     * カードの非表示処理をカスタマイズ
     */
    @JvmStatic
    fun handleCardDismissal(
        listener: IContentCardsActionListener?,
        context: Context,
        card: com.braze.models.cards.Card
    ) {
        // 何もしない
    }
}
