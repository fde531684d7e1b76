/*
 * Suspending block that ignores its scope argument p1 and only asks the profile view model to load
 * the initial profiles.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

import kotlinx.coroutines.CoroutineScope

class CategoryActivityProfileLoader(private val activity: CategoryActivity) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        activity.getProfileViewModel().loadInitialProfiles()
    }
}
