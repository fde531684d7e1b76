/*
 * Base type for the sealed event families, with Idle as a payload-free instance.
 */
package jp.co.dorneren.fodviewer.tv.model.event

abstract class Event {
    object Idle : Event()
}
