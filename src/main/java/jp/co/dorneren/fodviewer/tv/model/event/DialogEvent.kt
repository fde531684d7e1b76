/*
 * Positive or negative dialog answers; unlike the sibling event families, this is not an Event
 * subclass.
 */
package jp.co.dorneren.fodviewer.tv.model.event

sealed class DialogEvent {
    object PositiveAction : DialogEvent()
    object NegativeAction : DialogEvent()
}
