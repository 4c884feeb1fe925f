/*
 * Static entry point that sends every getTask call to TaskFactoryImpl.createTask.
 */
package task2

import taskimpl.TaskFactoryImpl

object TaskRegistry {

    private val taskFactory: TaskFactory = TaskFactoryImpl

    @JvmStatic
    fun getTask(aid: String): Task2 {
        return taskFactory.createTask(aid)
    }
}
