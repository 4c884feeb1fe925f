/*
 * Declares the shareLink bridge method contract: a concrete subclass receives one required url and
 * reports a numeric status. Access is private, and each keyPath matches an entry in the
 * annotation's params or results array.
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
 * 分享url链接
 */
abstract class AbsShareLinkMethodIDL : IdlBridgeMethod<AbsShareLinkMethodIDL.ShareLinkParamModel, AbsShareLinkMethodIDL.ShareLinkResultModel>() {
    @BridgeMethod(name = "shareLink", params = ["url"], results = ["status"])
    override val name: String = "shareLink"
    override val access: IDLXBridgeMethod.BridgeAccess = IDLXBridgeMethod.BridgeAccess.PRIVATE

    /**
     * Reads through to access, so both always report the same level.
     */
    override val accessLevel: IDLXBridgeMethod.BridgeAccess get() = access

    @BridgeParams
    interface ShareLinkParamModel : XBaseParamModel {
        /**
         * Required and non-null, unlike the optional inputs of the other methods here.
         */
        @BridgeField(isGetter = true, keyPath = "url", required = true)
        fun getUrl(): String

    }

    @ResourceTask
    interface ShareLinkResultModel : XBaseResultModel {
        /**
         * Status is written through setStatus under the same key, and as a Number it can hold any
         * numeric type.
         */
        @BridgeField(isGetter = true, keyPath = "status", required = true)
        fun getStatus(): Number?

        @BridgeField(isGetter = false, keyPath = "status", required = true)
        fun setStatus(status: Number?)

    }

    companion object {
        val extensionMetaInfo: Map<String, Any> = mapOf("TicketID" to "33862")
    }
}
