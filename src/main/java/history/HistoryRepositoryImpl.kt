/*
 * Implements HistoryRepository on a RoomDatabase, with prepared adapters and shared statements for
 * writes and a RoomSQLiteQuery read through a cursor for reads. Every suspending write passes
 * through write, which runs its block in a transaction of its own on Room's transaction context.
 * Suspending reads run through CoroutinesRoom outside a transaction and can be cancelled.
 * findPrograms is the only blocking call, and it refuses to run inside a suspending transaction.
 * readHistory turns rows into EpisodeHistory and bindHistory turns them back, with ModelConverters
 * doing the unit conversions.
 */
package history

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.database.migration.ModelConverters
import app.history2.EpisodeHistory
import app.history2.HistoryRepository
import app.history2.HistoryStatus
import app.history2.HistoryStatusUpdate
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import java.util.concurrent.Callable

/**
 * Room's implementation of the history DAO on episode_history_table and history_status_table.
 * Durations are stored in milliseconds and timestamps in UTC epoch seconds (ModelConverters);
 * the FTS table follows episode_history_table through its triggers.
 */
class HistoryRepositoryImpl(private val database: RoomDatabase) : HistoryRepository {

    // A second insert for the same episode is ignored and returns -1.
    private val historyInsertAdapter = object : EntityInsertionAdapter<EpisodeHistory>(database) {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `episode_history_table` (`episode_id`,`program_id`,`resume_time`,`duration`,`complete`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: EpisodeHistory) = bindHistory(statement, entity)
    }

