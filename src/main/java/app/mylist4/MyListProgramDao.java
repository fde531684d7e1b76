/*
 * Declares storage for saved programs. Lookups take a ProgramId, while deleteByIds takes plain
 * strings. Writes and deletes are Continuation-based, and reads block.
 */
package app.mylist4;

import java.util.List;

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId;

import kotlin.coroutines.Continuation;

public interface MyListProgramDao {
    Object insert(MyListProgram myListProgram, Continuation continuation);

    MyListProgram findById(ProgramId contentId);

    Object insertAll(List<MyListProgram> items, Continuation continuation);

    List<MyListProgram> getAll();

    Object deleteByIds(List<String> list, Continuation continuation);

    Object deleteAll(Continuation continuation);
}
