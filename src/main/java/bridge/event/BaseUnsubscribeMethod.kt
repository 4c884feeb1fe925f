/*
 * Declares the x.unsubscribePageEvent bridge call as an abstract method with a fixed name and
 * PRIVATE access, leaving the handling to a subclass. Its single parameter, eventName, is
 * required, and the result model declares no fields.
 */
package bridge.event

import app.bridge.annotations.BridgeField
import app.bridge.annotations.BridgeFieldInfo
import app.bridge.annotations.BridgeModelMarker
import app.bridge.annotations.BridgeTypeMarker
import bridge3.BridgeMethod
import bridgeidl.IdlBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel

abstract class BaseUnsubscribeMethod :
    IdlBridgeMethod<BaseUnsubscribeMethod.UnsubscribeParams, BaseUnsubscribeMethod.UnsubscribeResult>() {

    companion object {
        private val defaultParams: Map<String, Any> =
            mapOf(
                "TicketID" to "34750"
            )
    }

    @field:BridgeFieldInfo(
        name = "x.unsubscribePageEvent",
        params = ["eventName"]
    )
    final override val name: String = "x.unsubscribePageEvent"

    final override val access: BridgeMethod.BridgeAccess = BridgeMethod.BridgeAccess.PRIVATE

    @BridgeTypeMarker
    interface UnsubscribeParams : XBaseParamModel {

        @get:BridgeField(
            isGetter = true,
            keyPath = "eventName",
            required = true
        )
        /**
         * Required and non-null, and only one name is accepted per call, with no list form like
         * the subscribe call's eventNames.
         */
        val eventName: String
    }

    @BridgeModelMarker
    interface UnsubscribeResult : XBaseResultModel
}
