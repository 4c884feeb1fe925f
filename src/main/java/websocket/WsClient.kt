/*
 * Socket client contract: init with a listener, connect with channel id and client info returning
 * a Boolean, send, query, close.
 */
package websocket

import android.app.Application
import android.content.Context

interface WsClient {
    fun init(application: Application, listener: WsChannelListener)
    fun isWsConnected(): Boolean
    fun sendMessage(messageInfo: WsMessageInfo)
    fun connect(context: Context, channelId: Int, clientInfo: WsClientInfo): Boolean
    fun close()
}
