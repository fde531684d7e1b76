/*
 * Removes the fragment's removableView through removeView, and does nothing when it is null.
 */
package app.account

internal fun removeViewCoroutine(fragment: AccountFragment) {
    fragment.removableView?.let {
        fragment.removeView(it)
    }
}
