/*
 * Declares storage for a last and a next update time as Kotlin suspend functions seen from Java,
 * where each takes a Continuation and returns its result as Object.
 */
package app.mylist2;

import java.time.LocalDateTime;
import kotlin.coroutines.Continuation;

public interface TimeRepository {
    Object clearUpdateTimes(Continuation continuation);

    Object getLastUpdateTime(Continuation continuation);

    Object getNextUpdateTime(Continuation<? super LocalDateTime> continuation);

    Object getUpdateTimes(Continuation<? super LocalDateTime> continuation);

    Object saveLastUpdateTime(LocalDateTime localDateTime, Continuation continuation);

    Object setNextUpdateTime(LocalDateTime localDateTime, Continuation continuation);
}
