package app.mylist4;

import android.database.Cursor;

import app.database.migration.ModelConverters;

import h.e0_2;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId;

import m7.a0_2;
import m7.d0_2;
import m7.f_2;
import m7.j_2;
import m7.k_2;
import m7.w_2;

import o7.a_2;
import o7.b_2;
import o7.e_2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Data access for my_list_program_table: writes pass a Callable to f_2.b, while getAll and
 * findById query within the calling method.
 */
@SuppressWarnings("unchecked")
public final class MyListProgramDaoImpl implements MyListProgramDao {

    public final w_2 database;
    public final k_2 statusInsertAdapter;
    public final k_2 programInsertAdapter;
    public final j_2 statusUpdateAdapter;
    public final d0_2 deleteStatusStatement;
    public final d0_2 deleteProgramStatement;

    public MyListProgramDaoImpl(w_2 database) {
        this.database = database;
        this.statusInsertAdapter = new k_2(database) {
            @Override
            public String e() {
                return "INSERT OR IGNORE INTO `my_list_program_status_table` (`lock`,`created_at`,`updated_at`) VALUES (?,?,?)";
            }

            @Override
            public void i(q7.k_2 k22, Object obj) {
                e0_2.a(obj);
                bind(k22, null);
            }

            // Always throws; no status row is ever bound.
            public void bind(q7.k_2 statement, MyListProgramStatus value) {
                throw null;
            }
        };
        this.programInsertAdapter = new k_2(database) {
            @Override
            public String e() {
                // OR IGNORE means a conflicting row keeps its stored timestamps; re-adding a
                // program does not move it up in getAll.
                return "INSERT OR IGNORE INTO `my_list_program_table` (`id`,`created_at`,`updated_at`) VALUES (?,?,?)";
            }

            @Override
            public void i(q7.k_2 statement, Object obj) {
                bind(statement, (MyListProgram) obj);
            }

            // Bind indexes follow the column list in e(): 1 id, 2 created_at, 3 updated_at.
            public void bind(q7.k_2 statement, MyListProgram value) {
                ModelConverters modelConverters = ModelConverters.INSTANCE;
                String converted_contentId = ModelConverters.programIdToString(value.getProgramId());
                // The null check keeps m from ever receiving a null string.
                if (converted_contentId == null) {
                    statement.i0(1);
                } else {
                    statement.m(1, converted_contentId);
                }
                // Stored as the long from localDateTimeToEpochSecond and read back with
                // epochSecondToLocalDateTime, so the two must stay inverse.
                statement.H(2, ModelConverters.localDateTimeToEpochSecond(value.getCreatedAt()));
                statement.H(3, ModelConverters.localDateTimeToEpochSecond(value.getUpdatedAt()));
            }
        };
        this.statusUpdateAdapter = new j_2(database) {
            @Override
            public String e() {
                return "UPDATE OR ABORT `my_list_program_status_table` SET `lock` = ?,`updated_at` = ? WHERE `lock` = ?";
            }

            @Override
            public void i(q7.k_2 k22, Object obj) {
                e0_2.a(obj);
                bind(k22, null);
            }

            // Always throws; no status row is ever bound.
            public void bind(q7.k_2 statement, MyListProgramStatusUpdate value) {
                throw null;
            }
        };
        this.deleteStatusStatement = new d0_2(database) {
            @Override
            public String e() {
                return "DELETE FROM my_list_program_status_table";
            }
        };
        this.deleteProgramStatement = new d0_2(database) {
            @Override
            public String e() {
                return "DELETE FROM my_list_program_table";
            }
        };
    }

    public static w_2 getDatabase(MyListProgramDaoImpl dao) {
        return dao.database;
    }

    public static k_2 getProgramInsertAdapter(MyListProgramDaoImpl dao) {
        return dao.programInsertAdapter;
    }

    public static d0_2 getDeleteProgramStatement(MyListProgramDaoImpl dao) {
        return dao.deleteProgramStatement;
    }

