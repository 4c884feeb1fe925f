/*
 * Declares the registerBtmPage bridge method, which takes one required btm string and replies with
 * an empty result model; the registration itself happens in a subclass such as
 * RegisterBtmPageHandler.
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

abstract class RegisterBtmPage :
    AbstractBridgeMethod<RegisterBtmPage.RegisterBtmPageParams, RegisterBtmPage.RegisterBtmPageResult>() {
    companion object RegisterBtmPageCompanion {
        private val ticketParams: Map<String, Any> =
            mapOf("TicketID" to "31610")
    }

    @BridgeFieldInfo(
        name = "registerBtmPage", params = ["btm"])
    override val name: String = "registerBtmPage"

    override val access: BridgeMethod.BridgeAccess = BridgeMethod.BridgeAccess.PRIVATE

    @BridgeTypeMarker
    interface RegisterBtmPageParams : XBaseParamModel {
        @get:BridgeField(
            isGetter = true,
            keyPath = "btm",
            required = true
        )
        /**
         * Required, so the handler reads it without a null check; it is also echoed into both
         * failure messages and both monitor logs.
         */
        val btm: String
    }

    @BridgeModelMarker
    interface RegisterBtmPageResult : XBaseResultModel
}
