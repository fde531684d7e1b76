/*
 * Maps the app's current profile to a kids-mode type: no profile gives KM_NONE, a kids profile
 * gives KM_ON, any other profile gives KM_OFF. Before mapping, a missing profile with a request
 * code other than -1 clears that code's stored select time.
 */
package app.core

import app.episode.repository.SuspendSource
import app.episode.repository.UserStatusRepositoryImpl
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.kidsmode.KidsModeType
import kotlinx.coroutines.runBlocking

class KidsModeChecker {

    private val userStatusSource: SuspendSource = UserStatusRepositoryImpl()
    private val profileRepository = ProfileRepository()

    suspend fun getKidsModeType(): KidsModeType {
        with(FodApplication.AppState) {
            if (currentProfile == null && requestCode != -1) {
                profileRepository.clearSelectTime(profileId = requestCode)
            }
        }

        return FodApplication.AppState.currentProfile.run {
            when {
                this == null -> KidsModeType.KM_NONE
                this.isKidsProfile -> KidsModeType.KM_ON
                else -> KidsModeType.KM_OFF
            }
        }
    }

    suspend fun fetchSeries() = userStatusSource.fetchSeries()

    fun isKidsMode(): Boolean {
        // Blocks the calling thread until the suspend check finishes; only KM_ON returns true, so
        // having no profile counts as false.
        return runBlocking { getKidsModeType() } == KidsModeType.KM_ON
    }
}
