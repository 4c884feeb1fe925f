/*
 * Callbacks for the web socket lifecycle: connection start with auth info, stop and reconnect,
 * sent and received messages, connection state changes with optional JSON, and token invalidation.
 */
package im.listener

import websocket.WsChannelMsg
import websocket.WsConnectionStateProvider
import websocket.WsMessageInfo
import auth.AuthInfo
import org.json.JSONObject

interface WebSocketListener {
    fun onWsConnectStartEvent(pigeonAuthInfo: AuthInfo)
    fun onWsConnectStopEvent()
    fun onWsReconnectEvent()
    fun onWSSendMsgEvent(message: WsMessageInfo)
    fun onWSReceiveMsgEvent(wsChannelMsg: WsChannelMsg)
    fun onWSReceiveConnectEvent(connectEvent: WsConnectionStateProvider?, connectJson: JSONObject?)
    fun onTokenInvalidEvent(imcmd: Int, code: Int)
}
