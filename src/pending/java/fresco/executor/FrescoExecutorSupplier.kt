/*
 * Holds four fixed-size pools of background-priority threads and exposes them as the executors of
 * DecodeSettings. The I/O pool has two threads and the light-weight pool one, while the decode and
 * background pools are sized from Config.config.threadCount when the object is first initialized.
 */
package fresco.executor

import android.os.Process
import app.provider3.DecodeSettings
import app.provider3.PriorityThreadFactory
import executors.ExecutorFactory
import settings.Config
import java.util.concurrent.Executor

object FrescoExecutorSupplier : DecodeSettings {
    private val ioBoundPool: Executor = ExecutorFactory.newFixedThreadPool(
        2,
        PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "FrescoIoBoundExecutor", true)
    )

    private val decodePool: Executor = ExecutorFactory.newFixedThreadPool(Config.config.threadCount,
        PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "FrescoDecodeExecutor", true)
    )

    private val backgroundPool: Executor = ExecutorFactory.newFixedThreadPool(Config.config.threadCount,
        PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "FrescoBackgroundExecutor", true)
    )

    /**
     * With a single thread, light-weight background tasks run one at a time in submission order.
     */
    private val lightWeightBackgroundPool: Executor = ExecutorFactory.newFixedThreadPool(1,
        PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "FrescoLightWeightBackgroundExecutor", true)
    )

    // Shared I/O work runs on the I/O-bound pool
    override val sharedIoExecutor: Executor
        get() = ioBoundPool

    /**
     * Returns the same pool as sharedIoExecutor, so both kinds of I/O work compete for its two
     * threads.
     */
    override val ioBoundExecutor: Executor
        get() = ioBoundPool

    override val decodeExecutor: Executor
        get() = decodePool

    override val backgroundExecutor: Executor
        get() = backgroundPool

    override val lightWeightBackgroundExecutor: Executor
        get() = lightWeightBackgroundPool
}
