/*
 * Contract with separate entry points for CPU and IO tasks, where reuse defaults to false.
 */
package app.page

interface SubmitTaskExecutor {
    fun submitCPUTask(runnable: Runnable, reuse: Boolean = false)

    fun submitIOTask(runnable: Runnable, reuse: Boolean = false)
}
