package app.core;

import j$.time.LocalDateTime;

import app.news.CheckDateStore;
import app.news.DefaultCheckDateStore;
import app.news.ViewRecordSource;
import app.news.ViewRecordSourceImpl;
import tl.f0_2;
import xl.d_2;
import yl.c_2;

/**
 * Each method forwards its d_2 argument to one of two stores and adds no logic of its own.
 */
public final class ViewingDataFacade {
    public final ViewRecordSource settingsStore = new ViewRecordSourceImpl();
    public final CheckDateStore stateStore = new DefaultCheckDateStore();

    public final Object resetState(d_2 $completion) {
        Object res = stateStore.getPrefs($completion);
        // Only a result equal to c_2.c() passes through; any other result from getPrefs is
        // replaced by f0_2.a.
        return res == c_2.c() ? res : f0_2.a;
    }

    public final Object loadState(d_2 $completion) {
        return stateStore.loadCheckDate($completion);
    }

    public final Object loadSettings(d_2 $completion) {
        return settingsStore.loadSettings($completion);
    }

    public final Object loadProfile(d_2 $completion) {
        return settingsStore.loadProfile($completion);
    }

    public final Object saveLastWatched(LocalDateTime time, d_2 $completion) {
        Object res = stateStore.saveCheckDate(time, $completion);
        // Same pattern as resetState: the store's result is dropped unless it equals c_2.c().
        return res == c_2.c() ? res : f0_2.a;
    }
}
