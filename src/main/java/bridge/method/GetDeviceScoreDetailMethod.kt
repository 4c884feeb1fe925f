/*
 * Declares the x.getDeviceScoreDetail bridge call, which takes no parameters and returns sixteen
 * numeric values about the device. Nine of them are scores (overall, per component and per scene)
 * and seven carry the runtime prefix. Each value is a nullable Number property whose getter and
 * setter are annotated with the same key path and marked required. The class itself is abstract,
 * so this file fixes only the name, the access level and the data shapes.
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

/**
 * The generic arguments bind the params and result types to the two nested interfaces below.
 */
abstract class GetDeviceScoreDetailMethod :
    BridgeMethod<GetDeviceScoreDetailMethod.GetDeviceScoreDetailParams, GetDeviceScoreDetailMethod.GetDeviceScoreDetailResult>() {

    /**
     * The results array lists the same sixteen keys as the properties below, but in a different
     * order (overall first, runtime keys last), while the properties are sorted alphabetically;
     * adding a value means adding it both here and as a property.
     */
    @BridgeFieldInfo(name = "x.getDeviceScoreDetail", params = [""], results = ["overallScore", "cpuScore", "gpuScore", "memoryScore", "videoScore", "ioScore", "videoPlaySceneScore", "appLaunchSceneScore", "videoRecordSceneScore", "runtimeVirtualMemory", "runtimeTemperature", "runtimeBatteryLevel", "runtimeCpuSpeed", "runtimeCpuProcessUsage", "runtimeRemainMemory", "runtimeBatteryElectricCurrent"])
    override val name = "x.getDeviceScoreDetail"

    companion object {
        private val ticketParams: Map<String, Any> = mapOf(
            "TicketID" to "33551"
        )
    }

    /**
     * A getter, so PRIVATE is returned on every read rather than stored.
     */
    override val accessLevel: BridgeAccess
        get() = BridgeAccess.PRIVATE


    /**
     * Empty: the call has no input keys to read.
     */
    @BridgeTypeMarker
    interface GetDeviceScoreDetailParams : XBaseParamModel {
    }

    /**
     * Each property is a var, so the result can be filled in one key at a time; every key path
     * equals its property name.
     */
    @BridgeModelMarker
    interface GetDeviceScoreDetailResult : XBaseResultModel {

       /**
        * This pattern repeats for all sixteen properties: isGetter is true on the getter and false
        * on the setter, with the same keyPath and required on both. Keep the two annotations in
        * step when editing any entry.
        */
       @get:BridgeParamInfo(keyPath = "appLaunchSceneScore", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "appLaunchSceneScore", isGetter = false, required = true)
       var appLaunchSceneScore: Number?

       @get:BridgeParamInfo(keyPath = "cpuScore", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "cpuScore", isGetter = false, required = true)
       var cpuScore: Number?

       @get:BridgeParamInfo(keyPath = "gpuScore", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "gpuScore", isGetter = false, required = true)
       var gpuScore: Number?

       @get:BridgeParamInfo(keyPath = "ioScore", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "ioScore", isGetter = false, required = true)
       var ioScore: Number?

       @get:BridgeParamInfo(keyPath = "memoryScore", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "memoryScore", isGetter = false, required = true)
       var memoryScore: Number?

       @get:BridgeParamInfo(keyPath = "overallScore", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "overallScore", isGetter = false, required = true)
       var overallScore: Number?

       @get:BridgeParamInfo(keyPath = "runtimeBatteryElectricCurrent", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "runtimeBatteryElectricCurrent", isGetter = false, required = true)
       var runtimeBatteryElectricCurrent: Number?

       @get:BridgeParamInfo(keyPath = "runtimeBatteryLevel", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "runtimeBatteryLevel", isGetter = false, required = true)
       var runtimeBatteryLevel: Number?

       @get:BridgeParamInfo(keyPath = "runtimeCpuProcessUsage", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "runtimeCpuProcessUsage", isGetter = false, required = true)
       var runtimeCpuProcessUsage: Number?

       @get:BridgeParamInfo(keyPath = "runtimeCpuSpeed", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "runtimeCpuSpeed", isGetter = false, required = true)
       var runtimeCpuSpeed: Number?

       @get:BridgeParamInfo(keyPath = "runtimeRemainMemory", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "runtimeRemainMemory", isGetter = false, required = true)
       var runtimeRemainMemory: Number?

       @get:BridgeParamInfo(keyPath = "runtimeTemperature", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "runtimeTemperature", isGetter = false, required = true)
       var runtimeTemperature: Number?

       @get:BridgeParamInfo(keyPath = "runtimeVirtualMemory", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "runtimeVirtualMemory", isGetter = false, required = true)
       var runtimeVirtualMemory: Number?

       @get:BridgeParamInfo(keyPath = "videoPlaySceneScore", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "videoPlaySceneScore", isGetter = false, required = true)
       var videoPlaySceneScore: Number?

       @get:BridgeParamInfo(keyPath = "videoRecordSceneScore", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "videoRecordSceneScore", isGetter = false, required = true)
       var videoRecordSceneScore: Number?

       @get:BridgeParamInfo(keyPath = "videoScore", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "videoScore", isGetter = false, required = true)
       var videoScore: Number?
    }
}
