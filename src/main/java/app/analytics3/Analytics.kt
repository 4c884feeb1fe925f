/*
 * Event logging contract: an event name plus an optional callback that fills the parameters.
 */
package app.analytics3

interface Analytics {
    fun logEvent(eventName: String, fillParams: ((MutableMap<String, Any>) -> Unit)? = null)
}
