/*
 * Adapts an Android Handler to Executor: each command is posted to the handler's looper, and a
 * refused post becomes a RejectedExecutionException.
 */
package app.logging;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public class HandlerExecutor implements Executor {
    private final Handler handler;

    public HandlerExecutor(@NonNull Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable runnable) {
        if (!handler.post(runnable)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
