package bridgecall

import logging.Logger2

/**
 * One call from a page to a bridge method: the method's name, its params (a JSONObject from a web
 * page, a ReadableMap from a Lynx one) and the kind of page it came from.
 */
class BridgeCall @JvmOverloads constructor(
    val bridgeName: String,
    val params: Any?,
    val platform: Platform = Platform.Web,
) {
    enum class Platform { Lynx, Web, Worker, SDUI, Other }

    val name: String
        get() = bridgeName

    /** The url of the page the call came from, and its container's id. */
    var url: String = ""
    var containerId: String? = null

    /** The call's access level, as the bridge's filters set it from the page's host (null: not set). */
    var accessLevel: jsbridge2.NamespaceAccess.AccessLevel? = null

    /** The calling page's method context, set when a page's dispatcher takes the call. */
    var context: bridge3.BridgeContext? = null

    /** Logs the problems met while the call is handled, under the call's name. */
    val reporter: Reporter = Reporter(bridgeName)

    private var dispatched = false

    /** Set once a registered method has taken the call. */
    fun setDispatched(dispatched: Boolean) {
        this.dispatched = dispatched
    }

    class Reporter(private val bridgeName: String) {
        fun report(event: String, message: String?) {
            Logger2.log("BridgeCall", event, "$bridgeName: $message")
        }
    }
}
