/*
 * Creates player_setting_table, keyed by fod_id, plus an index on updated_at when Room upgrades
 * from version 2 to 3. The table statement runs before the index statement because the index names
 * the table. Both use IF NOT EXISTS, so running migrate on a database that already has them
 * changes nothing.
 */
package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration (Version 2→3)
 * player_setting_table テーブルを作成する
 */
public class PlayerSettingMigration2To3 extends Migration {

    /**
     * Declares the 2 to 3 range, so Room picks this migration for an upgrade that starts at
     * version 2.
     */
    public PlayerSettingMigration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Object rawDatabase = database;
        // A raw SQLiteDatabase runs the statement through SQLiteInstrumentation.execSQL; any other
        // SupportSQLiteDatabase runs it through execSQL. Both branches must hold the same SQL text, or the schema will
        // depend on which path ran.
        if (!(rawDatabase instanceof SQLiteDatabase)) {
            // The INTEGER NOT NULL columns sub_or_dub, is_using_sub_audio, is_continued and
            // cc_info have no DEFAULT clause, and neither do speed and playback_quality, so every
            // inserted row must supply them.
            database.execSQL("CREATE TABLE IF NOT EXISTS `player_setting_table` (" +
                    "`fod_id` TEXT NOT NULL, " +
                    "`sub_or_dub` INTEGER NOT NULL, " +
                    "`is_using_sub_audio` INTEGER NOT NULL, " +
                    "`speed` TEXT NOT NULL, " +
                    "`playback_quality` TEXT NOT NULL, " +
                    "`is_continued` INTEGER NOT NULL, " +
                    "`cc_info` INTEGER NOT NULL, " +
                    "`created_at` INTEGER NOT NULL, " +
                    "`updated_at` INTEGER NOT NULL, PRIMARY KEY(`fod_id`))");
        } else {
            SQLiteInstrumentation.execSQL(((SQLiteDatabase) rawDatabase), "CREATE TABLE IF NOT EXISTS `player_setting_table` (`fod_id` TEXT NOT NULL, `sub_or_dub` INTEGER NOT NULL, `is_using_sub_audio` INTEGER NOT NULL, `speed` TEXT NOT NULL, `playback_quality` TEXT NOT NULL, `is_continued` INTEGER NOT NULL, `cc_info` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`fod_id`))");
        }

        if (!(rawDatabase instanceof SQLiteDatabase)) {
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_player_setting_table_updated_at` ON `player_setting_table` (`updated_at`)");
        } else {
            SQLiteInstrumentation.execSQL(((SQLiteDatabase) rawDatabase), "CREATE INDEX IF NOT EXISTS `index_player_setting_table_updated_at` ON `player_setting_table` (`updated_at`)");
        }
    }
}
