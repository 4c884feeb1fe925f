/*
 * Declares the bridge contract for x.sendSecuritySolutionDataV2, which takes one required list
 * called data whose elements carry the same fields as the V1 call. This lets a single call batch
 * many reports. The item interface describes one element, and the params interface tells the
 * bridge to build every list element as that item type.
 */
package app.security.bridge

import bridgeidl.IdlBridgeMethod
import app.bridge.annotations.BridgeFieldInfo
import app.bridge.annotations.BridgeModelMarker
import app.bridge.annotations.BridgeField as BridgeParamField
import app.bridge.annotations.BridgeTypeMarker
import bridge3.BridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel

abstract class SendSecuritySolutionDataV2Method : IdlBridgeMethod<SendSecuritySolutionDataV2Method.SendSecuritySolutionDataV2Params,
    SendSecuritySolutionDataV2Method.SendSecuritySolutionDataV2Result>() {
    companion object {
        private val ticketIdParams: Map<String, Any> = mapOf(
            "TicketID" to "33813"
        )
    }

    /**
     * The only top-level key is data, and the per-report fields live inside each element.
     */
    @BridgeFieldInfo(name = "x.sendSecuritySolutionDataV2", params = ["data"])
    final override val name: String = "x.sendSecuritySolutionDataV2"

    final override val accessLevel: BridgeMethod.BridgeAccess = BridgeMethod.BridgeAccess.PUBLIC

    /**
     * The item extends XBaseModel rather than XBaseParamModel because it is a nested element and
     * not the call's top-level arguments.
     */
    interface SendSecuritySolutionDataV2Item : XBaseModel {
        @BridgeParamField(
            keyPath = "source",
            isGetter = true,
            required = true
        )
        /**
         * The keys and required flags match those in SendSecuritySolutionDataParams, so a V1
         * argument object can serve as one V2 element.
         */
        fun getSource(): String

        @BridgeParamField(
            keyPath = "target",
            isGetter = true,
            required = true
        )
        fun getTarget(): String

        @BridgeParamField(
            keyPath = "channel",
            isGetter = true,
            required = true
        )
        fun getChannel(): String

        @BridgeParamField(
            keyPath = "needIntercept",
            isGetter = true,
            required = true
        )
        fun getNeedIntercept(): Boolean

        @BridgeParamField(
            keyPath = "service",
            isGetter = true,
            required = true
        )
        fun getService(): String

        @BridgeParamField(
            keyPath = "API",
            isGetter = true,
            required = true
        )
        fun getAPI(): String

        @BridgeParamField(
            keyPath = "timeCost",
            isGetter = true,
            required = true
        )
        /**
         * timeCost is a Number and is turned into a string when it is reported.
         */
        fun getTimeCost(): Number

        @BridgeParamField(
            keyPath = "extra",
            isGetter = true,
            required = false
        )
        /**
         * extra is optional in each element and can be null per item.
         */
        fun getExtra(): Map<String, Any>?

        @BridgeParamField(
            keyPath = "payload",
            isGetter = true,
            required = false
        )
        fun getPayload(): Map<String, Any>?
    }

    @BridgeTypeMarker
    interface SendSecuritySolutionDataV2Params : XBaseParamModel {
        /**
         * nestedClassType makes each element of the list be read as a
         * SendSecuritySolutionDataV2Item.
         */
        @BridgeParamField(
            keyPath = "data",
            isGetter = true,
            required = true,
            nestedClassType = SendSecuritySolutionDataV2Item::class
        )
        /**
         * data is required, and an empty list is a valid value.
         */
        fun getData(): List<SendSecuritySolutionDataV2Item>
    }

    @BridgeModelMarker
    interface SendSecuritySolutionDataV2Result : XBaseResultModel
}
