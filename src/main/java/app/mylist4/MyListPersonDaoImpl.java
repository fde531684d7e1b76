package app.mylist4;

import android.database.Cursor;

import app.database.migration.ModelConverters;

import h.e0_2;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.dorneren.fodviewer.tv.model.cast.CastId;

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
 * Data access for my_list_person_table: writes pass a Callable to f_2.b, while getAll and findById
 * query within the calling method.
 */
@SuppressWarnings("unchecked")
public final class MyListPersonDaoImpl implements MyListPersonDao {

    public final w_2 database;
    public final k_2 statusInsertAdapter;
    public final k_2 personInsertAdapter;
    public final j_2 statusUpdateAdapter;
    public final d0_2 deleteStatusStatement;
    public final d0_2 deletePersonStatement;

    public MyListPersonDaoImpl(w_2 database) {
        this.database = database;
        this.statusInsertAdapter = new k_2(database) {
            @Override
            public String e() {
                return "INSERT OR IGNORE INTO `my_list_person_status_table` (`lock`,`created_at`,`updated_at`) VALUES (?,?,?)";
            }

            @Override
            public void i(q7.k_2 k22, Object obj) {
                e0_2.a(obj);
                bind(k22, null);
            }

            // Always throws; no status row is ever bound.
            public void bind(q7.k_2 statement, MyListPersonStatus value) {
                throw null;
            }
        };
        this.personInsertAdapter = new k_2(database) {
            @Override
            public String e() {
                // OR IGNORE means a row that conflicts with a uniqueness constraint keeps its
                // stored name and timestamps; inserting an existing person does not refresh them.
                return "INSERT OR IGNORE INTO `my_list_person_table` (`person_id`,`name`,`created_at`,`updated_at`) VALUES (?,?,?,?)";
            }

            @Override
            public void i(q7.k_2 statement, Object obj) {
                bind(statement, (MyListCast) obj);
            }

            // Bind indexes follow the column list in e(): 1 person_id, 2 name, 3 created_at, 4
            // updated_at. Reordering one side without the other writes values into the wrong
            // columns.
            public void bind(q7.k_2 statement, MyListCast value) {
                ModelConverters modelConverters = ModelConverters.INSTANCE;
                String converted_personId = ModelConverters.castIdToString(value.getPersonId());
                // Null checks happen here, so m only ever receives a non-null string.
                if (converted_personId == null) {
                    statement.i0(1);
                } else {
                    statement.m(1, converted_personId);
                }
                if (value.getName() == null) {
                    statement.i0(2);
                } else {
                    statement.m(2, value.getName());
                }
                // Timestamps are stored as the long from localDateTimeToEpochSecond and read back
                // with epochSecondToLocalDateTime, so the two conversions must stay inverse.
                statement.H(3, ModelConverters.localDateTimeToEpochSecond(value.getCreatedAt()));
                statement.H(4, ModelConverters.localDateTimeToEpochSecond(value.getUpdatedAt()));
            }
        };
        this.statusUpdateAdapter = new j_2(database) {
            @Override
            public String e() {
                return "UPDATE OR ABORT `my_list_person_status_table` SET `lock` = ?,`updated_at` = ? WHERE `lock` = ?";
            }

            @Override
            public void i(q7.k_2 k22, Object obj) {
                e0_2.a(obj);
                bind(k22, null);
            }

            // Always throws; no status row is ever bound.
            public void bind(q7.k_2 statement, MyListPersonStatusUpdate value) {
                throw null;
            }
        };
        this.deleteStatusStatement = new d0_2(database) {
            @Override
            public String e() {
                return "DELETE FROM my_list_person_status_table";
            }
        };
        this.deletePersonStatement = new d0_2(database) {
            @Override
            public String e() {
                return "DELETE FROM my_list_person_table";
            }
        };
    }

    public static w_2 getDatabase(MyListPersonDaoImpl dao) {
        return dao.database;
    }

    public static k_2 getPersonInsertAdapter(MyListPersonDaoImpl dao) {
        return dao.personInsertAdapter;
    }

    public static d0_2 getDeletePersonStatement(MyListPersonDaoImpl dao) {
        return dao.deletePersonStatement;
    }

