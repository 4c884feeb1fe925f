/*
 * Receives the events and duration values that ReportDispatcher forwards.
 */
package security.report

interface Reporter2 {

    fun reportEvent(event: Event)

    fun reportDuration(duration: Long)
}
