package executor;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * Runs store work off the caller's thread, one virtual thread per task.
 */
public final class AsyncExecutor implements AutoCloseable {
    private final ExecutorService executor = Executors.newVirtualThreadPerTaskExecutor();

    public <T> CompletionStage<T> supply(Supplier<T> task) {
        return CompletableFuture.supplyAsync(task, executor);
    }

    public CompletionStage<Void> run(Runnable task) {
        return CompletableFuture.runAsync(task, executor);
    }

    /**
     * Waits for running tasks, then stops.
     */
    @Override
    public void close() {
        executor.close();
    }
}
