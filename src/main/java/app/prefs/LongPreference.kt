/*
 * Backs a Long delegated property with one key of a PreferenceStore: reads return defaultValue
 * while the key is unset, and assignment saves through the store.
 */
package app.prefs

import kotlin.reflect.KProperty

class LongPreference(
    preferences: PreferenceStore,
    key: String,
    private val defaultValue: Long
) : Preference(preferences, key) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Long =
        store.sharedPreferences().getLong(key, defaultValue)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
        store.save(store.edit().putLong(key, value))
    }
}
