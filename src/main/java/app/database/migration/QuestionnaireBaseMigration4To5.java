/*
 * Replaces fod_profile_questionnaire_table with fod_profile_questionnaire_base_table during the
 * upgrade from version 4 to 5, then runs the post-migration hook held in callback. migrate drops
 * the old table, creates the new one, indexes its updated_at column and finally calls
 * callback.onPostMigrate with the same database. Each statement chooses how to execute by checking
 * whether the database is a raw SQLiteDatabase.
 */
package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration (Version 4→5)
 * fod_profile_questionnaire_table テーブルを削除して fod_profile_questionnaire_base_table テーブルを作成する
 */
public class QuestionnaireBaseMigration4To5 extends Migration {

    /**
     * Invoked at the end of migrate() with the same database, after the drop and both creates.
     */
    public final AutoMigrationSpec callback;

    /**
     * The constructor is the only place the final callback field is set, so every instance uses a
     * NoOpMigrationCallback.
     */
    public QuestionnaireBaseMigration4To5() {
        super(4, 5);
        callback = new NoOpMigrationCallback();
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Object rawDatabase = database;
        if (!(rawDatabase instanceof SQLiteDatabase)) {
            // DROP TABLE has no IF EXISTS, so this throws when the old table is absent, as on a
            // database that never ran the 3 to 4 migration. Rows in the old table are discarded,
            // since none are copied to the new one.
            database.execSQL("DROP TABLE `fod_profile_questionnaire_table`");
        } else {
            SQLiteInstrumentation.execSQL(((SQLiteDatabase) rawDatabase), "DROP TABLE `fod_profile_questionnaire_table`");
        }

        if (!(rawDatabase instanceof SQLiteDatabase)) {
            // Compared with the dropped table, tverId becomes tverid, count becomes audience,
            // siteId becomes siteid and citycd becomes city_code; the other columns keep their
            // names and types.
            database.execSQL("CREATE TABLE IF NOT EXISTS `fod_profile_questionnaire_base_table` (" +
                    "`id` TEXT NOT NULL, " +
                    "`postcd` TEXT NOT NULL, " +
                    "`gender` TEXT NOT NULL, " +
                    "`birth` TEXT NOT NULL, " +
                    "`status` TEXT NOT NULL, " +
                    "`enqcd` TEXT NOT NULL, " +
                    "`guid` TEXT NOT NULL, " +
                    "`tverid` TEXT NOT NULL, " +
                    "`adid` TEXT NOT NULL, " +
                    "`audience` TEXT NOT NULL, " +
                    "`grossaudience` TEXT NOT NULL, " +
                    "`siteid` TEXT NOT NULL, " +
                    "`city_code` TEXT NOT NULL, " +
                    "`created_at` INTEGER NOT NULL, " +
                    "`updated_at` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`))");
        } else {
            SQLiteInstrumentation.execSQL(((SQLiteDatabase) rawDatabase), "CREATE TABLE IF NOT EXISTS `fod_profile_questionnaire_base_table` (`id` TEXT NOT NULL, `postcd` TEXT NOT NULL, `gender` TEXT NOT NULL, `birth` TEXT NOT NULL, `status` TEXT NOT NULL, `enqcd` TEXT NOT NULL, `guid` TEXT NOT NULL, `tverid` TEXT NOT NULL, `adid` TEXT NOT NULL, `audience` TEXT NOT NULL, `grossaudience` TEXT NOT NULL, `siteid` TEXT NOT NULL, `city_code` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }

        if (!(rawDatabase instanceof SQLiteDatabase)) {
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_fod_profile_questionnaire_base_table_updated_at` ON `fod_profile_questionnaire_base_table` (`updated_at`)");
        } else {
            SQLiteInstrumentation.execSQL(((SQLiteDatabase) rawDatabase), "CREATE INDEX IF NOT EXISTS `index_fod_profile_questionnaire_base_table_updated_at` ON `fod_profile_questionnaire_base_table` (`updated_at`)");
        }

        // This runs only after all three statements succeed; an exception from any of them leaves
        // onPostMigrate uncalled.
        callback.onPostMigrate(database);
    }
}
