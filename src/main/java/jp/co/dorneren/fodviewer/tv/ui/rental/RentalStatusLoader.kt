/*
 * Suspend callback that awaits the profile view model's loadInitialProfiles for the rental
 * activity.
 */
package jp.co.dorneren.fodviewer.tv.ui.rental

import kotlinx.coroutines.CoroutineScope

internal class RentalStatusLoader(private val activity: RentalActivity) : suspend (CoroutineScope) -> Unit {

    public override suspend fun invoke(scope: CoroutineScope) {
        RentalActivity.profileViewModel(activity).loadInitialProfiles()
    }
}
