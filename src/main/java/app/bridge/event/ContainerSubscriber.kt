/*
 * Represents one subscription: the container it belongs to, when it subscribed and the delegate
 * that receives events. Equality ignores the timestamp and the delegate.
 */
package app.bridge.event

import android.webkit.WebView
import dalnelio.BridgeContext

class ContainerSubscriber constructor(
    val containerID: String,
    val timestamp: Long,
    val jsEventDelegate: BridgeContext.JsEventDelegate?,
    private val webView: WebView?
) {
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other is ContainerSubscriber) {
            // same non-empty container id, or same container id and same non-null webView
            if (this.containerID == other.containerID && this.containerID.isNotEmpty()) {
                return true
            }
            // Reached only when both ids are empty; such subscribers match only when they share
            // one non-null webView.
            if (this.containerID == other.containerID
                && this.webView == other.webView
                && this.webView != null
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Hashing the id alone stays consistent with equals, since equal subscribers always share an
     * id.
     */
    override fun hashCode(): Int {
        return this.containerID.hashCode()
    }

}
