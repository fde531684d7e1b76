/*
 * One Int key of a PreferenceStore: value reads it or defaultValue, and setValue saves it.
 */
package app.prefs

class IntPreference(
    preferences: PreferenceStore,
    key: String,
    private val defaultValue: Int
) : Preference(preferences, key) {

    val value: Int
        get() = store.sharedPreferences().getInt(key, defaultValue)

    fun setValue(value: Int) {
        store.save(store.edit().putInt(key, value))
    }
}
