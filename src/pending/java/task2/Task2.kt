/*
 * Contract for a task that reports whether it is ready and runs for a business name with optional
 * input and a config. Its outcome arrives through the TaskCallback, and execute may throw
 * JSONException.
 */
package task2

import org.json.JSONException
import app.pty.task.PtyTaskConfig
import app.pty.task.PtyTaskData

interface Task2 {
    fun isReady(): Boolean

    @Throws(JSONException::class)
    fun execute(
        businessName: String,
        input: PtyTaskData?,
        taskConfig: PtyTaskConfig,
        resultCallback: TaskCallback
    )
}
