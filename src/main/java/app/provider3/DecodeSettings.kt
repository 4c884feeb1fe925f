package app.provider3

import java.util.concurrent.Executor

/**
 * The image pipeline's thread pools, one per kind of work.
 */
interface DecodeSettings {
    val sharedIoExecutor: Executor
    val ioBoundExecutor: Executor
    val decodeExecutor: Executor
    val backgroundExecutor: Executor
    val lightWeightBackgroundExecutor: Executor
}
