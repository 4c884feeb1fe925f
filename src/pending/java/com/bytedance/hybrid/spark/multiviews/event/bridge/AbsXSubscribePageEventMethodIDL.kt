/*
 * Declares the bridge contract for x.subscribePageEvent. The params may carry a single eventName
 * at top level, with its bySharedData, subscribeGlobalEvent and timestamp values. They may also
 * carry an eventNames list whose items repeat those four fields. Every top-level field is
 * optional, so neither form is enforced by the model itself. The result model is empty, and name
 * and access are final for subclasses.
 */
package com.bytedance.hybrid.spark.multiviews.event.bridge

import bridge3.BridgeMethod as IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel
import idlannotations.IDLMethodName
import idlannotations.IDLParamField
import idlannotations.IDLParamModel
import idlannotations.IDLResultModel
import idlbase.BaseIDLMethod

abstract class AbsXSubscribePageEventMethodIDL : BaseIDLMethod<AbsXSubscribePageEventMethodIDL.SubscribePageEventParams, AbsXSubscribePageEventMethodIDL.SubscribePageEventResult>() {

    /**
     * Bridge method name
     */
    @field:IDLMethodName(name = "x.subscribePageEvent", params = ["eventName", "timestamp", "bySharedData", "subscribeGlobalEvent", "eventNames"])
    final override val name = "x.subscribePageEvent"

    final override val access: IDLXBridgeMethod.BridgeAccess = IDLXBridgeMethod.BridgeAccess.PRIVATE

    /**
     * Inside an item eventName is required, while at top level it is optional. The list type also
     * allows individual items to be null.
     */
    interface SubscribePageEventItem : XBaseModel {
        @get:IDLParamField(keyPath = "eventName", isGetter = true, required = true)
        val eventName: String

        @get:IDLParamField(keyPath = "bySharedData", isGetter = true, required = false)
        val bySharedData: Boolean?

        @get:IDLParamField(keyPath = "subscribeGlobalEvent", isGetter = true, required = false)
        val subscribeGlobalEvent: Boolean?

        @get:IDLParamField(keyPath = "timestamp", isGetter = true, required = false)
        val timestamp: Number?
    }

    @IDLParamModel
    interface SubscribePageEventParams : XBaseParamModel {
        /**
         * All five top-level fields are nullable and optional, so the handler must check which of
         * eventName or eventNames was actually sent.
         */
        @get:IDLParamField(keyPath = "bySharedData", isGetter = true, required = false)
        val bySharedData: Boolean?

        @get:IDLParamField(keyPath = "eventName", isGetter = true, required = false)
        val eventName: String?

        @get:IDLParamField(keyPath = "subscribeGlobalEvent", isGetter = true, required = false)
        val subscribeGlobalEvent: Boolean?

        @get:IDLParamField(keyPath = "eventNames", isGetter = true, nestedClassType = SubscribePageEventItem::class, required = false)
        val eventNames: List<SubscribePageEventItem?>?

        @get:IDLParamField(keyPath = "timestamp", isGetter = true, required = false)
        val timestamp: Number?
    }

    /**
     * This model declares no fields of its own; the subscribe call returns only what
     * XBaseResultModel defines.
     */
    @IDLResultModel
    interface SubscribePageEventResult :
        XBaseResultModel

    companion object {
        val extensionMetaInfo: Map<String, Any> = mapOf(
            "TicketID" to "34751",
        )
    }
}
