/*
 * Builds a named preferences DataStore on a Context, migrating the SharedPreferences file of the
 * same name.
 */
package app.prefs

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal class DataStoreHolder(name: String) {
    val Context.dataStore by preferencesDataStore(name = name, produceMigrations = SharedPreferencesMigrationProvider(name))
}
