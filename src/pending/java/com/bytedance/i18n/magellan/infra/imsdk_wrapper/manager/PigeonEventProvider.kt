/*
 * Returns the Pigeon websocket module's event center, looked up through PigeonContext on each
 * call.
 */
package com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager

import com.bytedance.tts.pigeon.model.ws.WSEventCenter

internal object PigeonEventProvider : Function0<WSEventCenter> {

    override fun invoke(): WSEventCenter = PigeonContext.wsModule().eventCenter()

}
