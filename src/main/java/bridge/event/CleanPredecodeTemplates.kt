/*
 * Declares the cleanPredecodeTemplates bridge call, with a fixed name, PRIVATE access and one
 * required string parameter, biz. The result type argument is Any, so no result model with
 * BridgeField bindings is declared for this call. A subclass implements the handling.
 */
package bridge.event

import app.bridge.annotations.BridgeField
import app.bridge.annotations.BridgeFieldInfo
import app.bridge.annotations.BridgeTypeMarker
import bridge3.BridgeMethod
import bridgeidl.IdlBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel

abstract class CleanPredecodeTemplates :
    IdlBridgeMethod<CleanPredecodeTemplates.CleanPredecodeParams, Any>() {

    companion object {
        private val defaultParams: Map<String, Any> =
            mapOf(
                "TicketID" to "34859"
            )
    }

    @field:BridgeFieldInfo(
        name = "cleanPredecodeTemplates",
        params = ["biz"]
    )
    final override val name: String = "cleanPredecodeTemplates"

    final override val access: BridgeMethod.BridgeAccess = BridgeMethod.BridgeAccess.PRIVATE

    @BridgeTypeMarker
    interface CleanPredecodeParams : XBaseParamModel {

        @get:BridgeField(
            isGetter = true,
            keyPath = "biz",
            required = true
        )
        /**
         * Uses the same key name as PredecodeConfig.biz.
         */
        val biz: String
    }
}
