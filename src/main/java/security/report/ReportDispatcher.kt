/*
 * Forwards events and durations to every registered Reporter2 in the order they were added. One
 * lock guards both registration and dispatch, so a reporter added during a dispatch waits for the
 * loop to finish.
 */
package security.report

object ReportDispatcher {
    private val reporters: MutableList<Reporter2> = ArrayList()
    private val lock = Any()

    fun addReporter(reporter: Reporter2) {
        synchronized(lock) {
            reporters.add(reporter)
        }
    }

    fun dispatchEvent(serviceName: String, event: Event) {
        synchronized(lock) {
            // Reporters run while the lock is held, so a slow reporter delays the others and any
            // concurrent dispatch.
            reporters.forEach {
                it.reportEvent(event)
            }
        }
    }

    fun dispatchDuration(duration: Long) {
        synchronized(lock) {
            reporters.forEach {
                it.reportDuration(duration)
            }
        }
    }
}
