/*
 * Wraps one boolean key of a PreferenceStore: reads fall back to defaultValue, and writes go
 * through store.save.
 */
package app.prefs

import kotlin.reflect.KProperty

class BooleanPreference(
    preferences: PreferenceStore,
    key: String,
    private val defaultValue: Boolean
) : Preference(preferences, key) {

    val value: Boolean
        get() = store.sharedPreferences().getBoolean(key, defaultValue)

    fun setValue(value: Boolean) {
        store.save(store.edit().putBoolean(key, value))
    }

    /**
     * Lets a property be declared by this object as a delegate.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = value

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = setValue(value)

}
