/*
 * HomeActivity events: an error with its message, plus singletons for moving to the my-list
 * rental, my-list program or account history screens, and for stopping a dialog.
 */
package jp.co.dorneren.fodviewer.tv.model.event

/**
 * HomeActivity個別イベント
 */
sealed class HomeActivityEvent : Event() {
    /**
     * myログイン後にエラー発生
     * @property message
     */
    class ErrorEvent(
        val message: String
    ) : HomeActivityEvent()

    object MoveMyListRental : HomeActivityEvent()
    object MoveMyListProgram : HomeActivityEvent()

    object MoveAccountHistory : HomeActivityEvent()

    object StopDialog : HomeActivityEvent()

}
