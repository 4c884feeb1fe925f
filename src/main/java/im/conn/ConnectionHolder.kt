/*
 * Exposes a fixed WsConnectionState, given at construction, through the state-provider interface.
 */
package im.conn

import websocket.WsConnectionState
import websocket.WsConnectionStateProvider

internal class ConnectionHolder(
    private val connectionState: WsConnectionState
) : WsConnectionStateProvider {
    override fun getState(): WsConnectionState = connectionState
}
