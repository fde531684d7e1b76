package jp.co.dorneren.fodviewer.tv.model.event

/**
 * Root type for screen events. DialogEvent stands outside this hierarchy.
 */
sealed class Event {
    object Idle : Event()
}
