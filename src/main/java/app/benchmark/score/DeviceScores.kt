/*
 * Read-only set of ten device scores and levels, implemented here by DeviceScoreAdapter.
 */
package app.benchmark.score

interface DeviceScores {
    val videoPlaySceneScore: Float
    val videoScore: Float
    val overallScore: Float
    val overallLevel: Int
    val videoRecordLevel: Int
    val gpuScore: Float
    val ioScore: Float
    val videoRecordSceneScore: Float
    val cpuScore: Float
    val memoryScore: Float
}
