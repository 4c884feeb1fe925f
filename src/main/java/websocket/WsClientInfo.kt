/*
 * Mutable connection parameters for WsClient.connect; extra and headers are non-null maps, appId
 * and platform non-null ints.
 */
package websocket

interface WsClientInfo {
    var extra: Map<String, String>
    var appId: Int
    var deviceId: String?
    var hostName: String?
    var urls: List<String>?
    var token: String?
    var sessionId: String?
    var headers: Map<String, String>
    var platform: Int
    var version: String?
}
