package app.prefs

import android.content.SharedPreferences

/** Uses SharedPreferences as the back [PreferenceStore] */
abstract class SharedPreferencesStore : PreferenceStore {

    constructor(prefs: SharedPreferences) : super(prefs)

    /**
     * Opens through createSharedPreferences, so it must not run on the main thread.
     */
    constructor(name: String?) : this(createSharedPreferences(name))

}
