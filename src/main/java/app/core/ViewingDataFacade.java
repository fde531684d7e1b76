/*
 * Gives coroutine-style access to two stores: a check-date store that holds the last-watched time,
 * and a view-record source that supplies settings and profile. The load methods return the store's
 * result as is. resetState and saveLastWatched drop the store's result and yield Unit, unless the
 * call suspended.
 */
package app.core;

import java.time.LocalDateTime;

import app.news.CheckDateStore;
import app.news.DefaultCheckDateStore;
import app.news.ViewRecordSource;
import app.news.ViewRecordSourceImpl;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ViewingDataFacade {
    public final ViewRecordSource settingsStore = new ViewRecordSourceImpl();
    /**
     * Both resetState and saveLastWatched go through this store.
     */
    public final CheckDateStore stateStore = new DefaultCheckDateStore();

    public final Object resetState(Continuation $completion) {
        Object res = stateStore.getPrefs($completion);
        // If getPrefs suspends, the marker is passed back so the caller's coroutine resumes later;
        // any finished result is replaced by Unit.
        return res == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? res : Unit.INSTANCE;
    }

    public final Object loadState(Continuation $completion) {
        return stateStore.loadCheckDate($completion);
    }

    public final Object loadSettings(Continuation $completion) {
        return settingsStore.loadSettings($completion);
    }

    public final Object loadProfile(Continuation $completion) {
        return settingsStore.loadProfile($completion);
    }

    public final Object saveLastWatched(LocalDateTime time, Continuation $completion) {
        Object res = stateStore.saveCheckDate(time, $completion);
        // Same suspension check as resetState, so a finished save yields Unit instead of the
        // store's return value.
        return res == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? res : Unit.INSTANCE;
    }
}
