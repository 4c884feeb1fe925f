/*
 * Declares the setBcmPageParamsV2 bridge method: its exposed name, its private access level and
 * the shapes of its request and reply, leaving the handling to a subclass. Requests must carry a
 * bcm map and may carry a clear_old_value flag, and the reply declares no fields of its own.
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

abstract class BcmPageParamsBridge :
    AbstractBridgeMethod<BcmPageParamsBridge.SetBcmPageParams, BcmPageParamsBridge.SetBcmPageResult>() {
    companion object SetBcmPageCompanion {
        private val ticketParams: Map<String, Any> =
            mapOf("TicketID" to "31824")
    }

    /**
     * The params array repeats the keyPath strings of SetBcmPageParams, so renaming a key means
     * changing both places.
     */
    @BridgeFieldInfo(
        name = "setBcmPageParamsV2",
        params = ["bcm", "clear_old_value"])
    override val name: String = "setBcmPageParamsV2"

    override val access: BridgeMethod.BridgeAccess = BridgeMethod.BridgeAccess.PRIVATE

    @BridgeTypeMarker
    interface SetBcmPageParams : XBaseParamModel {
        @get:BridgeField(
            isGetter = true,
            keyPath = "bcm",
            required = true
        )
        val bcm: Map<String, Any>

        @get:BridgeField(
            isGetter = true,
            keyPath = "clear_old_value",
            required = false
        )
        /**
         * Nullable because the key is not required, so code reading it must treat null as a third
         * state besides true and false.
         */
        val clearOldValue: Boolean?
    }

    @BridgeModelMarker
    interface SetBcmPageResult : XBaseResultModel
}
