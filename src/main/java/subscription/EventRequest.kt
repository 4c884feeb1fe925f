package subscription

import app.hybrid.kit.KitView
import dalnelio.BridgeContext.JsEventDelegate

/** A page's subscription to a page event: its container, when it subscribed, and where its events go. */
class EventRequest(
    val containerId: String?,
    val timestamp: Long,
    val jsEventDelegate: JsEventDelegate?,
    val hybridView: KitView?,
)
