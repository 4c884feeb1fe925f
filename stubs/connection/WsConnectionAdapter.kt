// Stand-in for the websocket SDK's connection adapter: tells the IM client when the socket connects or fails.
package connection

import im.client.IMClientApi

class WsConnectionAdapter(private val client: IMClientApi) {

    fun onConnected() {
        client.onWsConnSuccess()
    }

    fun onFailed() {
        client.onWsConnFailed()
    }
}
