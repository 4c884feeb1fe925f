/*
 * Names the trace steps that TraceDispatcher.dispatch routes to listeners.
 */
package tracing

enum class TraceAction {
    Start,
    Mark,
    CommonChange,
    ReceivedCustom,
    ReceivedIssue,
    End
}
