/*
 * Returns the same shared DirectExecutor instance on every call.
 */
package util.executor;

import java.util.concurrent.Executor;

import app.net.DirectExecutor;

/**
 * Provides the shared executor instance.
 */
public abstract class BackgroundExecutors {
    public static Executor getExecutor() {
        return DirectExecutor.INSTANCE;
    }
}
