/*
 * Declares sendCardEvent, which sends an event to a card, with untyped Any params and result; the
 * annotation lists modelID, eventName and eventParams, and a status result.
 */
package com.bytedance.i18n.magellan.infra.bridge_idl_gen

import bridge3.BridgeMethod as IDLXBridgeMethod
import app.bridge.annotations.BridgeFieldInfo as BridgeMethod
import bridge.BaseIDLMethod

/**
 * 向卡片发送事件
 */
abstract class AbsSendCardEventMethodIDL : BaseIDLMethod<Any, Any>() {
    @BridgeMethod(name = "sendCardEvent", params = ["modelID", "eventName", "eventParams"], results = ["status"])
    override lateinit var name: String
    private lateinit var access: IDLXBridgeMethod.BridgeAccess

    override fun a(): IDLXBridgeMethod.BridgeAccess = access

    companion object {
        val extensionMetaInfo: Map<String, Any> = mapOf("TicketID" to "33607")
    }
}
