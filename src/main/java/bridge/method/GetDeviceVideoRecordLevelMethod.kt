/*
 * Declares the x.getDeviceVideoRecordLevel bridge call: no parameters in and one numeric level
 * out, the same shape as GetDeviceOverallLevelMethod but under its own name.
 */
package bridge.method

import app.bridge.annotations.BridgeFieldInfo
import app.bridge.annotations.BridgeModelMarker
import app.bridge.annotations.BridgeField as BridgeParamInfo
import app.bridge.annotations.BridgeTypeMarker
import bridgeidl.IdlBridgeMethod as BridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel
import bridge3.BridgeMethod.BridgeAccess

abstract class GetDeviceVideoRecordLevelMethod :
    BridgeMethod<GetDeviceVideoRecordLevelMethod.GetDeviceVideoRecordLevelParams, GetDeviceVideoRecordLevelMethod.GetDeviceVideoRecordLevelResult>() {

    /**
     * The annotation and the property hold the same name string; edit both together.
     */
    @BridgeFieldInfo(name = "x.getDeviceVideoRecordLevel", params = [""], results = ["level"])
    override val name = "x.getDeviceVideoRecordLevel"

    companion object {
        private val ticketParams: Map<String, Any> = mapOf(
            "TicketID" to "33525"
        )
    }

    override val accessLevel: BridgeAccess
        get() = BridgeAccess.PRIVATE


    /**
     * No getters, because nothing is read from the incoming call.
     */
    @BridgeTypeMarker
    interface GetDeviceVideoRecordLevelParams : XBaseParamModel {
    }

    @BridgeModelMarker
    interface GetDeviceVideoRecordLevelResult : XBaseResultModel {

       /**
        * Both accessors use the key path level, and isGetter separates reading from writing.
        */
       @get:BridgeParamInfo(keyPath = "level", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "level", isGetter = false, required = true)
       var level: Number?
    }
}
