package app.prefs

import android.content.SharedPreferences
import android.os.Build
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.context.AppContext
import app.context.DeviceProtectedStorage
import app.thread.MainThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import java.util.concurrent.ConcurrentHashMap

// One DataStore may be active per file, so every store of one name shares what was opened first.
private val opened = ConcurrentHashMap<String, SharedPreferences>()

/**
 * Returns [SharedPreferences] backed by a preferences DataStore that migrates the existing
 * SharedPreferences file of that name. Blocks while the DataStore is read, so it must not be
 * called on the main thread. Direct Boot is not supported.
 */
internal fun createSharedPreferences(name: String?, directBoot: Boolean = false): SharedPreferences {
    require(!directBoot) {
        "Direct Boot is not supported in this DataStore implementation yet"
    }

    // runBlocking below would stall the UI thread, so the main thread is rejected outright.
    check(MainThread.thread !== Thread.currentThread()) { "This should NEVER be called on the main thread! Current: ${Thread.currentThread()}" }
    // A null name selects the default file, "<packageName>_preferences".
    val packageName = name ?: "${AppContext.get().packageName}_preferences"
    synchronized(opened) {
    opened[packageName]?.let { return it }
    val androidContext = if (directBoot && Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
        (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) AppContext.get() else DeviceProtectedStorage.context.value)
            .moveSharedPreferencesFrom(
                AppContext.get(),
                packageName
            )
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) AppContext.get() else DeviceProtectedStorage.context.value
    } else {
        AppContext.get()
    }
    val dataStore: DataStore<Preferences>
    // Blocks until the DataStore is opened and its first snapshot, after any migration, is held.
    // The Default-dispatcher scope keeps collecting so later reads see updates.
    val stateFlow = runBlocking {
        dataStore = DataStoreHolder(packageName).run { androidContext.dataStore }
        dataStore.data.stateIn(CoroutineScope(Dispatchers.Default))
    }
    return DataStoreBackedSharedPreferences(dataStore, stateFlow).also { opened[packageName] = it }
    }
}
