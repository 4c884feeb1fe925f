/*
 * Callback for incoming socket messages and connection changes; all arguments nullable.
 */
package websocket

import org.json.JSONObject

interface WsChannelListener {
    fun onMessage(wsChannelMsg: WsChannelMsg?)
    fun onConnectStateChanged(connectEvent: WsConnectionStateProvider?, connectJson: JSONObject?)
}
