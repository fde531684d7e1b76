/*
 * Exposes one nullable String key of a PreferenceStore through get and set and also as a delegated
 * property, whose operators simply call get and set.
 */
package app.prefs

import kotlin.reflect.KProperty

/** Setting null removes the key, so reads fall back to defaultValue. */
class StringPreference(
    preferences: PreferenceStore,
    key: String,
    private val defaultValue: String?
) : Preference(preferences, key) {

    fun get(): String? = store.sharedPreferences().getString(key, defaultValue)

    fun set(value: String?) {
        store.save(store.edit().putString(key, value))
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): String? = get()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) = set(value)
}
