/*
 * HomeTab events for tab navigation, focus moves between the tabs, content and genre, the back
 * key, the profile, notice state and questionnaire sync. Only NavigateTabEvent and NoticeState
 * carry data. NavigateTabEvent defaults to no search keyword and no focus move, so only its target
 * is required.
 */
package jp.co.dorneren.fodviewer.tv.model.event

import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab

/**
 * HomeTab個別イベント
 */
sealed class HomeTabEvent : Event() {
    /**
     * タブ遷移イベント
     * @property target
     * @property searchKeyword
     * @property isFocusMove
     */
    class NavigateTabEvent(
        val target: HomeTab,
        val searchKeyword: String? = null,
        val isFocusMove : Boolean = false
    ) : HomeTabEvent()

    object NavigateTabClose: HomeTabEvent()

    object NavigateFocusToTab : HomeTabEvent()

    object NavigateFocusToContent : HomeTabEvent()

    //Profileアクション
    object ShowProfile : HomeTabEvent()

    //タブfocus移動
    object MoveTopFocus: HomeTabEvent()

    object NavigateBackKey: HomeTabEvent()

    //通知更新
    class NoticeState(
        val noticeState: Boolean
    ) : HomeTabEvent()

    object SyncQuestionnaire: HomeTabEvent()

    object NavigateFocusToGenre : HomeTabEvent()
}
