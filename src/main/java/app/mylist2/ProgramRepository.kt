/*
 * Declares suspend access to my-list programs: single lookups, a count, a paged CellItems view,
 * and bulk save and clear.
 */
package app.mylist2

import androidx.paging.Pager
import app.mylist4.MyListProgram
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems

interface ProgramRepository {
    suspend fun clearPrograms(): Boolean

    suspend fun getProgram(programId: ProgramId): MyListProgram?

    suspend fun getProgramCount(): Int

    /**
     * This forceRefresh has no default, so callers always pass it.
     */
    suspend fun getProgramDetail(myListProgram: MyListProgram, forceRefresh: Boolean): Boolean

    suspend fun getProgramList()

    suspend fun getPrograms2(): Pager<Int, CellItems>

    /**
     * Both flags default to false, unlike getProgramDetail's forceRefresh.
     */
    suspend fun getRawProgramAll(forceRefresh: Boolean = false, withTimeline: Boolean = false): List<MyListProgram>

    /**
     * Takes full MyListProgram rows, whereas the cast counterpart saves bare ids; overwrite has no
     * default.
     */
    suspend fun saveProgramList(list: List<MyListProgram>, overwrite: Boolean): Boolean
}
