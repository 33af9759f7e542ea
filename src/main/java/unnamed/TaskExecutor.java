package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Runs the update tasks one after another on a background thread. */
public final class TaskExecutor implements Executor {
    /**
     * There is a single thread, so a queued task starts only after the one before it has ended.
     */
    private final Executor thread = Executors.newSingleThreadExecutor();

    @Override
    public final void execute(Runnable command) {
        thread.execute(command);
    }
}
