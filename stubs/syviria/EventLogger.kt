// Stand-in for the ticket-guard SDK's request-param base: the host and path a ticket is asked for.
package syviria

open class EventLogger(val host: String, val path: String)
