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
        // Every score is copied onto one model, and the callback fires once after all fields are
        // filled.
        val model: GetDeviceScoreDetailResult = ModelFactory.create(
            GetDeviceScoreDetailResult::class.java,
            getBridgeContext()?.containerId
        )
        model.overallScore = DeviceScore.getOverallScore()
        model.cpuScore = DeviceScore.getCpuScore()
        model.gpuScore = DeviceScore.getGpuScore()
        model.memoryScore = DeviceScore.getMemoryScore()
        model.videoScore = DeviceScore.getVideoScore()
        model.ioScore = DeviceScore.getIoScore()
        model.videoPlaySceneScore = DeviceScore.getVideoPlaySceneScore()
        model.appLaunchSceneScore = DeviceScore.getAppLaunchSceneScore()
        model.videoRecordSceneScore = DeviceScore.getVideoRecordSceneScore()
        // From here the runtime fields take their values from score getters whose names differ
        // from the field names, such as virtual memory score into runtimeVirtualMemory.
        model.runtimeVirtualMemory = DeviceScore.getVirtualMemoryScore()
        model.runtimeTemperature = DeviceScore.getTemperatureScore()
        model.runtimeBatteryLevel = DeviceScore.getBatteryLevelScore()
        model.runtimeCpuSpeed = DeviceScore.getCpuSpeedScore()
        model.runtimeCpuProcessUsage = DeviceScore.getCpuProcessUsageScore()
        model.runtimeRemainMemory = DeviceScore.getRemainMemoryScore()
        model.runtimeBatteryElectricCurrent = DeviceScore.getBatteryCurrentScore()
        // Success is reported unconditionally; whatever each getter returns is passed through as
        // is.
        callback.onSuccess(model)
    }
}
