package app.mylist4;

import java.util.List;

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId;

import xl.d_2;

/**
 * findById returns null when nothing matches. deleteByIds takes plain strings rather than
 * ProgramId.
 */
public interface MyListProgramDao {
    Object insert(MyListProgram myListProgram, d_2 continuation);

    MyListProgram findById(ProgramId contentId);

    Object insertAll(List<MyListProgram> items, d_2 continuation);

    List<MyListProgram> getAll();

    Object deleteByIds(List<String> list, d_2 continuation);

    Object deleteAll(d_2 continuation);
}
