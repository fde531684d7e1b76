/*
 * Supplies an Executor; DefaultExecutorSupplier returns the synchronous DirectExecutor.
 */
package app.net;

import java.util.concurrent.Executor;

public interface ExecutorProvider {
    Executor getExecutor();
}
