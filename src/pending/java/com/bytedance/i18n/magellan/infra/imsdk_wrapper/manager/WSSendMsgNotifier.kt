/*
 * Holds one outgoing websocket message and passes it to a listener's onWSSendMsgEvent each time it
 * is invoked.
 */
package com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager

import com.bytedance.tts.pigeon.client.ws.WSSendMessage
import com.bytedance.tts.pigeon.container.protocol.IPigeonEventProtocol

internal class WSSendMsgNotifier(
    private val message: WSSendMessage
) : Function1<IPigeonEventProtocol, Unit> {

    override fun invoke(t: IPigeonEventProtocol): Unit = t.onWSSendMsgEvent(message)

}
