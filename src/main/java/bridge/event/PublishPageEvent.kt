/*
 * Declares the x.publishPageEvent bridge call, which a subclass handles to broadcast a named page
 * event. Callers must give eventName and may attach a free-form params map and a timestamp.
 * isSticky falls back to true when the key is absent. Name and access are final, and the result
 * model is empty.
 */
package bridge.event

import app.bridge.annotations.BridgeField
import app.bridge.annotations.BridgeFieldInfo
import app.bridge.annotations.BridgeModelMarker
import app.bridge.annotations.BridgeParam
import app.bridge.annotations.BridgeTypeMarker
import bridge3.BridgeMethod
import bridgeidl.IdlBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.annotation.DefaultType
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel

abstract class PublishPageEvent :
    IdlBridgeMethod<PublishPageEvent.PublishPageEventParams, PublishPageEvent.PublishPageEventResult>() {

    companion object {
        private val defaultParams: Map<String, Any> =
            mapOf(
                "TicketID" to "34749"
            )
    }

    @field:BridgeFieldInfo(
        name = "x.publishPageEvent",
        params = ["eventName", "params", "timestamp", "isSticky"]
    )
    final override val name: String = "x.publishPageEvent"

    final override val access: BridgeMethod.BridgeAccess = BridgeMethod.BridgeAccess.PRIVATE

    @BridgeTypeMarker
    interface PublishPageEventParams : XBaseParamModel {

        @get:BridgeField(
            isGetter = true,
            keyPath = "eventName",
            required = true
        )
        val eventName: String


        @get:BridgeField(
            isGetter = true,
            keyPath = "params",
            required = false
        )
        /**
         * Free-form payload that the handler converts into a JSON object before sending.
         */
        val params: Map<String, Any>?


        @get:BridgeField(
            isGetter = true,
            keyPath = "timestamp",
            required = false
        )
        /**
         * Declared as a Number, so both integer and fractional inputs bind; the handler truncates
         * the value with toLong().
         */
        val timestamp: Number?


        @get:BridgeField(
            defaultValue = BridgeParam(boolValue = true, type = DefaultType.BOOL),
            isGetter = true,
            keyPath = "isSticky",
            required = false
        )
        /**
         * Non-null because the BridgeParam default of true fills it in when the key is missing.
         */
        val isSticky: Boolean
    }

    @BridgeModelMarker
    interface PublishPageEventResult : XBaseResultModel
}
