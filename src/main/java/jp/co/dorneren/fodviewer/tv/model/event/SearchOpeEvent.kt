/*
 * Each variant passes its keyword to the base class; the voice variant always passes an empty one.
 */
package jp.co.dorneren.fodviewer.tv.model.event

sealed class SearchOpeEvent(val keyword: String) : Event() {
    class InputKeyWord(item: String) : SearchOpeEvent(item)
    class InputVoiceKeyWord : SearchOpeEvent("")
    class outSearch(item: String) : SearchOpeEvent(item)
}
