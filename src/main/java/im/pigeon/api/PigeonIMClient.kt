/*
 * Represents one IM client. It is set up through init with a host bridge and a monitor, and it can
 * connect and log out. It exposes its components, options and websocket send queue, and it accepts
 * option changes and raw payloads.
 */
package im.pigeon.api

import websocket.WsClient

/**
 * @className im.pigeon.api.PigeonIMClient
 */
interface PigeonIMClient {
    fun getBridge(): PigeonClientBridge
    fun isRunning(): Boolean
    fun setHttpHost(httpHost: String)
    fun init(pigeonClientBridge: PigeonClientBridge, pigeonIMMonitor: PigeonIMMonitor)
    fun getComponents(): PigeonIMComponents
    fun getOptions2(): PigeonOptions
    fun applyOptions(options: PigeonOptions, settings: String?)
    fun getSendQueue(): WsClient
    fun sendPayload(encodeType: String, payload: ByteArray)
    fun connect()
    fun logout()
}
