package bridge5

import bridge2.BridgeMonitor
import lynx.resource.LynxResourceDataModel
import magpie.MagpieMethod as BridgeInfo
import org.json.JSONObject
import webview.bridge.BridgeMethodHandler

/**
 * A page's bridge service, kept in the page's hybrid context: the legacy (magpie) methods installed
 * for the page by name, the events sent to it, and the monitors, resource data and life clients of
 * its bridge.
 */
abstract class AbstractBridgeService {

    /** Installs the legacy method [info] for the page under its name; a later method of that name replaces it. */
    abstract fun registerInfo(info: BridgeInfo)

    /** Sends the event [name] with its [params] to the page. */
    abstract fun logEvent(name: String, params: JSONObject?)

    fun sendEvent(name: String, params: JSONObject?) = logEvent(name, params)

    abstract fun addMonitor(monitor: BridgeMonitor)

    abstract fun updateResourceData(lynxResourceDataModel: LynxResourceDataModel)

    abstract fun addLifeClient(bridgeLifeClient: BridgeMethodHandler)
}
