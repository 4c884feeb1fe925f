/*
 * Exposes the current WsConnectionState; WsChannelListener receives this type on connection
 * changes.
 */
package websocket

interface WsConnectionStateProvider {
    fun getState(): WsConnectionState
}
