/*
 * Search filter events share three nullable base fields; the request variants and
 * SearchTabSelectEvent set all three to null.
 */
package jp.co.dorneren.fodviewer.tv.model.event

import search.keyword.SubtitleMode

sealed class SearchSelectEvent(val item: String?, val itemValue: String?, val itemValueType: SubtitleMode?) : Event() {
    class SelectCategory : SearchSelectEvent(null, null, null)
    /**
     * Each Return variant takes a non-null item, value and SubtitleMode, so its base fields are
     * never null.
     */
    class SelectCategoryReturn(item: String, itemValue: String, itemValueType: SubtitleMode) : SearchSelectEvent(item, itemValue, itemValueType)
    class SelectAttributeYear : SearchSelectEvent(null, null, null)
    class SelectAttributeYearReturn(item: String, itemValue: String, itemValueType: SubtitleMode) : SearchSelectEvent(item, itemValue, itemValueType)
    class SelectisDubbed : SearchSelectEvent(null, null, null)
    class SelectisDubbedReturn(item: String, itemValue: String, itemValueType: SubtitleMode) : SearchSelectEvent(item, itemValue, itemValueType)
    object SearchTabSelectEvent : SearchSelectEvent(null, null, null)
}
