/*
 * Holds one received websocket message and delivers it to each IPigeonEventProtocol listener it is
 * invoked with.
 */
package com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager

import com.bytedance.tts.pigeon.container.protocol.IPigeonEventProtocol
import com.bytedance.tts.pigeon.model.ws.WSReceiveMessage

internal class WSReceiveMsgNotifier(
    private val message: WSReceiveMessage
) : Function1<IPigeonEventProtocol, Unit> {

    override fun invoke(t: IPigeonEventProtocol): Unit = t.onWSReceiveMsgEvent(message)

}
