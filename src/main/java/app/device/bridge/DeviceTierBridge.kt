/*
 * Answers the bridge call for the video-recording level by reading DeviceScore.videoRecordLevel
 * and returning it in a result model created for the calling container.
 */
package app.device.bridge

import app.benchmark.score.DeviceScore
import bridge.method.GetDeviceVideoRecordLevelMethod
import dalnelio.BridgeType
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import model.ModelFactory

class DeviceTierBridge : GetDeviceVideoRecordLevelMethod() {
    override fun handle(
        params: GetDeviceVideoRecordLevelParams,
        callback: CompletionBlock<GetDeviceVideoRecordLevelResult>,
        type: BridgeType
    ) {
        // The level is read once, so the reply carries a single snapshot of it.
        val level: Int = DeviceScore.videoRecordLevel
        val model: GetDeviceVideoRecordLevelResult = ModelFactory.create(
            GetDeviceVideoRecordLevelResult::class.java,
            getBridgeContext()?.getContainerId()
        )
        model.level = level
        callback.onSuccess(model)
    }
}
