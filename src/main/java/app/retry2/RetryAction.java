/*
 * Declares the single action that a RetryScheduler runs on each attempt.
 */
package app.retry2;

public interface RetryAction
{
    void execute();
}
