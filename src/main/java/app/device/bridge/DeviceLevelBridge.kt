/*
 * Answers the bridge call for the device's overall level by reading it from DeviceScore and
 * returning it in a result model created for the calling container.
 */
package app.device.bridge

import app.benchmark.score.DeviceScore
import bridge.method.GetDeviceOverallLevelMethod
import dalnelio.BridgeType
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import model.ModelFactory

class DeviceLevelBridge : GetDeviceOverallLevelMethod() {
    override fun handle(
        params: GetDeviceOverallLevelParams,
        callback: CompletionBlock<GetDeviceOverallLevelResult>,
        type: BridgeType
    ) {
        val level: Int = DeviceScore.overallLevel
        // The container id is null when no bridge context is attached, and that null is what the
        // factory receives.
        val model: GetDeviceOverallLevelResult = ModelFactory.create(
            GetDeviceOverallLevelResult::class.java,
            getBridgeContext()?.getContainerId()
        )
        model.level = level
        callback.onSuccess(model)
    }
}
