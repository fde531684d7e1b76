package app.grid

/** A form screen's presenter: where focus starts and what the keyboard's action key does. */
interface SurveyScreenHandler {
    fun setFocus()
    fun setKeyBoardAction()
}
