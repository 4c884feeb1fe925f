package subscription

import app.bridge.event.JsEventListener
import app.bridge.event.JsNativeEvent

/** A page's listener on the global (sticky) bus for [eventName], kept so that unsubscribing finds it. */
class EventHandle(val eventName: String, onEvent: (JsNativeEvent) -> Unit) {
    val listener: JsEventListener = object : JsEventListener {
        override fun onEvent(jsEvent: JsNativeEvent) = onEvent(jsEvent)
    }
}
