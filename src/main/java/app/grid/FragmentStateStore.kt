/*
 * Keeps Fragment.SavedState snapshots under caller-chosen keys so that a fragment can be recreated
 * later with its earlier state. saveState records a snapshot only for an added fragment, and
 * restoreState applies it only before the fragment is added.
 */
package app.grid

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab

class FragmentStateStore(
    private val fragmentManager: FragmentManager,
){

    private val savedStates = mutableMapOf<String, Fragment.SavedState?>()

    companion object

    /**
     * Fragments with these tags are never saved, so they start without restored state.
     */
    val excludedTags =  listOf(
        "ignored",
        HomeTab.Home.name,
        HomeTab.Account.name,
        HomeTab.Rental.name
    )

     fun saveState(fragment: Fragment, key: String) {
        if (!fragment.isAdded || fragment.tag in excludedTags) return

        savedStates[key] = fragmentManager.saveFragmentInstanceState(fragment)
    }

    fun restoreState(fragment: Fragment, key: String) {
        val savedState = savedStates[key]
        if (savedState != null && !fragment.isAdded) {
            fragment.setInitialSavedState(savedState)
        }
    }
}
