package app.mylist2;

import app.mylist4.MyListProgram;
import java.util.List;
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId;
import kotlin.coroutines.Continuation;

public interface ProgramRepository {

    abstract class ProgramRepositoryDefaults {
        /**
         * Mask bit 1 sets forceRefresh to false and bit 2 sets withTimeline to false. For example,
         * mask 2 with forceRefresh true calls getRawProgramAll(true, false, continuation). A
         * non-null handler always throws.
         */
        public static Object getRawProgramAll$default(
                ProgramRepository programRepository, boolean forceRefresh, boolean withTimeline, Continuation continuation, int mask, Object handler
        ) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRawProgramAll");
            }
            if ((mask & 1) != 0) {
                forceRefresh = false;
            }
            if ((mask & 2) != 0) {
                withTimeline = false;
            }
            return programRepository.getRawProgramAll(forceRefresh, withTimeline, continuation);
        }
    }

    Object clearPrograms(Continuation continuation);

    Object getProgram(ProgramId programId, Continuation continuation);

    Object getProgramCount(Continuation continuation);

    /**
     * This forceRefresh has no defaulting helper, so callers always pass it.
     */
    Object getProgramDetail(MyListProgram myListProgram, boolean forceRefresh, Continuation continuation);

    Object getProgramList(Continuation continuation);

    Object getPrograms2(Continuation continuation);

    Object getRawProgramAll(boolean forceRefresh, boolean withTimeline, Continuation continuation);

    Object saveProgramList(List<? extends MyListProgram> list, boolean overwrite, Continuation continuation);
}