    public static List getEmptyList() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteAll(Continuation continuation) {
        // Only person rows are deleted; the status table is left as it is.
        return f_2.b(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() throws Exception {
                // The statement is taken before e() and handed back by h() in the finally block,
                // after i(), whether q() returns or throws.
                q7.k_2 acquire = MyListPersonDaoImpl.getDeletePersonStatement(MyListPersonDaoImpl.this).b();
                MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).e();
                try {
                    acquire.q();
                    // C() is reached only when q() returned normally; i() runs on both paths.
                    MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).C();
                    return Unit.INSTANCE;
                } finally {
                    MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).i();
                    MyListPersonDaoImpl.getDeletePersonStatement(MyListPersonDaoImpl.this).h(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByIds(List list, Continuation continuation) {
        final List<CastId> list2 = list;
        return f_2.b(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() throws Exception {
                StringBuilder b = e_2.b();
                b.append("DELETE FROM my_list_person_table WHERE person_id IN (");
                e_2.a(b, list2.size());
                b.append(")");
                q7.k_2 all = MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).f(b.toString());
                // Bind indexes start at 1 and advance once per element: three ids bind 1, 2 and 3
                // in list order. A duplicate id simply fills another slot.
                int i = 1;
                for (CastId castId : list2) {
                    // Same converter as insert, so these strings compare equal to the stored
                    // person_id values.
                    String personIdToString = ModelConverters.castIdToString(castId);
                    if (personIdToString == null) {
                        all.i0(i);
                    } else {
                        all.m(i, personIdToString);
                    }
                    i++;
                }
                // All binding is done before e(), so a conversion failure throws before the e/C/i
                // sequence starts.
                MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).e();
                try {
                    all.q();
                    MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).C();
                    return Unit.INSTANCE;
                } finally {
                    MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).i();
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
                MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).e();
                List list;
                try {
                    list = MyListPersonDaoImpl.getPersonInsertAdapter(MyListPersonDaoImpl.this).l(list2);
                    MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).C();
                    return list;
                } finally {
                    MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).i();
                }
            }
        }, continuation);
    }

    @Override
    public List getAll() {
        // Most recently updated first; rows with equal updated_at come back in no defined order.
        a0_2 acquire = a0_2.c("SELECT * FROM my_list_person_table ORDER BY updated_at DESC", 0);
        this.database.d();
        w_2 db = this.database;
        boolean cancellationSignal = false;
        Cursor cursor = b_2.c(db, acquire, cancellationSignal, null);
        try {
            // Columns are looked up by name once, so the column order of SELECT * does not matter.
            int columnIndexOrThrow_personId = a_2.e(cursor, "person_id");
            int columnIndexOrThrow_name = a_2.e(cursor, "name");
            int columnIndexOrThrow_createdAt = a_2.e(cursor, "created_at");
            int columnIndexOrThrow_updatedAt = a_2.e(cursor, "updated_at");
            // Pre-sized to the row count. An empty table yields an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // NULL person_id and name become null before conversion; the timestamp columns are
                // read with getLong and get no null check.
                CastId castId = ModelConverters.stringToCastId(cursor.isNull(columnIndexOrThrow_personId) ? (String)null : cursor.getString(columnIndexOrThrow_personId));
                String name = cursor.isNull(columnIndexOrThrow_name) ? null : cursor.getString(columnIndexOrThrow_name);
                LocalDateTime createdAt = ModelConverters.epochSecondToLocalDateTime(cursor.getLong(columnIndexOrThrow_createdAt));
                LocalDateTime updatedAt = ModelConverters.epochSecondToLocalDateTime(cursor.getLong(columnIndexOrThrow_updatedAt));
                arrayList.add(new MyListCast(castId, name, createdAt, updatedAt));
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
    public Object insert(MyListCast myListPerson, Continuation continuation) {
        final MyListCast myListPerson2 = myListPerson;
        return f_2.b(this.database, true, new Callable<Long>() {

            @Override
            public Long call() throws Exception {
                MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).e();
                try {
                    // OR IGNORE applies here as well, so an existing person row is not
                    // overwritten.
                    long insertAndReturnId = MyListPersonDaoImpl.getPersonInsertAdapter(MyListPersonDaoImpl.this).k(myListPerson2);
                    MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).C();
                    return Long.valueOf(insertAndReturnId);
                } finally {
                    MyListPersonDaoImpl.getDatabase(MyListPersonDaoImpl.this).i();
                }
            }
        }, continuation);
    }

    @Override
    public MyListCast findById(CastId castId) {
        // Always null; it only supplies the value used when person_id is NULL.
        String converted_personId = null;
        a0_2 acquire = a0_2.c("SELECT * FROM my_list_person_table WHERE person_id = (?)", 1);
        String personIdToString = ModelConverters.castIdToString(castId);
        if (personIdToString == null) {
            acquire.i0(1);
        } else {
            acquire.m(1, personIdToString);
        }
        this.database.d();
        w_2 db = this.database;
        boolean cancellationSignal = false;
        MyListCast search = null;
        Cursor cursor = b_2.c(db, acquire, cancellationSignal, null);
        try {
            int columnIndexOrThrow_personId = a_2.e(cursor, "person_id");
            int columnIndexOrThrow_name = a_2.e(cursor, "name");
            int columnIndexOrThrow_createdAt = a_2.e(cursor, "created_at");
            int columnIndexOrThrow_updatedAt = a_2.e(cursor, "updated_at");
            if (cursor.moveToFirst()) {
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
