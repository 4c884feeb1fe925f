/*
 * States a retry scheduler can be in: running, stopping or stopped.
 */
package network.retry

enum class RetrySchedulerState {
    RUNNING,
    STOPPING,
    STOPPED
}
