/*
 * Declares the x.getDeviceOverallLevel bridge call, which takes no parameters and returns a single
 * numeric level through the result model's annotated property.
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

abstract class GetDeviceOverallLevelMethod :
    BridgeMethod<GetDeviceOverallLevelMethod.GetDeviceOverallLevelParams, GetDeviceOverallLevelMethod.GetDeviceOverallLevelResult>() {

    @BridgeFieldInfo(name = "x.getDeviceOverallLevel", params = [""], results = ["level"])
    override val name = "x.getDeviceOverallLevel"

    companion object {
        private val ticketParams: Map<String, Any> = mapOf(
            "TicketID" to "33523"
        )
    }

    /**
     * Recomputed on each read, always yielding PRIVATE.
     */
    override val accessLevel: BridgeAccess
        get() = BridgeAccess.PRIVATE


    /**
     * Left empty because the call reads no input keys.
     */
    @BridgeTypeMarker
    interface GetDeviceOverallLevelParams : XBaseParamModel {
    }

    @BridgeModelMarker
    interface GetDeviceOverallLevelResult : XBaseResultModel {

       /**
        * The getter and setter carry the same level key path and differ only in isGetter, so
        * renaming the key means editing both annotations.
        */
       @get:BridgeParamInfo(keyPath = "level", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "level", isGetter = false, required = true)
       var level: Number?
    }
}
