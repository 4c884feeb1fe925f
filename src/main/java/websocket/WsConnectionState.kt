/*
 * Connection states whose typeValue integers are distinct powers of two, 1 through 16.
 */
package websocket

enum class WsConnectionState(val typeValue: Int) {
    CONNECTION_UNKNOWN(1),
    CONNECTING(2),
    CONNECT_FAILED(4),
    CONNECT_CLOSED(8),
    CONNECTED(16)
}
