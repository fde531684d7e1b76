/*
 * Maps PlayerSetting objects to and from player_setting_table, keyed by fod_id. Insert, batch
 * insert and save each open their own transaction on Room's write path, and mark it successful
 * only after the adapter returns. Both write statements fill their first nine parameters through
 * bindColumns, and save adds the WHERE key as a tenth. findByKey runs a cancellable read and
 * builds at most one setting, from the first matching row.
 */
package player

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.database.migration.ModelConverters
import app.player2.PlayerSetting
import app.player2.QuestionnaireBaseDao
import java.util.concurrent.Callable

/**
 * Room's implementation of [QuestionnaireBaseDao] on player_setting_table. Writes run in a
 * transaction; timestamps are stored as UTC epoch seconds like every other table.
 */
class QuestionnaireBaseDaoImpl(private val database: RoomDatabase) : QuestionnaireBaseDao {

    // A second insert for the same fod_id is ignored and returns -1; save() updates the row instead.
    private val insertionAdapter = object : EntityInsertionAdapter<PlayerSetting>(database) {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `player_setting_table` (`fod_id`,`sub_or_dub`,`is_using_sub_audio`,`speed`,`playback_quality`,`is_continued`,`cc_info`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PlayerSetting) {
            bindColumns(statement, entity)
        }
    }

    private val updateAdapter = object : EntityDeletionOrUpdateAdapter<PlayerSetting>(database) {
        // OR ABORT makes a constraint failure throw and undo the statement. The SET fod_id and the
        // WHERE fod_id are bound from the same value, so the key itself never changes.
        override fun createQuery(): String =
            "UPDATE OR ABORT `player_setting_table` SET `fod_id` = ?,`sub_or_dub` = ?,`is_using_sub_audio` = ?,`speed` = ?,`playback_quality` = ?,`is_continued` = ?,`cc_info` = ?,`created_at` = ?,`updated_at` = ? WHERE `fod_id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: PlayerSetting) {
            bindColumns(statement, entity)
            // Parameter 10 is the WHERE key, which follows the nine SET parameters.
            statement.bindString(10, entity.fodId)
        }
    }

    // Bind indexes follow the column list of both statements: 1 fod_id ... 9 updated_at.
    private fun bindColumns(statement: SupportSQLiteStatement, entity: PlayerSetting) {
        statement.bindString(1, entity.fodId)
        // Booleans are stored as 1 or 0, and findByKey reads any non-zero value back as true.
        statement.bindLong(2, if (entity.subOrDub) 1L else 0L)
        statement.bindLong(3, if (entity.usingSubAudio) 1L else 0L)
        statement.bindString(4, entity.speed)
        statement.bindString(5, entity.playbackQuality)
        statement.bindLong(6, if (entity.continued) 1L else 0L)
        statement.bindLong(7, if (entity.ccInfo) 1L else 0L)
        // Both timestamps go through ModelConverters, and findByKey turns them back into
        // LocalDateTime with epochSecondToLocalDateTime.
        statement.bindLong(8, ModelConverters.localDateTimeToEpochSecond(entity.createdAt))
        statement.bindLong(9, ModelConverters.localDateTimeToEpochSecond(entity.updatedAt))
    }

    override suspend fun insert(setting: PlayerSetting): Long =
        CoroutinesRoom.execute(database, true, Callable {
            // Passing true to CoroutinesRoom.execute runs this callable on Room's transaction
            // path, and the explicit begin/end here decides whether the work commits.
            database.beginTransaction()
            try {
                val id = insertionAdapter.insertAndReturnId(setting)
                // Marked successful only after the adapter returns; if it throws, endTransaction
                // in finally ends the transaction without this mark, and the insert is rolled
                // back.
                database.setTransactionSuccessful()
                id
            } finally {
                database.endTransaction()
            }
        })

    override suspend fun insertAll(settings: List<PlayerSetting>): List<Long> =
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                // Returns one id per setting, in list order, with -1 for each one ignored. All the
                // inserts commit together, and an empty list gives an empty result.
                val ids = insertionAdapter.insertAndReturnIdsList(settings)
                database.setTransactionSuccessful()
                ids
            } finally {
                database.endTransaction()
            }
        })

    override suspend fun save(setting: PlayerSetting): Int =
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                // handle returns the number of rows changed: 1 when the fod_id exists and 0 when
                // it does not. An UPDATE cannot create a row, so save cannot add a new setting.
                val count = updateAdapter.handle(setting)
                database.setTransactionSuccessful()
                count
            } finally {
                database.endTransaction()
            }
        })

    override suspend fun findByKey(fodId: String): PlayerSetting? {
        // The query comes from Room's pool and has to be released; the finally below does that
        // together with closing the cursor.
        val roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM player_setting_table WHERE fod_id = (?)", 1)
        roomQuery.bindString(1, fodId)
        // false means a plain read outside a transaction. The cancellation signal lets a cancelled
        // coroutine stop the running query.
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable {
            val cursor = query(database, roomQuery, false, null)
            try {
                // Only the first row is read, and a query that finds no row returns null.
                if (cursor.moveToFirst()) {
                    // Columns are looked up by name, so their order in the table does not matter;
                    // a missing column throws.
                    PlayerSetting(
                        cursor.getString(getColumnIndexOrThrow(cursor, "fod_id")),
                        cursor.getInt(getColumnIndexOrThrow(cursor, "sub_or_dub")) != 0,
                        cursor.getInt(getColumnIndexOrThrow(cursor, "is_using_sub_audio")) != 0,
                        cursor.getString(getColumnIndexOrThrow(cursor, "speed")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "playback_quality")),
                        cursor.getInt(getColumnIndexOrThrow(cursor, "is_continued")) != 0,
                        cursor.getInt(getColumnIndexOrThrow(cursor, "cc_info")) != 0,
                        ModelConverters.epochSecondToLocalDateTime(cursor.getLong(getColumnIndexOrThrow(cursor, "created_at"))),
                        ModelConverters.epochSecondToLocalDateTime(cursor.getLong(getColumnIndexOrThrow(cursor, "updated_at")))
                    )
                } else {
                    null
                }
            } finally {
                cursor.close()
                roomQuery.release()
            }
        })
    }

    companion object {
        // No type converters are declared on this DAO.
        @JvmStatic
        fun getDependencies(): List<Class<*>> = emptyList()
    }
}
