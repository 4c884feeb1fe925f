package app.concurrent

/** Which of SafeExecutor's executors a task runs on: one at a time in order, or the blocking pool. */
enum class ExecutionMode {
    Sequence,
    Blocked
}
