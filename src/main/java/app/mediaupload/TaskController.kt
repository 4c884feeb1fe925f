/*
 * Start and stop operations for a controllable upload task.
 */
package app.mediaupload

internal interface TaskController {
    fun start()
    fun stop()
}
