/*
 * Stores saved programs in my_list_program_table through Room's low-level API, keyed by the string
 * form of ProgramId. The constructor compiles the insert adapter and the shared delete statement
 * once. Each write method runs an anonymous Callable through CoroutinesRoom.execute, and that
 * Callable reaches this instance through the static accessors and wraps one statement in an
 * explicit transaction. getAll and findById block the calling thread and map rows back to
 * MyListProgram through the ModelConverters methods that reverse the insert adapter's conversions.
 */
package app.mylist4;

import android.database.Cursor;

import app.database.migration.ModelConverters;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId;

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
public final class MyListProgramDaoImpl implements MyListProgramDao {

    /**
     * The database that all statements here are compiled on and all transactions are opened on.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter statusInsertAdapter;
    /**
     * Prepares the INSERT OR IGNORE for program rows once for insert and insertAll. A row that
     * conflicts with a table constraint is dropped, not merged, so its stored timestamps stay as
     * they were.
     */
    public final EntityInsertionAdapter programInsertAdapter;
    public final EntityDeletionOrUpdateAdapter statusUpdateAdapter;
    public final SharedSQLiteStatement deleteStatusStatement;
    /**
     * Shared statement that empties the program table; each use must acquire it and then release
     * it so that the compiled SQL can be reused.
     */
    public final SharedSQLiteStatement deleteProgramStatement;

