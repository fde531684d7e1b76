/*
 * Sets Remote Config defaults from LayoutIds.a, fetches and activates remote values, then emits
 * one Unit as a completion signal even if the fetch fails. getCacheTime reads the genre_recommend
 * value as a Long.
 */
package app.genre2

import app.ids.LayoutIds
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class GenreRecommendRepository : RecommendRepository {

    /**
     * Firebase.remoteConfig is obtained only when service is first read, either by a fetch or by a
     * value lookup.
     */
    private val lazyService = lazy { Firebase.remoteConfig }
    private val service: FirebaseRemoteConfig get() = lazyService.value

    override fun fetchRecommendations(): Flow<Unit> = flow {
        service.setDefaultsAsync(LayoutIds.a)
        // If setDefaultsAsync throws, the flow ends without emitting. Any exception other than FirebaseRemoteConfigException propagates
        // after Unit is emitted.
        try {
            val task = service.fetchAndActivate()
            // The listener resumes on success and on failure alike, so this suspends until the
            // task completes and then lets the next line rethrow any stored exception.
            suspendCancellableCoroutine<Unit> { cont -> task.addOnCompleteListener { cont.resume(Unit) } }
            task.exception?.let { throw it }
        } catch (e: FirebaseRemoteConfigException) {
            // Ignored; Unit is emitted in either case
        } finally {
            emit(Unit)
        }
    }

    override fun getCacheTime(): Long = getLongValue("genre_recommend")

    fun getLongValue(key: String): Long = service[key].asLong()

    companion object
}
