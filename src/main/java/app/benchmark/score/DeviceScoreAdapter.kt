/*
 * Exposes the DeviceScores view by forwarding each property to the matching DeviceScore getter, so
 * every access reads the stored preferences afresh and follows that object's -1f and level rules.
 */
package app.benchmark.score

/**
 * Holds no state of its own; every instance reads the same stored scores.
 */
class DeviceScoreAdapter : DeviceScores {
    override val videoPlaySceneScore: Float
        get() = DeviceScore.videoPlaySceneScore
    override val videoScore: Float
        get() = DeviceScore.videoScore
    override val overallScore: Float
        get() = DeviceScore.overallScore
    override val overallLevel: Int
        get() = DeviceScore.overallLevel
    override val videoRecordLevel: Int
        get() = DeviceScore.videoRecordLevel
    override val gpuScore: Float
        get() = DeviceScore.gpuScore
    override val ioScore: Float
        get() = DeviceScore.ioScore
    override val videoRecordSceneScore: Float
        get() = DeviceScore.videoRecordSceneScore
    override val cpuScore: Float
        get() = DeviceScore.cpuScore
    override val memoryScore: Float
        get() = DeviceScore.memoryScore
}
