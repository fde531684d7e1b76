package app.prefs

import android.content.SharedPreferences

/** A named group of preferences; each [Preference] reads and writes one key of it. */
abstract class PreferenceStore(private val preferences: SharedPreferences) {

    fun sharedPreferences(): SharedPreferences = preferences

    fun edit(): SharedPreferences.Editor = preferences.edit()

    fun save(editor: SharedPreferences.Editor) {
        editor.apply()
    }
}
