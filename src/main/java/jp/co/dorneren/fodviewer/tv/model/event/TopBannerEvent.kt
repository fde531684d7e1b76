/*
 * A single event marking that the top banner finished loading.
 */
package jp.co.dorneren.fodviewer.tv.model.event

sealed class TopBannerEvent : Event() {
    object LoadFinishEvent : TopBannerEvent()
}
