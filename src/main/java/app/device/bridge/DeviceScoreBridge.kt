/*
 * Answers the bridge call for the detailed device score breakdown. It creates a result model for
 * the calling container, copies the overall, per-component, scene and runtime scores from
 * DeviceScore into it, and returns it through the success callback.
 */
package app.device.bridge

import app.benchmark.score.DeviceScore
import bridge.method.GetDeviceScoreDetailMethod
import dalnelio.BridgeType
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import model.ModelFactory

class DeviceScoreBridge : GetDeviceScoreDetailMethod() {
    override fun handle(
        params: GetDeviceScoreDetailParams,
        callback: CompletionBlock<GetDeviceScoreDetailResult>,
        type: BridgeType
    ) {
        // The model is created before any field is set, so every assignment below fills this one
        // instance bound to the container.
        val model: GetDeviceScoreDetailResult = ModelFactory.create(
            GetDeviceScoreDetailResult::class.java,
            getBridgeContext()?.getContainerId()
        )
        model.overallScore = DeviceScore.overallScore
        model.cpuScore = DeviceScore.cpuScore
        model.gpuScore = DeviceScore.gpuScore
        model.memoryScore = DeviceScore.memoryScore
        model.videoScore = DeviceScore.videoScore
        model.ioScore = DeviceScore.ioScore
        model.videoPlaySceneScore = DeviceScore.videoPlaySceneScore
        model.appLaunchSceneScore = DeviceScore.appLaunchSceneScore
        model.videoRecordSceneScore = DeviceScore.videoRecordSceneScore
        // The runtime fields have different names from their DeviceScore sources, for example
        // runtimeVirtualMemory comes from virtualMemoryScore. Renaming either side means updating
        // this mapping by hand.
        model.runtimeVirtualMemory = DeviceScore.virtualMemoryScore
        model.runtimeTemperature = DeviceScore.temperatureScore
        model.runtimeBatteryLevel = DeviceScore.batteryLevelScore
        model.runtimeCpuSpeed = DeviceScore.cpuSpeedScore
        model.runtimeCpuProcessUsage = DeviceScore.cpuProcessUsageScore
        model.runtimeRemainMemory = DeviceScore.remainMemoryScore
        model.runtimeBatteryElectricCurrent = DeviceScore.batteryCurrentScore
        callback.onSuccess(model)
    }
}
