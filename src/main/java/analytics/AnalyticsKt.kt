package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import sdk.SdkHost
import sdk.getDefaultInstance

@Volatile private var instance: FirebaseAnalytics? = null

private val lock = Any()

/**
 * Double-checked locking: once set, callers skip the lock; the second check stops two threads both
 * creating the instance.
 */
fun SdkHost.getAnalytics(): FirebaseAnalytics {
    return instance ?: synchronized(lock) {
        instance ?: FirebaseAnalytics.getInstance(SdkHost.getDefaultInstance().j()).also {
            instance = it
        }
    }
}
