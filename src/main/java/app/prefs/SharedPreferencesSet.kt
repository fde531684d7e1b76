package app.prefs

/** A set of strings stored under one key. */
class SharedPreferencesSet(
    preferences: PreferenceStore,
    key: String,
    private val defaultValue: Set<String>
) : Preference(preferences, key) {

    fun get(): Set<String> = store.sharedPreferences().getStringSet(key, defaultValue) ?: defaultValue

    fun set(value: Set<String>) {
        store.save(store.edit().putStringSet(key, value))
    }
}
