/*
 * Declares a task-specific executor type that adds nothing to the standard
 * java.util.concurrent.Executor contract.
 */
package task.executor

import java.util.concurrent.Executor

interface TaskExecutor : Executor
