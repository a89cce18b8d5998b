// Stand-in for the host API (Velocity): only the members the plug-in and the stand-in console use.
package com.velocitypowered.api.event;

import java.util.concurrent.CompletableFuture;

public final class EventTask {

    private final CompletableFuture<?> future;

    private EventTask(final CompletableFuture<?> future) {
        this.future = future;
    }

    public static EventTask resumeWhenComplete(final CompletableFuture<?> future) {
        return new EventTask(future);
    }

    public CompletableFuture<?> future() {
        return future;
    }
}
