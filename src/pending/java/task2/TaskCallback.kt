/*
 * One callback that receives a success flag, an optional error, output data and package info.
 */
package task2

import app.pty.task.PtyError
import ptytask.PtyPackageInfo
import app.pty.task.PtyTaskData

interface TaskCallback {
    fun onResult(
        success: Boolean,
        error: PtyError?,
        outputDataPTY: PtyTaskData?,
        packageInfo: PtyPackageInfo?
    )
}
