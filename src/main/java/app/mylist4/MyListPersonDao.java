/*
 * Declares storage for saved cast entries keyed by CastId. Writes and deletes take a Kotlin
 * Continuation and return an Object, while findById and getAll are blocking reads.
 */
package app.mylist4;

import java.util.List;

import jp.co.dorneren.fodviewer.tv.model.cast.CastId;

import kotlin.coroutines.Continuation;

public interface MyListPersonDao {
    Object insert(MyListCast search, Continuation continuation);

    MyListCast findById(CastId personId);

    Object insertAll(List<MyListCast> items, Continuation continuation);

    List<MyListCast> getAll();

    Object deleteByIds(List<CastId> list, Continuation continuation);

    Object deleteAll(Continuation continuation);
}
