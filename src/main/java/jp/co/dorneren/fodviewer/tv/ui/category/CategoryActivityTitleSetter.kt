/*
 * Puts str into the title view, and a null str leaves the title empty.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

class CategoryActivityTitleSetter(private val activity: CategoryActivity) :
    Function1<String?, Unit> {
    override fun invoke(str: String?) {
        activity.getBinding().titleText.text = str
    }
}
