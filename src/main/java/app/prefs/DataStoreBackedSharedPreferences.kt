/*
 * Adapts the SharedPreferences interface to a preferences DataStore. Getters look a key up by name
 * in the StateFlow's current snapshot and cast the value, falling back to the default when it is
 * absent. An Editor queues one lambda per put or remove. commit runs them inside a single
 * DataStore edit and blocks the caller until the StateFlow emits the written snapshot, then tells
 * each registered listener about every changed key.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * [SharedPreferences] over a preferences DataStore. Reads come from [stateFlow], the DataStore's
 * latest snapshot; an edit is written to the DataStore and returns once that snapshot shows it.
 */
internal class DataStoreBackedSharedPreferences(
    private val dataStore: DataStore<Preferences>,
    private val stateFlow: StateFlow<Preferences>
) : SharedPreferences {

    private val listeners = CopyOnWriteArraySet<SharedPreferences.OnSharedPreferenceChangeListener>()

    /**
     * Matches by name only, whatever the key's type. A null key finds nothing, so the getter
     * returns its default; a value of another type makes the caller's cast throw
     * ClassCastException.
     */
    private fun value(key: String?): Any? =
        stateFlow.value.asMap().entries.firstOrNull { it.key.name == key }?.value

    override fun getAll(): Map<String, *> = stateFlow.value.asMap().mapKeys { it.key.name }

    override fun getString(key: String?, defValue: String?): String? = value(key) as String? ?: defValue

    @Suppress("UNCHECKED_CAST")
    override fun getStringSet(key: String?, defValues: Set<String>?): Set<String>? =
        value(key) as Set<String>? ?: defValues

    override fun getInt(key: String?, defValue: Int): Int = value(key) as Int? ?: defValue

    override fun getLong(key: String?, defValue: Long): Long = value(key) as Long? ?: defValue

    override fun getFloat(key: String?, defValue: Float): Float = value(key) as Float? ?: defValue

    override fun getBoolean(key: String?, defValue: Boolean): Boolean = value(key) as Boolean? ?: defValue

    override fun contains(key: String?): Boolean = value(key) != null

    override fun edit(): SharedPreferences.Editor = Editor()

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        listeners.add(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        listeners.remove(listener)
    }

    private inner class Editor : SharedPreferences.Editor {
        private val changes = mutableListOf<(MutablePreferences) -> Unit>()
        private val changedKeys = mutableListOf<String>()
        /**
         * commit clears before it runs the queued changes, so puts on the same editor survive
         * clear whatever the call order.
         */
        private var clear = false

        private fun change(key: String, block: (MutablePreferences) -> Unit): SharedPreferences.Editor {
            changedKeys.add(key)
            // Each change first removes every key with this name, of any type, so putInt("a", 3)
            // over a stored String "a" replaces it rather than leaving two entries named "a"; a
            // later change to the same key in one editor wins.
            changes.add { preferences ->
                preferences.asMap().keys.filter { it.name == key }.forEach { preferences.remove(it) }
                block(preferences)
            }
            return this
        }

        /**
         * A null value leaves only the removal, so the key is deleted.
         */
        override fun putString(key: String, value: String?) =
            change(key) { if (value != null) it[stringPreferencesKey(key)] = value }

        override fun putStringSet(key: String, values: Set<String>?) =
            change(key) { if (values != null) it[stringSetPreferencesKey(key)] = values.toSet() }

        override fun putInt(key: String, value: Int) = change(key) { it[intPreferencesKey(key)] = value }

        override fun putLong(key: String, value: Long) = change(key) { it[longPreferencesKey(key)] = value }

        override fun putFloat(key: String, value: Float) = change(key) { it[floatPreferencesKey(key)] = value }

        override fun putBoolean(key: String, value: Boolean) = change(key) { it[booleanPreferencesKey(key)] = value }

        override fun remove(key: String) = change(key) {}

        override fun clear(): SharedPreferences.Editor {
            clear = true
            return this
        }

        override fun commit(): Boolean {
            // One edit at a time, so the snapshot awaited is the one this edit wrote.
            synchronized(this@DataStoreBackedSharedPreferences) {
                runBlocking {
                    val written = dataStore.edit { preferences ->
                        if (clear) preferences.clear()
                        changes.forEach { it(preferences) }
                    }
                    // Waits for the flow to hold a snapshot equal by content to what the edit
                    // returned; if it already does, first returns at once.
                    stateFlow.first { it == written }
                }
            }
            // Runs outside the lock, once per put or remove call: a key set twice notifies twice,
            // and clear alone notifies no one.
            changedKeys.forEach { key ->
                listeners.forEach { it.onSharedPreferenceChanged(this@DataStoreBackedSharedPreferences, key) }
            }
            return true
        }

        override fun apply() {
            // apply is commit, so it also blocks the calling thread.
            commit()
        }
    }
}
