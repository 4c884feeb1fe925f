// Stand-in for the sandbox SDK's event switch: true when the named event is sampled out and not sent.
package sdkevent

interface EventInterceptor {
    fun shouldIntercept(eventName: String): Boolean
}