    public MyListProgramDaoImpl(RoomDatabase database) {
        this.database = database;
        this.statusInsertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `my_list_program_status_table` (`lock`,`created_at`,`updated_at`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement k22, Object obj) {
                bind(k22, (MyListProgramStatus) obj);
            }

            // Always throws; no status row is ever bound.
            public void bind(SupportSQLiteStatement statement, MyListProgramStatus value) {
                throw null;
            }
        };
        this.programInsertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // Three placeholders, bound below as 1 id, 2 created_at and 3 updated_at.
                return "INSERT OR IGNORE INTO `my_list_program_table` (`id`,`created_at`,`updated_at`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                bind(statement, (MyListProgram) obj);
            }

            public void bind(SupportSQLiteStatement statement, MyListProgram value) {
                ModelConverters modelConverters = ModelConverters.INSTANCE;
                // The ProgramId is stored as its string form. A null conversion is bound as SQL
                // NULL, because bindString rejects null.
                String converted_contentId = ModelConverters.programIdToString(value.getProgramId());
                if (converted_contentId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, converted_contentId);
                }
                // Timestamps are stored as longs from localDateTimeToEpochSecond and read back
                // with epochSecondToLocalDateTime, so the two must stay inverses.
                statement.bindLong(2, ModelConverters.localDateTimeToEpochSecond(value.getCreatedAt()));
                statement.bindLong(3, ModelConverters.localDateTimeToEpochSecond(value.getUpdatedAt()));
            }
        };
        this.statusUpdateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `my_list_program_status_table` SET `lock` = ?,`updated_at` = ? WHERE `lock` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement k22, Object obj) {
                bind(k22, (MyListProgramStatusUpdate) obj);
            }

            // Always throws; no status row is ever bound.
            public void bind(SupportSQLiteStatement statement, MyListProgramStatusUpdate value) {
                throw null;
            }
        };
        this.deleteStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM my_list_program_status_table";
            }
        };
        this.deleteProgramStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM my_list_program_table";
            }
        };
    }

    /**
     * These static accessors are the route the anonymous Callables use to reach this instance's
     * fields.
     */
    public static RoomDatabase getDatabase(MyListProgramDaoImpl dao) {
        return dao.database;
    }

    public static EntityInsertionAdapter getProgramInsertAdapter(MyListProgramDaoImpl dao) {
        return dao.programInsertAdapter;
    }

    public static SharedSQLiteStatement getDeleteProgramStatement(MyListProgramDaoImpl dao) {
        return dao.deleteProgramStatement;
    }

    public static List getEmptyList() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteAll(Continuation continuation) {
        // Runs the Callable in a Room transaction on the coroutine side. The Object returned is
        // either Unit or the suspension marker, as with any compiled suspend call.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() throws Exception {
                // The statement is acquired before beginTransaction and released in finally after
                // endTransaction, so it is handed back even if the delete fails.
                SupportSQLiteStatement acquire = MyListProgramDaoImpl.getDeleteProgramStatement(MyListProgramDaoImpl.this).acquire();
                MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    // Skipping this mark, for example when the delete throws, makes endTransaction
                    // roll back.
                    MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).endTransaction();
                    MyListProgramDaoImpl.getDeleteProgramStatement(MyListProgramDaoImpl.this).release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByIds(List list, Continuation continuation) {
        final List<String> list2 = list;
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() throws Exception {
                // The placeholder count follows the list size. With two ids the SQL becomes DELETE
                // FROM my_list_program_table WHERE id IN (?,?), and the loop binds indexes 1 and
                // 2.
                StringBuilder b = StringUtil.newStringBuilder();
                b.append("DELETE FROM my_list_program_table WHERE id IN (");
                StringUtil.appendPlaceholders(b, list2.size());
                b.append(")");
                // The statement is compiled fresh on each call because its SQL changes with the
                // list size.
                SupportSQLiteStatement all = MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).compileStatement(b.toString());
                int i = 1;
                // Unlike the insert adapter, these ids are bound as given, with no converter. They
                // must already be in the stored string form of the id column to match. A null
                // element binds NULL, which matches no row.
                for (String contentId : list2) {
                    if (contentId == null) {
                        all.bindNull(i);
                    } else {
                        all.bindString(i, contentId);
                    }
                    // Bind indexes are 1-based, so the counter starts at 1 and steps once per
                    // element.
                    i++;
                }
                // The transaction covers only the execution; compiling and binding happen before
                // it.
                MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).beginTransaction();
                try {
                    all.executeUpdateDelete();
                    MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).endTransaction();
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
                MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).beginTransaction();
                List list;
                try {
                    // Inserts every item through the shared INSERT OR IGNORE and returns their row
                    // ids in input order, with -1 for any item that was ignored.
                    list = MyListProgramDaoImpl.getProgramInsertAdapter(MyListProgramDaoImpl.this).insertAndReturnIdsList(list2);
                    // All items commit together. An exception on any item skips this mark, and
                    // endTransaction then undoes the items already inserted.
                    MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).setTransactionSuccessful();
                    return list;
                } finally {
                    MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public List getAll() {
        // The query has no arguments. The newest updated_at comes first, and equal stored values
        // leave the order between those rows undefined.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM my_list_program_table ORDER BY updated_at DESC", 0);
        // Room throws if a suspending transaction is open and this thread is not running it, which
        // keeps this blocking read from waiting on that transaction.
        this.database.assertNotSuspendingTransaction();
        RoomDatabase db = this.database;
        boolean cancellationSignal = false;
        // The false flag means the cursor is not copied into memory; the null means no
        // cancellation signal.
        Cursor cursor = DBUtil.query(db, acquire, cancellationSignal, null);
        try {
            // Columns are looked up by name because SELECT * does not fix their positions; an
            // absent column throws before any row is mapped.
            int columnIndexOrThrow_id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow_createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int columnIndexOrThrow_updatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
            // The list is pre-sized to the row count; no rows gives an empty list rather than
            // null.
            List arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ProgramId programId = ModelConverters.stringToProgramId(cursor.isNull(columnIndexOrThrow_id) ? null : cursor.getString(columnIndexOrThrow_id));
                // The timestamps are read without NULL checks, relying on the insert adapter
                // always binding them.
                LocalDateTime localDateTime = ModelConverters.epochSecondToLocalDateTime(cursor.getLong(columnIndexOrThrow_createdAt));
                LocalDateTime localDateTime2 = ModelConverters.epochSecondToLocalDateTime(cursor.getLong(columnIndexOrThrow_updatedAt));
                arrayList.add(new MyListProgram(programId, localDateTime, localDateTime2));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the pooled query released in finally, so both happen even
            // when a row fails to map.
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public Object insert(MyListProgram myListProgram, Continuation continuation) {
        final MyListProgram myListProgram2 = myListProgram;
        // Single-item insert; the Long result is the new row id, or -1 when the row was ignored.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {

            @Override
            public Long call() throws Exception {
                MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).beginTransaction();
                try {
                    long insertAndReturnId = MyListProgramDaoImpl.getProgramInsertAdapter(MyListProgramDaoImpl.this).insertAndReturnId(myListProgram2);
                    MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).setTransactionSuccessful();
                    return Long.valueOf(insertAndReturnId);
                } finally {
                    MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public MyListProgram findById(ProgramId programId) {
        String converted_contentId = null;
        // Binding NULL yields id = NULL, which never matches, so a null conversion returns null.
        // The ORDER BY means that if several rows share an id, the one with the latest updated_at
        // is returned.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM my_list_program_table WHERE id = (?) ORDER BY updated_at DESC", 1);
        String programIdToString = ModelConverters.programIdToString(programId);
        if (programIdToString == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, programIdToString);
        }
        this.database.assertNotSuspendingTransaction();
        RoomDatabase db = this.database;
        boolean cancellationSignal = false;
        MyListProgram contentId = null;
        Cursor cursor = DBUtil.query(db, acquire, cancellationSignal, null);
        try {
            int columnIndexOrThrow_id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow_createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int columnIndexOrThrow_updatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
            // Only the first row is mapped; with no match, the result stays null.
            if (cursor.moveToFirst()) {
                // converted_contentId is still null here, so a NULL id column passes null to
                // stringToProgramId.
                ProgramId programId2 = ModelConverters.stringToProgramId(cursor.isNull(columnIndexOrThrow_id) ? (String)converted_contentId : cursor.getString(columnIndexOrThrow_id));
                LocalDateTime localDateTime = ModelConverters.epochSecondToLocalDateTime(cursor.getLong(columnIndexOrThrow_createdAt));
                LocalDateTime localDateTime2 = ModelConverters.epochSecondToLocalDateTime(cursor.getLong(columnIndexOrThrow_updatedAt));
                contentId = new MyListProgram(programId2, localDateTime, localDateTime2);
            }
            return contentId;
        } finally {
            cursor.close();
            acquire.release();
        }
    }
}
