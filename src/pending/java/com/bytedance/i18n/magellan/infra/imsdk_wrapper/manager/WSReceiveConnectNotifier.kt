/*
 * Forwards one websocket connect event and its JSON extras to the onWSReceiveConnectEvent method
 * of whichever IPigeonEventProtocol listener it is applied to.
 */
package com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager

import com.bytedance.tts.pigeon.container.protocol.IPigeonEventProtocol
import com.bytedance.tts.pigeon.model.ws.WSConnectEvent
import org.json.JSONObject

internal class WSReceiveConnectNotifier(
    private val event: WSConnectEvent,
    private val extra: JSONObject
) : Function1<IPigeonEventProtocol, Unit> {

    override fun invoke(t: IPigeonEventProtocol): Unit = t.onWSReceiveConnectEvent(event, extra)

}
