/*
 * A stateless predicate object that reports whether a View is selected; invoke delegates to
 * isViewSelected.
 */
package app.account

import android.view.View

internal object SelectedPredicate : (View) -> Boolean {
    public fun isViewSelected(view: View): Boolean {
        return view.isSelected
    }

    override operator fun invoke(view: View): Boolean {
        return isViewSelected(view)
    }
}
