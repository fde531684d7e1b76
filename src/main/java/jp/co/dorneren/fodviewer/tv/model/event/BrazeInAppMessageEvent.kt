/*
 * Singleton events signalling that an in-app message was shown or closed.
 */
package jp.co.dorneren.fodviewer.tv.model.event

sealed class BrazeInAppMessageEvent: Event() {
    object InAppMessageClose : BrazeInAppMessageEvent()
    object InAppMessageShow : BrazeInAppMessageEvent()
}
