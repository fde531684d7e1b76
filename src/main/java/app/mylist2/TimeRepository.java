package app.mylist2;

import j$.time.LocalDateTime;
import xl.d_2;

/**
 * Each method takes a continuation as its last argument and returns an untyped Object.
 */
public interface TimeRepository {
    Object clearUpdateTimes(d_2 continuation);

    Object getLastUpdateTime(d_2 continuation);

    Object getNextUpdateTime(d_2 continuation);

    Object getUpdateTimes(d_2 continuation);

    Object saveLastUpdateTime(LocalDateTime localDateTime, d_2 continuation);

    Object setNextUpdateTime(LocalDateTime localDateTime, d_2 continuation);
}
