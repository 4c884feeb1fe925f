/*
 * Declares the getBcmChain bridge method. Its request names a page by a btm string and may add a
 * bcm map, a chain length and a flag choosing the lookup style. Its reply carries one bcmChain
 * string. The name and access are final, so a handler subclass such as GetBcmChainHandler can
 * supply only the handling logic and cannot change how the method is exposed.
 */
package bridge.bcm

import app.bridge.annotations.BridgeField
import app.bridge.annotations.BridgeFieldInfo
import app.bridge.annotations.BridgeModelMarker
import app.bridge.annotations.BridgeTypeMarker
import bridgeidl.IdlBridgeMethod as AbstractBridgeMethod
import bridge3.BridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel

abstract class GetBcmChain : AbstractBridgeMethod<GetBcmChain.GetBcmChainParams, GetBcmChain.GetBcmChainResult>() {
    companion object GetBcmChainCompanion {
        private val ticketParams: Map<String, Any> =
            mapOf(
                "TicketID" to "33926"
            )
    }

    @BridgeFieldInfo(
        name = "getBcmChain",
        params = ["btm", "bcm", "chain_length", "is_domain_standard"],
        results = ["bcmChain"])
    final override val name: String = "getBcmChain"

    final override val access: BridgeMethod.BridgeAccess = BridgeMethod.BridgeAccess.PRIVATE

    @BridgeTypeMarker
    interface GetBcmChainParams : XBaseParamModel {
        @get:BridgeField(
            isGetter = true,
            keyPath = "btm",
            required = true
        )
        val btm: String

        @get:BridgeField(
            isGetter = true,
            keyPath = "bcm",
            required = false
        )
        val bcm: Map<String, Any>?

        @get:BridgeField(
            isGetter = true,
            keyPath = "chain_length",
            required = false
        )
        /**
         * Typed as Number, so either an integer or a fractional value can arrive; the handler
         * truncates it with toInt.
         */
        val chainLength: Number?

        @get:BridgeField(
            isGetter = true,
            keyPath = "is_domain_standard",
            required = false
        )
        val isDomainStandard: Boolean?
    }

    @BridgeModelMarker
    interface GetBcmChainResult : XBaseResultModel {
        @get:BridgeField(
            isGetter = true,
            keyPath = "bcmChain",
            required = false
        )

        @set:BridgeField(
            isGetter = false,
            keyPath = "bcmChain",
            required = false
        )
        /**
         * A var, unlike the params, because the handler creates the result model and then writes
         * the chain into it; the getter and setter annotations both map to the same bcmChain key.
         */
        var bcmChain: String?
    }
}
