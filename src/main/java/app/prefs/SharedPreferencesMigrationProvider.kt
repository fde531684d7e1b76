/*
 * Supplies, as the produceMigrations function, a single migration that copies the
 * SharedPreferences file called name into the DataStore.
 */
package app.prefs

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences

class SharedPreferencesMigrationProvider(val name: String) : (Context) -> List<DataMigration<Preferences>> {
    override fun invoke(context: Context): List<DataMigration<Preferences>> {
        return listOf(SharedPreferencesMigration(context, name))
    }
}