    public static List getEmptyList() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteAll(Continuation continuation) {
        // Only program rows are deleted; the status table is left as it is.
        return f_2.b(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() throws Exception {
                // The statement is taken before e() and handed back by h() in the finally block,
                // after i(), whether q() returns or throws.
                q7.k_2 acquire = MyListProgramDaoImpl.getDeleteProgramStatement(MyListProgramDaoImpl.this).b();
                MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).e();
                try {
                    acquire.q();
                    MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).C();
                    return Unit.INSTANCE;
                } finally {
                    MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).i();
                    MyListProgramDaoImpl.getDeleteProgramStatement(MyListProgramDaoImpl.this).h(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Ids are bound exactly as given, with no conversion, so callers must pass the same string
     * form that programIdToString writes into id.
     */
    @Override
    public Object deleteByIds(List list, Continuation continuation) {
        final List<String> list2 = list;
        return f_2.b(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() throws Exception {
                StringBuilder b = e_2.b();
                b.append("DELETE FROM my_list_program_table WHERE id IN (");
                // The same count the loop below binds; the SQL is rebuilt on every call because
                // the IN list length varies.
                e_2.a(b, list2.size());
                b.append(")");
                q7.k_2 all = MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).f(b.toString());
                // Bind indexes are 1-based and follow list order: ids a, b bind 1 and 2. A null
                // element takes the i0 branch instead of m.
                int i = 1;
                for (String contentId : list2) {
                    if (contentId == null) {
                        all.i0(i);
                    } else {
                        all.m(i, contentId);
                    }
                    i++;
                }
                // All binding is done before e(), so nothing in the e/C/i sequence runs if binding
                // throws.
                MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).e();
                try {
                    all.q();
                    MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).C();
                    return Unit.INSTANCE;
                } finally {
                    MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).i();
                }
            }
        }, continuation);
    }

    /**
     * The whole batch goes through one l() call between e() and i(); if it throws, C() is skipped
     * for every item.
     */
    @Override
    public Object insertAll(List list, Continuation continuation) {
        final List list2 = list;
        return f_2.b(this.database, true, new Callable() {

            @Override
            public List call() throws Exception {
                MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).e();
                List list;
                try {
                    list = MyListProgramDaoImpl.getProgramInsertAdapter(MyListProgramDaoImpl.this).l(list2);
                    MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).C();
                    return list;
                } finally {
                    MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).i();
                }
            }
        }, continuation);
    }

    @Override
    public List getAll() {
        // Most recently updated first; ties on updated_at have no defined order.
        a0_2 acquire = a0_2.c("SELECT * FROM my_list_program_table ORDER BY updated_at DESC", 0);
        this.database.d();
        w_2 db = this.database;
        boolean cancellationSignal = false;
        Cursor cursor = b_2.c(db, acquire, cancellationSignal, null);
        try {
            int columnIndexOrThrow_id = a_2.e(cursor, "id");
            int columnIndexOrThrow_createdAt = a_2.e(cursor, "created_at");
            int columnIndexOrThrow_updatedAt = a_2.e(cursor, "updated_at");
            // Pre-sized to the row count. An empty table gives an empty list, never null.
            List arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL id becomes null before conversion; the timestamps are read with getLong
                // and get no null check.
                ProgramId programId = ModelConverters.stringToProgramId(cursor.isNull(columnIndexOrThrow_id) ? null : cursor.getString(columnIndexOrThrow_id));
                LocalDateTime localDateTime = ModelConverters.epochSecondToLocalDateTime(cursor.getLong(columnIndexOrThrow_createdAt));
                LocalDateTime localDateTime2 = ModelConverters.epochSecondToLocalDateTime(cursor.getLong(columnIndexOrThrow_updatedAt));
                arrayList.add(new MyListProgram(programId, localDateTime, localDateTime2));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released on every path, including a failed
            // conversion.
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public Object insert(MyListProgram myListProgram, Continuation continuation) {
        final MyListProgram myListProgram2 = myListProgram;
        return f_2.b(this.database, true, new Callable<Long>() {

            @Override
            public Long call() throws Exception {
                MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).e();
                try {
                    // OR IGNORE applies here too, so an existing program row keeps its stored
                    // values.
                    long insertAndReturnId = MyListProgramDaoImpl.getProgramInsertAdapter(MyListProgramDaoImpl.this).k(myListProgram2);
                    MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).C();
                    return Long.valueOf(insertAndReturnId);
                } finally {
                    MyListProgramDaoImpl.getDatabase(MyListProgramDaoImpl.this).i();
                }
            }
        }, continuation);
    }

    @Override
    public MyListProgram findById(ProgramId programId) {
        // Always null; it only supplies the value used when id is NULL.
        String converted_contentId = null;
        // Combined with moveToFirst below, if several rows share an id, the most recently updated
        // one is returned.
        a0_2 acquire = a0_2.c("SELECT * FROM my_list_program_table WHERE id = (?) ORDER BY updated_at DESC", 1);
        String programIdToString = ModelConverters.programIdToString(programId);
        if (programIdToString == null) {
            acquire.i0(1);
        } else {
            acquire.m(1, programIdToString);
        }
        this.database.d();
        w_2 db = this.database;
        boolean cancellationSignal = false;
        MyListProgram contentId = null;
        Cursor cursor = b_2.c(db, acquire, cancellationSignal, null);
        try {
            int columnIndexOrThrow_id = a_2.e(cursor, "id");
            int columnIndexOrThrow_createdAt = a_2.e(cursor, "created_at");
            int columnIndexOrThrow_updatedAt = a_2.e(cursor, "updated_at");
            if (cursor.moveToFirst()) {
                ProgramId programId2 = ModelConverters.stringToProgramId(cursor.isNull(columnIndexOrThrow_id) ? (String)converted_contentId : cursor.getString(columnIndexOrThrow_id));
                LocalDateTime localDateTime = ModelConverters.epochSecondToLocalDateTime(cursor.getLong(columnIndexOrThrow_createdAt));
                LocalDateTime localDateTime2 = ModelConverters.epochSecondToLocalDateTime(cursor.getLong(columnIndexOrThrow_updatedAt));
                contentId = new MyListProgram(programId2, localDateTime, localDateTime2);
            }
            // Null when no row matched.
            return contentId;
        } finally {
            cursor.close();
            acquire.release();
        }
    }
}
