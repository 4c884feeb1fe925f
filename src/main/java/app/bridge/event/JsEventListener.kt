/*
 * Callback the sticky event bus calls with each event delivered to a subscription.
 */
package app.bridge.event

interface JsEventListener {
    fun onEvent(jsEvent: JsNativeEvent)
}
