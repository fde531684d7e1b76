/*
 * Hands out a DirectExecutor unless the public field is replaced, so tasks run synchronously on
 * the thread that submits them.
 */
package app.net;

import java.util.concurrent.Executor;

public final class DefaultExecutorSupplier implements ExecutorProvider {

    public Executor executor;

    public DefaultExecutorSupplier() {
        executor = DirectExecutor.INSTANCE;
    }

    @Override
    public Executor getExecutor() {
        return executor;
    }
}
