/*
 * Declares the popTuringVerifyView bridge method contract: a concrete subclass receives a required
 * decision string and an optional verifySdk choice, and reports a numeric status. Unlike the
 * IdlBridgeMethod contracts, it extends BaseIDLMethod and exposes its private access through a().
 */
package com.bytedance.i18n.magellan.infra.bridge_idl_gen

import bridge3.BridgeMethod as IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel
import app.bridge.annotations.BridgeField
import app.bridge.annotations.BridgeFieldInfo as BridgeMethod
import idl.BridgeOption
import app.bridge.annotations.BridgeTypeMarker as BridgeParams
import app.bridge.annotations.BridgeModelMarker as ResourceTask
import bridge.BaseIDLMethod

abstract class AbsPopTuringVerifyViewMethodIDL : BaseIDLMethod<AbsPopTuringVerifyViewMethodIDL.PopTuringVerifyViewParamModel, AbsPopTuringVerifyViewMethodIDL.PopTuringVerifyViewResultModel>() {
    @BridgeMethod(name = "popTuringVerifyView", params = ["decision", "verifySdk"], results = ["status"])
    override val name: String = "popTuringVerifyView"
    /**
     * Private here, so callers see it only through a().
     */
    private val access: IDLXBridgeMethod.BridgeAccess = IDLXBridgeMethod.BridgeAccess.PRIVATE

    override fun a(): IDLXBridgeMethod.BridgeAccess = access

    @BridgeParams
    interface PopTuringVerifyViewParamModel : XBaseParamModel {
        @BridgeField(isGetter = true, keyPath = "decision", required = true)
        fun getDecision(): String

        /**
         * Enum field limited by BridgeOption to oec or bdturing. The companion constants hold the
         * same strings for comparison, and the value is null when the caller omits it.
         */
        @BridgeField(isEnum = true, isGetter = true, keyPath = "verifySdk", required = false)
        @BridgeOption(option = ["oec", "bdturing"])
        fun getVerifySdk(): String?


        companion object {
            const val bdturing: String = "bdturing"

            const val oec: String = "oec"

        }
    }

    @ResourceTask
    interface PopTuringVerifyViewResultModel : XBaseResultModel {
        /**
         * Getter and setter share the status key, and the setter writes the result.
         */
        @BridgeField(isGetter = true, keyPath = "status", required = true)
        fun getStatus(): Number?

        @BridgeField(isGetter = false, keyPath = "status", required = true)
        fun setStatus(status: Number?)

    }

    companion object {
        val extensionMetaInfo: Map<String, Any> = mapOf("TicketID" to "32571")
    }
}
