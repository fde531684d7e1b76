package app.mylist4;

import java.util.List;

import jp.co.dorneren.fodviewer.tv.model.cast.CastId;

import xl.d_2;

/**
 * findById returns null when no row matches; getAll returns a list, empty when the table is.
 */
public interface MyListPersonDao {
    Object insert(MyListCast search, d_2 continuation);

    MyListCast findById(CastId personId);

    /**
     * Programs and people use the same write pattern with different id types.
     */
    Object insertAll(List<MyListCast> items, d_2 continuation);

    List<MyListCast> getAll();

    Object deleteByIds(List<CastId> list, d_2 continuation);

    Object deleteAll(d_2 continuation);
}