    /**
     * Rewrites every column of the row whose episode id matches. On a constraint conflict, OR
     * ABORT makes the statement throw, and write then rolls the transaction back.
     */
    private val historyUpdateAdapter = object : EntityDeletionOrUpdateAdapter<EpisodeHistory>(database) {
        override fun createQuery(): String =
            "UPDATE OR ABORT `episode_history_table` SET `episode_id` = ?,`program_id` = ?,`resume_time` = ?,`duration` = ?,`complete` = ?,`created_at` = ?,`updated_at` = ? WHERE `episode_id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: EpisodeHistory) {
            bindHistory(statement, entity)
            // Index 8 is the WHERE key, bound after the seven SET values, so the episode id is
            // bound twice.
            statement.bindString(8, ModelConverters.fromEpisodeId(entity.episodeId))
        }
    }

    /**
     * Matches by episode id only; the entity's other fields play no part in the delete.
     */
    private val historyDeletionAdapter = object : EntityDeletionOrUpdateAdapter<EpisodeHistory>(database) {
        override fun createQuery(): String = "DELETE FROM `episode_history_table` WHERE `episode_id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: EpisodeHistory) {
            statement.bindString(1, ModelConverters.fromEpisodeId(entity.episodeId))
        }
    }

    /**
     * As with history inserts, a conflicting row is ignored, and insertAndReturnId then returns -1
     * rather than throwing.
     */
    private val statusInsertAdapter = object : EntityInsertionAdapter<HistoryStatus>(database) {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `history_status_table` (`lock`,`created_at`,`updated_at`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: HistoryStatus) {
            statement.bindLong(1, entity.lock.toLong())
            statement.bindLong(2, ModelConverters.localDateTimeToEpochSecond(entity.createdAt))
            statement.bindLong(3, ModelConverters.localDateTimeToEpochSecond(entity.updatedAt))
        }
    }

    /**
     * lock serves as both the new value and the key, so on the matched row only updated_at
     * changes; a lock with no row updates nothing.
     */
    private val statusUpdateAdapter = object : EntityDeletionOrUpdateAdapter<HistoryStatusUpdate>(database) {
        override fun createQuery(): String =
            "UPDATE OR ABORT `history_status_table` SET `lock` = ?,`updated_at` = ? WHERE `lock` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: HistoryStatusUpdate) {
            statement.bindLong(1, entity.lock.toLong())
            statement.bindLong(2, ModelConverters.localDateTimeToEpochSecond(entity.updatedAt))
            statement.bindLong(3, entity.lock.toLong())
        }
    }

    /**
     * The same delete as historyDeletionAdapter, but keyed by a bare EpisodeId instead of an
     * entity.
     */
    private val removeByEpisodeIdStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM episode_history_table WHERE episode_id = ?"
    }

    /**
     * There is no WHERE clause, so this sets complete on every row of the table.
     */
    private val updateCompletedStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "UPDATE episode_history_table SET complete = ?"
    }

    /**
     * Empties the episode history only; history_status_table is left as it is.
     */
    private val clearAllStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM episode_history_table"
    }

    // Bind indexes follow the column list: 1 episode_id ... 7 updated_at.
    private fun bindHistory(statement: SupportSQLiteStatement, entity: EpisodeHistory) {
        statement.bindString(1, ModelConverters.fromEpisodeId(entity.episodeId))
        statement.bindString(2, ModelConverters.programIdToString(entity.programId))
        statement.bindLong(3, ModelConverters.toMillis(entity.resumeTime))
        statement.bindLong(4, ModelConverters.toMillis(entity.duration))
        // Booleans are stored as 1 or 0; readHistory reads any non-zero value back as true.
        statement.bindLong(5, if (entity.isCompleted) 1L else 0L)
        statement.bindLong(6, ModelConverters.localDateTimeToEpochSecond(entity.createdAt))
        statement.bindLong(7, ModelConverters.localDateTimeToEpochSecond(entity.updatedAt))
    }

    // Every write runs in its own transaction; a throw skips setTransactionSuccessful and rolls back.
    private suspend fun <T> write(block: () -> T): T =
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                val result = block()
                database.setTransactionSuccessful()
                result
            } finally {
                database.endTransaction()
            }
        })

    /**
     * acquire hands out a compiled statement that is reused between calls, so it is released in
     * finally even when binding or execution throws. bind defaults to doing nothing for statements
     * without parameters, such as clearAll's.
     */
    private suspend fun execute(statement: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit = {}) {
        write {
            val acquired = statement.acquire()
            try {
                bind(acquired)
                // The count of affected rows is discarded.
                acquired.executeUpdateDelete()
            } finally {
                statement.release(acquired)
            }
        }
    }

    override suspend fun insertAll(histories: List<EpisodeHistory>) {
        // The whole list goes in one transaction; duplicates are skipped row by row instead of
        // failing the batch.
        write { historyInsertAdapter.insert(histories) }
    }

    override suspend fun removeByEpisodeId(episodeId: EpisodeId) =
        execute(removeByEpisodeIdStatement) { it.bindString(1, ModelConverters.fromEpisodeId(episodeId)) }

    override suspend fun deleteHistory(history: EpisodeHistory) {
        // handle's affected row count is dropped, so deleting a row that isn't there does nothing
        // and raises no error.
        write { historyDeletionAdapter.handle(history) }
    }

    override suspend fun updateStatus(status: HistoryStatusUpdate) {
        write { statusUpdateAdapter.handle(status) }
    }

    // Most recently updated first.
    override suspend fun loadHistories(): List<EpisodeHistory> {
        val roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM episode_history_table ORDER BY updated_at DESC", 0)
        // false runs the read outside a transaction; the cancellation signal lets coroutine
        // cancellation stop the query.
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable {
            val cursor = query(database, roomQuery, false, null)
            try {
                val list = ArrayList<EpisodeHistory>(cursor.count)
                while (cursor.moveToNext()) {
                    list.add(readHistory(cursor))
                }
                list
            } finally {
                // Runs on success and on a throw; release hands the query back to Room's pool, so
                // it must not be touched afterwards.
                cursor.close()
                roomQuery.release()
            }
        })
    }

    override suspend fun updateCompleted(isCompleted: Boolean) =
        execute(updateCompletedStatement) { it.bindLong(1, if (isCompleted) 1L else 0L) }

    // The programs watched after the given time (epoch seconds), newest first.
    override fun findPrograms(timeStamp: String): List<ProgramId> {
        // timeStamp is bound as text and compared with updated_at, which holds epoch seconds.
        val roomQuery = RoomSQLiteQuery.acquire("SELECT program_id FROM episode_history_table WHERE updated_at > ? ORDER BY updated_at DESC", 1)
        roomQuery.bindString(1, timeStamp)
        // Throws when the calling thread is inside a suspending transaction, because this query
        // runs directly on the caller's thread.
        database.assertNotSuspendingTransaction()
        val cursor = query(database, roomQuery, false, null)
        try {
            val list = ArrayList<ProgramId>(cursor.count)
            while (cursor.moveToNext()) {
                // Column 0 is program_id, the only column selected. Each watched episode gives its
                // own row, so the same program id can appear more than once.
                list.add(ModelConverters.stringToProgramId(cursor.getString(0)))
            }
            return list
        } finally {
            cursor.close()
            roomQuery.release()
        }
    }

    /**
     * Returns the new row id, or -1 when the insert was ignored.
     */
    override suspend fun insertStatus(status: HistoryStatus): Long =
        write { statusInsertAdapter.insertAndReturnId(status) }

    override suspend fun updateHistory(history: EpisodeHistory) {
        // Keyed by the entity's episode id; when no row matches, nothing is updated.
        write { historyUpdateAdapter.handle(history) }
    }

    override suspend fun clearAll() = execute(clearAllStatement)

    override suspend fun deleteAll(histories: List<EpisodeHistory>) {
        // Each entity is deleted by its episode id, and all of them go in one transaction.
        write { historyDeletionAdapter.handleMultiple(histories) }
    }

    override suspend fun insertHistory(history: EpisodeHistory): Long =
        write { historyInsertAdapter.insertAndReturnId(history) }

    override suspend fun findByEpisodeId(episodeId: EpisodeId): EpisodeHistory? =
        select("SELECT * FROM episode_history_table WHERE episode_id = ?") { it.bindString(1, ModelConverters.fromEpisodeId(episodeId)) }.firstOrNull()

    override suspend fun loadByCompleted(includeCompleted: Boolean): List<EpisodeHistory> =
        select("SELECT * FROM episode_history_table WHERE ? OR complete = 0 ORDER BY updated_at DESC") { it.bindLong(1, if (includeCompleted) 1L else 0L) }

    override suspend fun findByProgramId(programId: ProgramId): List<EpisodeHistory> =
        select("SELECT * FROM episode_history_table WHERE program_id = ? ORDER BY updated_at DESC") { it.bindString(1, ModelConverters.programIdToString(programId)) }

    private suspend fun select(sql: String, bind: (RoomSQLiteQuery) -> Unit): List<EpisodeHistory> {
        // Sized for exactly one bound argument, which each of the three callers supplies.
        val roomQuery = RoomSQLiteQuery.acquire(sql, 1)
        bind(roomQuery)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable {
            val cursor = query(database, roomQuery, false, null)
            try {
                // Builds exactly cursor.count items and moves the cursor once per item, so the
                // list keeps the query's row order.
                List(cursor.count) { cursor.moveToNext(); readHistory(cursor) }
            } finally {
                cursor.close()
                roomQuery.release()
            }
        })
    }

    /**
     * Columns are looked up by name, so any SELECT * row maps here whatever its column order; a
     * missing column throws.
     */
    private fun readHistory(cursor: Cursor): EpisodeHistory = EpisodeHistory(
        ModelConverters.toEpisodeId(cursor.getString(getColumnIndexOrThrow(cursor, "episode_id"))),
        ModelConverters.stringToProgramId(cursor.getString(getColumnIndexOrThrow(cursor, "program_id"))),
        ModelConverters.toDuration(cursor.getLong(getColumnIndexOrThrow(cursor, "resume_time"))),
        ModelConverters.toDuration(cursor.getLong(getColumnIndexOrThrow(cursor, "duration"))),
        cursor.getInt(getColumnIndexOrThrow(cursor, "complete")) != 0,
        ModelConverters.epochSecondToLocalDateTime(cursor.getLong(getColumnIndexOrThrow(cursor, "created_at"))),
        ModelConverters.epochSecondToLocalDateTime(cursor.getLong(getColumnIndexOrThrow(cursor, "updated_at")))
    )

    companion object {
        // No type converters are declared on this DAO.
        @JvmStatic
        fun getDependencies(): List<Class<*>> = emptyList()
    }
}
