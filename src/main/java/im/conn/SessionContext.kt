/*
 * Mutable holder of client connection settings implementing WsClientInfo. appKey, channelId and
 * installId are fields outside that interface, and headers and extra start as empty
 * insertion-ordered maps.
 */
package im.conn

import websocket.WsClientInfo

internal class SessionContext : WsClientInfo {
    var appKey: String? = null
    override var deviceId: String? = null
    override var token: String? = null
    var channelId: Int = 0
    override var appId: Int = 0
    var installId: String? = null
    override var hostName: String? = null
    override var platform: Int = 0
    override var version: String? = null
    override var urls: List<String>? = null
    override var sessionId: String? = null
    override var headers: Map<String, String> = LinkedHashMap()
    override var extra: Map<String, String> = LinkedHashMap()
}
