package app.net;

import java.util.concurrent.Executor;

/**
 * An {@link Executor} that runs tasks directly on the calling thread.
 */
public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    public DirectExecutor() {
    }

    @Override
    public final void execute(Runnable command) {
        // A null command is silently ignored. Exceptions thrown by run reach the caller directly.
        if (command != null) {
            command.run();
        }
    }
}
