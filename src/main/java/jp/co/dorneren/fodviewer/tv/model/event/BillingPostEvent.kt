/*
 * Billing outcomes posted as Event singletons: API error, loading finished and timer restart.
 */
package jp.co.dorneren.fodviewer.tv.model.event

sealed class BillingPostEvent: Event() {
    object BillingApiErrorEvent : BillingPostEvent()
    object LoadingFinishEvent : BillingPostEvent()
    object TimerRestartEvent : BillingPostEvent()
}
