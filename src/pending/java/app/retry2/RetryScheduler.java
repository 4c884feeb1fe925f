/*
 * Runs a RetryAction repeatedly through TaskScheduler. Each run is scheduled after a randomized,
 * growing delay, and the runs continue until stop is called or the summed delays exceed a fixed
 * budget.
 */
package app.retry2;

import java.util.concurrent.atomic.AtomicBoolean;

import scheduler.ScheduledTask;
import scheduler.TaskScheduler;

public class RetryScheduler
{
    private int attemptCount = 0;
    private int totalDelay = 0;
    private AtomicBoolean running = new AtomicBoolean(false);
    private RetryAction action;

    public RetryScheduler(RetryAction action)
    {
        this.action = action;
    }

    // Delay in seconds: exponential backoff (exponent capped at 8) with random jitter.
    private long computeDelay(int attempt)
    {
        int base = 5;
        int factor = 2;
        double jitter = 0.5 + Math.random();
        // Math.random is in [0,1), so jitter is in [0.5,1.5). Attempt 1 gives floor(2.5*jitter),
        // which is 1 to 3 s, attempt 2 gives 2 to 7 s, and attempt 10 onward gives 640 to 1919 s.
        return (long) Math.floor(jitter * base * Math.pow(factor, Math.min(attempt - 2, 8)));
    }

    private void scheduleNext()
    {
        attemptCount++;
        long delay = computeDelay(attemptCount);
        totalDelay += delay;
        // The budget is 5115 s. The delay that crosses it is never scheduled, and stop resets the
        // counters.
        if (totalDelay > 15 * 341)
        {
            stop();
            return;
        }
        TaskScheduler.getInstance().schedule(new RetryTask(), delay * 1000);
    }

    public boolean isRunning()
    {
        return running.get();
    }

    public void start()
    {
        // compareAndSet lets only a call made while idle schedule the first attempt.
        if (running.compareAndSet(false, true))
        {
            scheduleNext();
        }
    }

    public void stop()
    {
        if (isRunning())
        {
            attemptCount = 0;
            totalDelay = 0;
            // 2 matches the type that RetryTask returns from getType.
            TaskScheduler.getInstance().cancel(2);
            running.set(false);
        }
    }

    private class RetryTask extends ScheduledTask
    {
        @Override
        public void run()
        {
            action.execute();
            // If stop ran during execute, nothing further is scheduled.
            if (isRunning())
            {
                scheduleNext();
            }
        }

        @Override
        public int getType()
        {
            return 2;
        }
    }
}
