/*
 * Declares the isAppInstalled bridge method contract: a concrete subclass receives an optional
 * package name and an optional open URL and reports whether an app is installed. Param and result
 * keyPaths match the params and results arrays of the method annotation, and access is private.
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
 * 检查应用是否安装
 */
abstract class AbsIsAppInstalledMethodIDL : IdlBridgeMethod<AbsIsAppInstalledMethodIDL.IsAppInstalledParamModel, AbsIsAppInstalledMethodIDL.IsAppInstalledResultModel>() {
    @BridgeMethod(name = "isAppInstalled", params = ["pkg_name", "open_url"], results = ["installed"])
    override val name: String = "isAppInstalled"
    override val access: IDLXBridgeMethod.BridgeAccess = IDLXBridgeMethod.BridgeAccess.PRIVATE

    /**
     * Reads through to access, so both always report the same level.
     */
    override val accessLevel: IDLXBridgeMethod.BridgeAccess get() = access

    @BridgeParams
    interface IsAppInstalledParamModel : XBaseParamModel {
        /**
         * Both inputs are optional, so an implementation must handle either or both being null.
         */
        @BridgeField(isGetter = true, keyPath = "pkg_name", required = false)
        fun getPkgName(): String?

        @BridgeField(isGetter = true, keyPath = "open_url", required = false)
        fun getOpenUrl(): String?

    }

    @ResourceTask
    interface IsAppInstalledResultModel : XBaseResultModel {
        /**
         * Marked required, yet typed Boolean?, so the value is still nullable on the Kotlin side.
         */
        @BridgeField(isGetter = true, keyPath = "installed", required = true)
        fun getInstalled(): Boolean?

        @BridgeField(isGetter = false, keyPath = "installed", required = true)
        fun setInstalled(installed: Boolean?)

    }

    companion object {
        val extensionMetaInfo: Map<String, Any> = mapOf("TicketID" to "38127")
    }
}
