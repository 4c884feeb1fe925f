// Stand-in for the hybrid monitor SDK's JSB info event: a bridge call of a page (its session, code, message and timing), as the page's monitor reports it.
package monitorevent

class JsbInfoEvent {
    var sessionId: String? = null
    var statusCode: Int = 0
    var message: String? = null
    var startTime: Long = 0
    var endTime: Long = 0
    var duration: Long = 0
}
