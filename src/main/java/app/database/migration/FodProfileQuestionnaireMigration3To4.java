/*
 * Creates the version 4 table fod_profile_questionnaire_table and an index on its updated_at
 * column when Room upgrades a database from version 3 to 4. migrate runs two statements in order:
 * first the table, then the index, which refers to the table. Each statement picks one of two ways
 * to execute by checking whether the passed database is a raw SQLiteDatabase.
 */
package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration (Version 3→4)
 * fod_profile_questionnaire_table テーブルを作成する
 */
public class FodProfileQuestionnaireMigration3To4 extends Migration {

    /**
     * Registers the version range 3 to 4, so Room selects this migration for an upgrade that
     * starts at version 3.
     */
    public FodProfileQuestionnaireMigration3To4() {
        super(3, 4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Object rawDatabase = database;
        if (!(rawDatabase instanceof SQLiteDatabase)) {
            // IF NOT EXISTS makes this a no-op when a table of that name is already present, even
            // one with other columns. id is the sole primary key column, and created_at and
            // updated_at are the only INTEGER columns.
            database.execSQL("CREATE TABLE IF NOT EXISTS `fod_profile_questionnaire_table` (" +
                    "`id` TEXT NOT NULL, " +
                    "`postcd` TEXT NOT NULL, " +
                    "`gender` TEXT NOT NULL, " +
                    "`birth` TEXT NOT NULL, " +
                    "`status` TEXT NOT NULL, " +
                    "`enqcd` TEXT NOT NULL, " +
                    "`guid` TEXT NOT NULL, " +
                    "`tverId` TEXT NOT NULL, " +
                    "`adid` TEXT NOT NULL, " +
                    "`count` TEXT NOT NULL, " +
                    "`grossaudience` TEXT NOT NULL, " +
                    "`siteId` TEXT NOT NULL, " +
                    "`citycd` TEXT NOT NULL, " +
                    "`created_at` INTEGER NOT NULL, " +
                    "`updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        } else {
            SQLiteInstrumentation.execSQL(((SQLiteDatabase) rawDatabase), "CREATE TABLE IF NOT EXISTS `fod_profile_questionnaire_table` (`id` TEXT NOT NULL, `postcd` TEXT NOT NULL, `gender` TEXT NOT NULL, `birth` TEXT NOT NULL, `status` TEXT NOT NULL, `enqcd` TEXT NOT NULL, `guid` TEXT NOT NULL, `tverId` TEXT NOT NULL, `adid` TEXT NOT NULL, `count` TEXT NOT NULL, `grossaudience` TEXT NOT NULL, `siteId` TEXT NOT NULL, `citycd` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }

        if (!(rawDatabase instanceof SQLiteDatabase)) {
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_fod_profile_questionnaire_table_updated_at` ON `fod_profile_questionnaire_table` (`updated_at`)");
        } else {
            SQLiteInstrumentation.execSQL(((SQLiteDatabase) rawDatabase), "CREATE INDEX IF NOT EXISTS `index_fod_profile_questionnaire_table_updated_at` ON `fod_profile_questionnaire_table` (`updated_at`)");
        }
    }
}
