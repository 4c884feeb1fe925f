// Stand-in for the IM SDK's analytics interface: reports a named event with the params its block fills.
package r00

interface Analytics {
    fun reportEvent(eventName: String, fillParams: (MutableMap<String, Any?>.() -> Unit)? = null)
}
