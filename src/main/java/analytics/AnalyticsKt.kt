/*
 * Lazily creates one FirebaseAnalytics from the app context with double-checked locking; the
 * volatile field lets later calls skip the lock.
 */
package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app

@Volatile private var instance: FirebaseAnalytics? = null

private val lock = Any()

fun Firebase.getAnalytics(): FirebaseAnalytics {
    return instance ?: synchronized(lock) {
        instance ?: FirebaseAnalytics.getInstance(Firebase.app.applicationContext).also {
            instance = it
        }
    }
}
