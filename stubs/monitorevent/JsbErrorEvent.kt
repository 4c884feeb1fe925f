// Stand-in for the hybrid monitor SDK's JSB error event: a failed bridge call of a page (its url, session, code, message and extras), as the page's monitor reports it.
package monitorevent

class JsbErrorEvent {
    var url: String? = null
    var sessionId: String? = null
    var statusCode: Int = 0
    var message: String? = null
    var extra: Map<String, Any>? = null
}
