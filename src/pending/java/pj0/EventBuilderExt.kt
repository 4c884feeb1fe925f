/*
 * Adds the process name, or an empty string, as a category; does nothing without an application.
 */
package pj0

import android.app.Application

fun EventBuilder.addProcessName(application: Application?) {
    application?.let {
        val processName = ProcessNameResolver.getProcessName(it)
        addCategory("processName", processName ?: "")
    }
}
