/*
 * Base for handlers that process a task and report a Boolean outcome.
 */
package task

abstract class TaskHandler {
    abstract fun handle(task: Task2): Boolean
}
