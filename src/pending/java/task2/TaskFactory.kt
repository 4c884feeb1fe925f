/*
 * Creates a Task2 for the given aid string.
 */
package task2

interface TaskFactory {
    fun createTask(aid: String): Task2
}
