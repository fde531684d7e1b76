/*
 * CMS API outcomes as events; only the error case carries data, namely its message string.
 */
package jp.co.dorneren.fodviewer.tv.model.event

sealed class CMSPostEvent: Event() {
    object CmsApiRetryEvent: CMSPostEvent()

    class CmsErrorEvent(
        val errorString: String
    ): CMSPostEvent()

    object CmsApiSuccessEvent: CMSPostEvent()
}
