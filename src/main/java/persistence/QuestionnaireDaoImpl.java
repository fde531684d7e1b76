/*
 * Reads and writes questionnaire rows of a single SQLite table through Room. The constructor
 * builds two statement adapters that bind the entity's fifteen fields to fixed 1-based positions
 * matching their SQL column lists. insertAndReturnId runs the insert adapter inside a write
 * transaction through CoroutinesRoom so callers suspend, while findById queries synchronously and
 * must be called off the main thread. Timestamps go through ModelConverters as epoch seconds in
 * both directions, and the static accessors at the end let the anonymous Callable reach the DAO's
 * fields.
 */
package persistence;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.database.migration.ModelConverters;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

public final class QuestionnaireDaoImpl implements QuestionnaireDao {

    /**
     * Shared by both adapters, the transaction in insertAndReturnId and the query in findById.
     */
    public final RoomDatabase database;
    /**
     * Runs the INSERT OR REPLACE statement for insertAndReturnId.
     */
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * Binds sixteen parameters: the fifteen columns plus the id for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Returns the shared immutable empty list rather than a new one.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    public QuestionnaireDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter(roomDatabase) {

            @Override
            public String createQuery() {
                // On a key conflict the existing row is replaced instead of the insert failing.
                // The column order here fixes the bind indexes 1 to 15 used below, so both must
                // change together.
                return "INSERT OR REPLACE INTO `fod_profile_questionnaire_base_table` (`id`,`postcd`,`gender`,`birth`,`status`,`enqcd`,`guid`,`tverid`,`adid`,`audience`,`grossaudience`,`siteid`,`city_code`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each string field is checked and bound with bindNull when null, so a missing value
            // is stored as SQL NULL in its column.
            public void bind(SupportSQLiteStatement stmt, ProfileQuestionnaireData entity) {
                if (entity.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getId());
                }
                if (entity.getPostcd() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getPostcd());
                }
                if (entity.getGender() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getGender());
                }
                if (entity.getBirth() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getBirth());
                }
                if (entity.getStatus() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getStatus());
                }
                if (entity.getEnqcd() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getEnqcd());
                }
                if (entity.getGuid() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getGuid());
                }
                if (entity.getTverId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getTverId());
                }
                if (entity.getAdid() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getAdid());
                }
                // Column 10 is named audience but is filled from getCount; findById reads it back
                // into the same constructor position.
                if (entity.getCount() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.getCount());
                }
                if (entity.getGrossaudience() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.getGrossaudience());
                }
                if (entity.getSiteId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.getSiteId());
                }
                if (entity.getCitycd() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.getCitycd());
                }
                ModelConverters converter = ModelConverters.INSTANCE;
                // Both timestamps are bound as epoch-second longs with no null branch, unlike the
                // string columns above.
                stmt.bindLong(14, ModelConverters.localDateTimeToEpochSecond(entity.getCreatedAt()));
                stmt.bindLong(15, ModelConverters.localDateTimeToEpochSecond(entity.getUpdatedAt()));
            }

            // Entry point Room calls with an untyped entity; the cast fails with
            // ClassCastException for any other type.
            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                this.bind(statement, (ProfileQuestionnaireData)value);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(roomDatabase) {

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation abort this statement instead of replacing
                // rows; the extra sixteenth placeholder selects the row by id.
                return "UPDATE OR ABORT `fod_profile_questionnaire_base_table` SET `id` = ?,`postcd` = ?,`gender` = ?,`birth` = ?,`status` = ?,`enqcd` = ?,`guid` = ?,`tverid` = ?,`adid` = ?,`audience` = ?,`grossaudience` = ?,`siteid` = ?,`city_code` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?";
            }

            // Binds the same fifteen columns in the same order as the insert adapter, then the id
            // for the WHERE clause.
            public void bind(SupportSQLiteStatement stmt, ProfileQuestionnaireData entity) {
                if (entity.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getId());
                }
                if (entity.getPostcd() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getPostcd());
                }
                if (entity.getGender() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getGender());
                }
                if (entity.getBirth() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getBirth());
                }
                if (entity.getStatus() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getStatus());
                }
                if (entity.getEnqcd() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getEnqcd());
                }
                if (entity.getGuid() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getGuid());
                }
                if (entity.getTverId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getTverId());
                }
                if (entity.getAdid() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getAdid());
                }
                if (entity.getCount() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.getCount());
                }
                if (entity.getGrossaudience() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.getGrossaudience());
                }
                if (entity.getSiteId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.getSiteId());
                }
                if (entity.getCitycd() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.getCitycd());
                }
                ModelConverters converter = ModelConverters.INSTANCE;
                stmt.bindLong(14, ModelConverters.localDateTimeToEpochSecond(entity.getCreatedAt()));
                stmt.bindLong(15, ModelConverters.localDateTimeToEpochSecond(entity.getUpdatedAt()));
                // Index 16 binds the id again for the WHERE clause, so the row updated is the one
                // whose id equals the entity's id, which column 1 also rewrites to the same value.
                if (entity.getId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, entity.getId());
                }
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                this.bind(statement, (ProfileQuestionnaireData)value);
            }
        };
    }

    @Override
    public Object insertAndReturnId(final ProfileQuestionnaireData entity, Continuation continuation) {
        // Passing true marks the call as transactional for Room's coroutine dispatch; the method's
        // Object result follows the suspend convention, and the continuation finally receives the
        // row id as a Long.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {

            @Override // java.util.concurrent.Callable
            public Long call() {
                // If the insert throws, setTransactionSuccessful is skipped and endTransaction in
                // finally rolls the transaction back; on success all three calls commit it.
                QuestionnaireDaoImpl.getDatabase(QuestionnaireDaoImpl.this).beginTransaction();
                try {
                    // The returned long is the SQLite row id of the inserted or replacing row.
                    long l = QuestionnaireDaoImpl.getInsertionAdapter(QuestionnaireDaoImpl.this).insertAndReturnId(entity);
                    QuestionnaireDaoImpl.getDatabase(QuestionnaireDaoImpl.this).setTransactionSuccessful();
                    return l;
                } finally {
                    QuestionnaireDaoImpl.getDatabase(QuestionnaireDaoImpl.this).endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public ProfileQuestionnaireData findById(String id) {
        // Matches the rows with this exact id; only the first is read below.
        String _query = "SELECT * FROM fod_profile_questionnaire_base_table WHERE id = (?) ";
        // Acquires a pooled statement sized for one argument; it must be released in the finally
        // block so it can be reused.
        RoomSQLiteQuery _queryStmt = RoomSQLiteQuery.acquire(_query, 1);
        // A null id binds NULL, and since id = NULL is never true the query returns no row and the
        // method returns null.
        if (id == null) {
            _queryStmt.bindNull(1);
        } else {
            _queryStmt.bindString(1, id);
        }
        // Throws if called on the main thread, because the query below runs synchronously on the
        // calling thread.
        this.database.assertNotMainThread();
        ProfileQuestionnaireData result = null;
        // The false argument asks DBUtil not to copy the cursor, and null means no cancellation
        // signal.
        Cursor cursor = DBUtil.query(this.database, _queryStmt, false, null);
        try {
            // Indexes are looked up by column name, so the SELECT * column order does not have to
            // match the constructor order.
            int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
            int _cursorIndexOfPostcd = CursorUtil.getColumnIndex(cursor, "postcd");
            int _cursorIndexOfGender = CursorUtil.getColumnIndex(cursor, "gender");
            int _cursorIndexOfBirth = CursorUtil.getColumnIndex(cursor, "birth");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
            int _cursorIndexOfEnqcd = CursorUtil.getColumnIndex(cursor, "enqcd");
            int _cursorIndexOfGuid = CursorUtil.getColumnIndex(cursor, "guid");
            int _cursorIndexOfTverId = CursorUtil.getColumnIndex(cursor, "tverid");
            int _cursorIndexOfAdid = CursorUtil.getColumnIndex(cursor, "adid");
            int _cursorIndexOfCount = CursorUtil.getColumnIndex(cursor, "audience");
            int _cursorIndexOfGrossaudience = CursorUtil.getColumnIndex(cursor, "grossaudience");
            int _cursorIndexOfSiteId = CursorUtil.getColumnIndex(cursor, "siteid");
            int _cursorIndexOfCitycd = CursorUtil.getColumnIndex(cursor, "city_code");
            int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "created_at");
            int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updated_at");
            // An empty result leaves result null; with several rows only the first is mapped.
            if (cursor.moveToFirst()) {
                // Arguments follow the entity constructor order; each string column maps SQL NULL
                // to null, while the two timestamps are read as longs and converted from epoch
                // seconds.
                result = new ProfileQuestionnaireData(
                        cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId),
                        cursor.isNull(_cursorIndexOfPostcd) ? null : cursor.getString(_cursorIndexOfPostcd),
                        cursor.isNull(_cursorIndexOfGender) ? null : cursor.getString(_cursorIndexOfGender),
                        cursor.isNull(_cursorIndexOfBirth) ? null : cursor.getString(_cursorIndexOfBirth),
                        cursor.isNull(_cursorIndexOfStatus) ? null : cursor.getString(_cursorIndexOfStatus),
                        cursor.isNull(_cursorIndexOfEnqcd) ? null : cursor.getString(_cursorIndexOfEnqcd),
                        cursor.isNull(_cursorIndexOfGuid) ? null : cursor.getString(_cursorIndexOfGuid),
                        cursor.isNull(_cursorIndexOfTverId) ? null : cursor.getString(_cursorIndexOfTverId),
                        cursor.isNull(_cursorIndexOfAdid) ? null : cursor.getString(_cursorIndexOfAdid),
                        cursor.isNull(_cursorIndexOfCount) ? null : cursor.getString(_cursorIndexOfCount),
                        cursor.isNull(_cursorIndexOfGrossaudience) ? null : cursor.getString(_cursorIndexOfGrossaudience),
                        cursor.isNull(_cursorIndexOfSiteId) ? null : cursor.getString(_cursorIndexOfSiteId),
                        cursor.isNull(_cursorIndexOfCitycd) ? null : cursor.getString(_cursorIndexOfCitycd),
                        ModelConverters.epochSecondToLocalDateTime(cursor.getLong(_cursorIndexOfCreatedAt)),
                        ModelConverters.epochSecondToLocalDateTime(cursor.getLong(_cursorIndexOfUpdatedAt))
                );
            }
            // The finally block still runs after this return, closing the cursor and releasing the
            // statement.
            return result;
        } finally {
            cursor.close();
            _queryStmt.release();
        }
    }

    /**
     * Static accessors used from the anonymous Callable in insertAndReturnId to read the database
     * and the insert adapter.
     */
    public static RoomDatabase getDatabase(QuestionnaireDaoImpl dao) {
        return dao.database;
    }

    public static EntityInsertionAdapter getInsertionAdapter(QuestionnaireDaoImpl dao) {
        return dao.insertionAdapter;
    }

}
