package com.bytedance.i18n.magellan.infra.bridge_idl_gen

import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import idl.BridgeMethod
import bridge.BaseIDLMethod

/**
 * 向卡片发送事件
 */
abstract class AbsSendCardEventMethodIDL : BaseIDLMethod<Any, Any>() {
    /**
     * Like the image gallery method, the types are Any and name is assigned later rather than
     * fixed here.
     */
    @BridgeMethod(name = "sendCardEvent", params = ["modelID", "eventName", "eventParams"], results = ["status"])
    override lateinit var name: String
    /**
     * Reading access through a() before it is assigned throws.
     */
    private lateinit var access: IDLXBridgeMethod.a_2

    override fun a(): IDLXBridgeMethod.a_2 = access

    companion object {
        val extensionMetaInfo: Map<String, Any> = mapOf("TicketID" to "33607")
    }
}
