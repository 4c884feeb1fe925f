package com.bytedance.i18n.magellan.infra.bridge_idl_gen

import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel
import app.bridge.annotations.BridgeField
import idl.BridgeMethod
import idl.BridgeParams
import idl.ResourceTask
import bridge.BaseIDLMethod

/**
 * 返回设备性能等级
 */
abstract class AbsXGetDeviceOverallLevelMethodIDL : BaseIDLMethod<AbsXGetDeviceOverallLevelMethodIDL.GetDeviceOverallLevelParamModel, AbsXGetDeviceOverallLevelMethodIDL.GetDeviceOverallLevelResultModel>() {
    /**
     * The params list holds one empty string, not an empty list, and the param model below
     * declares no fields.
     */
    @BridgeMethod(name = "x.getDeviceOverallLevel", params = [""], results = ["level"])
    override val name: String = "x.getDeviceOverallLevel"
    private val access: IDLXBridgeMethod.a_2 = IDLXBridgeMethod.a_2.PRIVATE

    override fun a(): IDLXBridgeMethod.a_2 = access

    /**
     * No inputs are read, so any payload the caller sends is ignored.
     */
    @BridgeParams
    interface GetDeviceOverallLevelParamModel : XBaseParamModel

    @ResourceTask
    interface GetDeviceOverallLevelResultModel : XBaseResultModel {
        /**
         * level is required and typed Number, so the receiver should not assume an integer.
         */
        @BridgeField(isGetter = true, keyPath = "level", required = true)
        fun getLevel(): Number?

        @BridgeField(isGetter = false, keyPath = "level", required = true)
        fun setLevel(level: Number?)

    }

    companion object {
        val extensionMetaInfo: Map<String, Any> = mapOf("TicketID" to "33523")
    }
}
