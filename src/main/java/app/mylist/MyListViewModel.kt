/*
 * Wraps an AuthRepository built from the application context. observeSecurityCheck receives false
 * for observing and true for refreshing.
 */
package app.mylist

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.core.AuthRepository

class MyListViewModel(application: Application) : AndroidViewModel(application) {
    private val repo = AuthRepository(application.applicationContext)
    fun observeUserStatus() = repo.observeSecurityCheck(false)

    suspend fun fetchUserStatus(): Boolean {
        return repo.fetchMembershipNumber()
    }

    /**
     * The value returned by observeSecurityCheck is discarded here.
     */
    fun refreshUserStatus() {
        repo.observeSecurityCheck(true)
    }
}
