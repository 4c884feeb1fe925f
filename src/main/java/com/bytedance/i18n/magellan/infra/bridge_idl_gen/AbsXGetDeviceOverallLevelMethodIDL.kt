/*
 * Declares the x.getDeviceOverallLevel bridge method contract: the call takes no fields, and a
 * concrete subclass reports the device's performance level as a number. The annotation name and
 * the name property carry the same x. prefixed string, and access is private.
 */
package com.bytedance.i18n.magellan.infra.bridge_idl_gen

import bridge3.BridgeMethod as IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel
import app.bridge.annotations.BridgeField
import app.bridge.annotations.BridgeFieldInfo as BridgeMethod
import app.bridge.annotations.BridgeTypeMarker as BridgeParams
import app.bridge.annotations.BridgeModelMarker as ResourceTask
import bridgeidl.IdlBridgeMethod

/**
 * 返回设备性能等级
 */
abstract class AbsXGetDeviceOverallLevelMethodIDL : IdlBridgeMethod<AbsXGetDeviceOverallLevelMethodIDL.GetDeviceOverallLevelParamModel, AbsXGetDeviceOverallLevelMethodIDL.GetDeviceOverallLevelResultModel>() {
    @BridgeMethod(name = "x.getDeviceOverallLevel", params = [""], results = ["level"])
    override val name: String = "x.getDeviceOverallLevel"
    override val access: IDLXBridgeMethod.BridgeAccess = IDLXBridgeMethod.BridgeAccess.PRIVATE

    override val accessLevel: IDLXBridgeMethod.BridgeAccess get() = access

    /**
     * Empty parameter interface, because the method reads nothing from the caller.
     */
    @BridgeParams
    interface GetDeviceOverallLevelParamModel : XBaseParamModel

    @ResourceTask
    interface GetDeviceOverallLevelResultModel : XBaseResultModel {
        /**
         * Getter and setter share the level key, and the setter (isGetter = false) writes the
         * result.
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
