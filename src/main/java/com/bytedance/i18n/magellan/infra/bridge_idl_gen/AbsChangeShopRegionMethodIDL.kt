/*
 * Declares the changeShopRegion bridge method contract for a concrete subclass to implement: its
 * name, private access, and typed views of the call's parameters and result. The caller passes an
 * optional list of country elements, a required title and optional track params, and the handler
 * fills in a status. Each getter's keyPath matches an entry in the params or results array of the
 * method annotation, so renaming one side means changing the other too.
 */
package com.bytedance.i18n.magellan.infra.bridge_idl_gen

import bridge3.BridgeMethod as IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel
import app.bridge.annotations.BridgeField
import app.bridge.annotations.BridgeFieldInfo as BridgeMethod
import app.bridge.annotations.BridgeTypeMarker as BridgeParams
import app.bridge.annotations.BridgeModelMarker as ResourceTask
import bridgeidl.IdlBridgeMethod

/**
 * 切换站点
 */
abstract class AbsChangeShopRegionMethodIDL : IdlBridgeMethod<AbsChangeShopRegionMethodIDL.ChangeShopRegionParamModel, AbsChangeShopRegionMethodIDL.ChangeShopRegionResultModel>() {
    @BridgeMethod(name = "changeShopRegion", params = ["countryElements", "title", "trackParams"], results = ["status"])
    override val name: String = "changeShopRegion"
    override val access: IDLXBridgeMethod.BridgeAccess = IDLXBridgeMethod.BridgeAccess.PRIVATE

    /**
     * Reads through to access, so the two always report the same level.
     */
    override val accessLevel: IDLXBridgeMethod.BridgeAccess get() = access

    /**
     * One selectable country: schema, display text, code and tips are required, while active may
     * be absent and then reads as null.
     */
    interface ChangeShopRegionCountryElement : XBaseModel {
        @BridgeField(isGetter = true, keyPath = "schema", required = true)
        fun getSchema(): String

        @BridgeField(isGetter = true, keyPath = "countryText", required = true)
        fun getCountryText(): String

        @BridgeField(isGetter = true, keyPath = "countryCode", required = true)
        fun getCountryCode(): String

        @BridgeField(isGetter = true, keyPath = "tips", required = true)
        fun getTips(): String

        @BridgeField(isGetter = true, keyPath = "active", required = false)
        fun getActive(): Boolean?

    }


    @BridgeParams
    interface ChangeShopRegionParamModel : XBaseParamModel {
        /**
         * Elements are parsed as ChangeShopRegionCountryElement through nestedClassType, and the
         * list itself may be null.
         */
        @BridgeField(isGetter = true, keyPath = "countryElements", nestedClassType = AbsChangeShopRegionMethodIDL.ChangeShopRegionCountryElement::class, required = false)
        fun getCountryElements(): List<ChangeShopRegionCountryElement>?

        @BridgeField(isGetter = true, keyPath = "title", required = true)
        fun getTitle(): String

        @BridgeField(isGetter = true, keyPath = "trackParams", required = false)
        fun getTrackParams(): Map<String, Any>?

    }

    @ResourceTask
    interface ChangeShopRegionResultModel : XBaseResultModel {
        /**
         * Getter and setter share the status key, and isGetter = false marks the setter that
         * writes it.
         */
        @BridgeField(isGetter = true, keyPath = "status", required = false)
        fun getStatus(): Number?

        @BridgeField(isGetter = false, keyPath = "status", required = false)
        fun setStatus(status: Number?)

    }

    companion object {
        val extensionMetaInfo: Map<String, Any> = mapOf("TicketID" to "37663")
    }
}
