/*
 * Stores saved cast entries in my_list_person_table through Room's low-level API. The constructor
 * compiles the insert adapter and the shared delete statement once against the given RoomDatabase.
 * Each write method hands an anonymous Callable to CoroutinesRoom.execute, and that Callable
 * reaches the outer instance through the static accessors and wraps one statement in begin,
 * mark-successful and end transaction calls. The two reads run synchronously on the caller's
 * thread and map cursor rows to MyListCast through ModelConverters. Values written by the insert
 * adapter are read back through the paired ModelConverters methods, so each pair must stay in
 * step.
 */
package app.mylist4;

import android.database.Cursor;

import app.database.migration.ModelConverters;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.dorneren.fodviewer.tv.model.cast.CastId;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class MyListPersonDaoImpl implements MyListPersonDao {

    /**
     * The database that every statement is compiled against and every transaction is opened on;
     * the Callables read it through getDatabase.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter statusInsertAdapter;
    /**
     * Prepares the INSERT OR IGNORE for person rows once, and insert and insertAll reuse it. A row
     * that conflicts with a table constraint is skipped and the stored row is left unchanged.
     */
    public final EntityInsertionAdapter personInsertAdapter;
    public final EntityDeletionOrUpdateAdapter statusUpdateAdapter;
    public final SharedSQLiteStatement deleteStatusStatement;
    /**
     * Shared statement that clears the person table; each use must acquire it and then hand it
     * back with release so that later calls can reuse the compiled SQL.
     */
    public final SharedSQLiteStatement deletePersonStatement;

    public MyListPersonDaoImpl(RoomDatabase database) {
        this.database = database;
        this.statusInsertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `my_list_person_status_table` (`lock`,`created_at`,`updated_at`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement k22, Object obj) {
                bind(k22, (MyListPersonStatus) obj);
            }

            // Always throws; no status row is ever bound.
            public void bind(SupportSQLiteStatement statement, MyListPersonStatus value) {
                throw null;
            }
        };
        this.personInsertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // The column order in this list fixes the bind indexes used below: 1 person_id, 2
                // name, 3 created_at, 4 updated_at.
                return "INSERT OR IGNORE INTO `my_list_person_table` (`person_id`,`name`,`created_at`,`updated_at`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                bind(statement, (MyListCast) obj);
            }

            public void bind(SupportSQLiteStatement statement, MyListCast value) {
                ModelConverters modelConverters = ModelConverters.INSTANCE;
                // A null conversion result is bound as SQL NULL, because bindString rejects null
                // values.
                String converted_personId = ModelConverters.castIdToString(value.getPersonId());
                if (converted_personId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, converted_personId);
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                // Both timestamps are stored as longs from localDateTimeToEpochSecond. getAll and
                // findById turn them back with epochSecondToLocalDateTime, so the two converters
                // must remain inverses.
                statement.bindLong(3, ModelConverters.localDateTimeToEpochSecond(value.getCreatedAt()));
                statement.bindLong(4, ModelConverters.localDateTimeToEpochSecond(value.getUpdatedAt()));
            }
        };
        this.statusUpdateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `my_list_person_status_table` SET `lock` = ?,`updated_at` = ? WHERE `lock` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement k22, Object obj) {
                bind(k22, (MyListPersonStatusUpdate) obj);
            }

            // Always throws; no status row is ever bound.
            public void bind(SupportSQLiteStatement statement, MyListPersonStatusUpdate value) {
                throw null;
            }
        };
        this.deleteStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM my_list_person_status_table";
            }
        };
        this.deletePersonStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM my_list_person_table";
            }
        };
    }

    /**
     * These static accessors let the anonymous Callables below reach this instance's fields; each
     * one returns its field unchanged.
     */
    public static RoomDatabase getDatabase(MyListPersonDaoImpl dao) {
        return dao.database;
    }

    public static EntityInsertionAdapter getPersonInsertAdapter(MyListPersonDaoImpl dao) {
        return dao.personInsertAdapter;
    }

    public static SharedSQLiteStatement getDeletePersonStatement(MyListPersonDaoImpl dao) {
        return dao.deletePersonStatement;
    }

    public static List getEmptyList() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteAll(Continuation continuation) {
        // The true argument asks CoroutinesRoom to run the Callable inside a transaction. The
        // returned Object follows Kotlin's suspend convention: it is either the Unit result or the
        // suspension marker.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction opens and released in
                // the finally block after the transaction ends, so it goes back for reuse even
                // when the delete throws.
                SupportSQLiteStatement acquire = MyListPersonDaoImpl.getDeletePersonStatement(MyListPersonDaoImpl.this).acquire();
                MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).beginTransaction();
                try {
                    // There is no WHERE clause, so every person row is removed; on an empty table
                    // this simply changes nothing.
                    acquire.executeUpdateDelete();
                    // Without this mark, endTransaction rolls the delete back.
                    MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).endTransaction();
                    MyListPersonDaoImpl.getDeletePersonStatement(MyListPersonDaoImpl.this).release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByIds(List list, Continuation continuation) {
        final List<CastId> list2 = list;
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() throws Exception {
                // The IN list is sized at run time. For three ids, appendPlaceholders writes ?,?,?
                // to give DELETE FROM my_list_person_table WHERE person_id IN (?,?,?), and the
                // loop then binds indexes 1 to 3.
                StringBuilder b = StringUtil.newStringBuilder();
                b.append("DELETE FROM my_list_person_table WHERE person_id IN (");
                StringUtil.appendPlaceholders(b, list2.size());
                b.append(")");
                // The statement is compiled fresh on each call because the placeholder count
                // depends on the list size; deleteAll instead uses a fixed shared statement.
                SupportSQLiteStatement all = MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).compileStatement(b.toString());
                int i = 1;
                for (CastId castId : list2) {
                    // Ids go through the same castIdToString as the insert adapter so they match
                    // the stored person_id text. A null conversion binds NULL, and a NULL inside
                    // IN matches no row.
                    String personIdToString = ModelConverters.castIdToString(castId);
                    if (personIdToString == null) {
                        all.bindNull(i);
                    } else {
                        all.bindString(i, personIdToString);
                    }
                    // SQLite bind indexes start at 1, so the counter stays one ahead of the
                    // zero-based list position.
                    i++;
                }
                // Only the execution runs inside the transaction; building the SQL and binding the
                // values happen before it opens.
                MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).beginTransaction();
                try {
                    all.executeUpdateDelete();
                    MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(List list, Continuation continuation) {
        final List list2 = list;
        return CoroutinesRoom.execute(this.database, true, new Callable() {

            @Override
            public List call() throws Exception {
                MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).beginTransaction();
                List list;
                try {
                    // insertAndReturnIdsList runs the shared INSERT OR IGNORE once per item and
                    // returns the row ids in input order. An item skipped by IGNORE yields -1 in
                    // its slot.
                    list = MyListPersonDaoImpl.getPersonInsertAdapter(MyListPersonDaoImpl.this).insertAndReturnIdsList(list2);
                    // The batch commits as a whole. If binding or inserting any item throws, this
                    // mark is never reached and endTransaction rolls back every earlier insert in
                    // the batch.
                    MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).setTransactionSuccessful();
                    return list;
                } finally {
                    MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public List getAll() {
        // The query has no placeholders, so it takes zero arguments. Rows come with the largest
        // updated_at first, and rows with equal stored updated_at values have no defined relative
        // order.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM my_list_person_table ORDER BY updated_at DESC", 0);
        // Room throws here if a suspending transaction is open and this thread is not the one
        // running it, because a blocking read could otherwise stall behind that transaction.
        this.database.assertNotSuspendingTransaction();
        RoomDatabase db = this.database;
        boolean cancellationSignal = false;
        // The false flag tells DBUtil not to copy the cursor into memory, and the null means there
        // is no cancellation signal.
        Cursor cursor = DBUtil.query(db, acquire, cancellationSignal, null);
        try {
            // Columns are found by name because SELECT * fixes no column order. A missing column
            // throws IllegalArgumentException before any row is read.
            int columnIndexOrThrow_personId = CursorUtil.getColumnIndexOrThrow(cursor, "person_id");
            int columnIndexOrThrow_name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexOrThrow_createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int columnIndexOrThrow_updatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
            // The list is pre-sized to the row count. An empty table gives an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                CastId castId = ModelConverters.stringToCastId(cursor.isNull(columnIndexOrThrow_personId) ? (String)null : cursor.getString(columnIndexOrThrow_personId));
                String name = cursor.isNull(columnIndexOrThrow_name) ? null : cursor.getString(columnIndexOrThrow_name);
                // The timestamp columns are read without a NULL check; the insert adapter always
                // binds both of them as longs.
                LocalDateTime createdAt = ModelConverters.epochSecondToLocalDateTime(cursor.getLong(columnIndexOrThrow_createdAt));
                LocalDateTime updatedAt = ModelConverters.epochSecondToLocalDateTime(cursor.getLong(columnIndexOrThrow_updatedAt));
                arrayList.add(new MyListCast(castId, name, createdAt, updatedAt));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released in finally, so both are freed even when
            // mapping a row throws; release returns the query object to RoomSQLiteQuery's shared
            // pool.
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public Object insert(MyListCast myListPerson, Continuation continuation) {
        final MyListCast myListPerson2 = myListPerson;
        // Works like insertAll but for a single item: the Long is the new row id, or -1 when
        // INSERT OR IGNORE skipped the row.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {

            @Override
            public Long call() throws Exception {
                MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).beginTransaction();
                try {
                    long insertAndReturnId = MyListPersonDaoImpl.getPersonInsertAdapter(MyListPersonDaoImpl.this).insertAndReturnId(myListPerson2);
                    MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).setTransactionSuccessful();
                    return Long.valueOf(insertAndReturnId);
                } finally {
                    MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public MyListCast findById(CastId castId) {
        String converted_personId = null;
        // The query has one placeholder. Binding NULL produces person_id = NULL, which is never
        // true in SQL, so a null conversion always leads to a null result.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM my_list_person_table WHERE person_id = (?)", 1);
        String personIdToString = ModelConverters.castIdToString(castId);
        if (personIdToString == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, personIdToString);
        }
        this.database.assertNotSuspendingTransaction();
        RoomDatabase db = this.database;
        boolean cancellationSignal = false;
        MyListCast search = null;
        Cursor cursor = DBUtil.query(db, acquire, cancellationSignal, null);
        try {
            int columnIndexOrThrow_personId = CursorUtil.getColumnIndexOrThrow(cursor, "person_id");
            int columnIndexOrThrow_name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexOrThrow_createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int columnIndexOrThrow_updatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
            // Only the first row is mapped. This query has no ORDER BY, so when several rows share
            // the id, which one is returned is not defined. When no row matches, the result stays
            // null.
            if (cursor.moveToFirst()) {
                // converted_personId is still null here, so a NULL column passes null to
                // stringToCastId, just as getAll does.
                CastId castId2 = ModelConverters.stringToCastId(cursor.isNull(columnIndexOrThrow_personId) ? (String)converted_personId : cursor.getString(columnIndexOrThrow_personId));
                String string = cursor.isNull(columnIndexOrThrow_name) ? null : cursor.getString(columnIndexOrThrow_name);
                LocalDateTime localDateTime = ModelConverters.epochSecondToLocalDateTime(cursor.getLong(columnIndexOrThrow_createdAt));
                LocalDateTime localDateTime2 = ModelConverters.epochSecondToLocalDateTime(cursor.getLong(columnIndexOrThrow_updatedAt));
                search = new MyListCast(castId2, string, localDateTime, localDateTime2);
            }
            return search;
        } finally {
            cursor.close();
            acquire.release();
        }
    }
}
