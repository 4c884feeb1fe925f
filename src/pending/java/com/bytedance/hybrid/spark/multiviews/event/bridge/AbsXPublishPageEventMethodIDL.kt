/*
 * Declares the bridge contract for x.publishPageEvent. It takes a required eventName, an optional
 * params map, an optional timestamp and an isSticky flag that defaults to true. It returns an
 * empty result model. Name and access are final, and a subclass provides the handling.
 */
package com.bytedance.hybrid.spark.multiviews.event.bridge

import bridge3.BridgeMethod as IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.annotation.DefaultType
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel
import idlannotations.IDLDefaultValue
import idlannotations.IDLMethodName
import idlannotations.IDLParamField
import idlannotations.IDLParamModel
import idlannotations.IDLResultModel
import idlbase.BaseIDLMethod

abstract class AbsXPublishPageEventMethodIDL : BaseIDLMethod<AbsXPublishPageEventMethodIDL.PublishPageEventParams, AbsXPublishPageEventMethodIDL.PublishPageEventResult>() {

    /**
     * Bridge method name
     */
    @field:IDLMethodName(name = "x.publishPageEvent", params = ["eventName", "params", "timestamp", "isSticky"])
    final override val name = "x.publishPageEvent"

    final override val access: IDLXBridgeMethod.BridgeAccess = IDLXBridgeMethod.BridgeAccess.PRIVATE

    @IDLParamModel
    interface PublishPageEventParams : XBaseParamModel {
        /**
         * isSticky can be non-null because the annotated default supplies true when the caller
         * omits the key.
         */
        @get:IDLParamField(defaultValue = IDLDefaultValue(boolValue = true, type = DefaultType.BOOL), keyPath = "isSticky", isGetter = true, required = false)
        val isSticky: Boolean

        /**
         * Keys and values in params may both be null, and the whole map is null when it is not
         * sent.
         */
        @get:IDLParamField(keyPath = "params", isGetter = true, required = false)
        val params: Map<String?, Any?>?

        @get:IDLParamField(keyPath = "eventName", isGetter = true, required = true)
        val eventName: String

        @get:IDLParamField(keyPath = "timestamp", isGetter = true, required = false)
        val timestamp: Number?
    }

    /**
     * This model declares no fields of its own; it carries only what XBaseResultModel defines.
     */
    @IDLResultModel
    interface PublishPageEventResult :
        XBaseResultModel

    companion object {
        val extensionMetaInfo: Map<String, Any> = mapOf(
            "TicketID" to "34749",
        )
    }
}
