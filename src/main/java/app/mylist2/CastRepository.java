package app.mylist2;

import app.mylist4.MyListCast;
import java.util.List;
import jp.co.dorneren.fodviewer.tv.model.cast.CastId;
import kotlin.coroutines.Continuation;

public interface CastRepository {

    abstract class CastRepositoryDefaults {
        /**
         * Fills in omitted arguments from the mask: bit 1 sets forceRefresh and bit 2 sets
         * withTimeline, each to false. For example, mask 3 calls getRawCastAll(false, false,
         * continuation). A non-null handler always throws.
         */
        public static Object getRawCastAll$default(
                CastRepository castRepository, boolean forceRefresh, boolean withTimeline, Continuation continuation, int mask, Object handler
        ) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRawCastAll");
            }
            if ((mask & 1) != 0) {
                forceRefresh = false;
            }
            if ((mask & 2) != 0) {
                withTimeline = false;
            }
            return castRepository.getRawCastAll(forceRefresh, withTimeline, continuation);
        }
    }

    Object clearCasts(Continuation continuation);

    Object getCast(CastId castId, Continuation continuation);

    Object getCastDetail(MyListCast myListCast, Continuation continuation);

    Object getCastList(Continuation continuation);

    Object getRawCastAll(boolean forceRefresh, boolean withTimeline, Continuation continuation);

    Object saveCasts(List<? extends MyListCast> list, boolean overwrite, Continuation continuation);
}
