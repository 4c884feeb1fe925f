/*
 * Creates a fixed set of thread pools once, when the object is first used, and exposes them
 * through getters. Each pool is sized for its work: a direct-handoff IO pool of up to 128 threads,
 * a CPU-sized calc pool, a low-priority background pool, a single-thread serial pool, a
 * single-thread scheduler, a safeguard pool and a buffered pool. All of these except
 * bufferedExecutor and scheduleExecutor are built with couldShutdown false.
 */
package executor

import app.threadpool.PoolRejectionHandler
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.TimeUnit

object SonicExecutors {
    private val cpuCount = Runtime.getRuntime().availableProcessors()

    // IO任务给个大池子
    private val ioThreadFactory: PoolRejectionHandler = PoolRejectionHandler("SONIC-IO")
    /**
     * The renamed getter avoids a JVM clash with getIoExecutor(). With a core size of 0 and a
     * SynchronousQueue, each task either goes to an idle thread or starts a new one; once 128
     * threads are busy, the task goes to the PoolRejectionHandler.
     */
    @get:JvmName("ioExecutorValue")
    val ioExecutor: PersistentThreadPool =
        PersistentThreadPool(
            0, 128, 30L, TimeUnit.SECONDS, SynchronousQueue(),
            NamedThreadFactory("SONIC-IO", ThreadPriority.NORMAL),
            ioThreadFactory,
            false
        )

    // 计算任务的池子
    private val baseThreadCount = cpuCount * 2 + 1
    /**
     * Core size is max(min(2n+1, 4), min(n+1, 9)) for n CPUs. With 8 CPUs it is max(4, 9) = 9,
     * with a max of 17; with 2 CPUs it is max(4, 3) = 4, with a max of 5.
     */
    private val calcCorePoolSize = Math.max(
        Math.min(
            baseThreadCount, 4
        ), Math.min(
            cpuCount + 1, 9
        )
    )
    private val calcMaxPoolSize = cpuCount * 2 + 1
    private val calcThreadFactory: PoolRejectionHandler = PoolRejectionHandler("SONIC-CALC")

    /**
     * Threads beyond the core count start only after the 256-slot queue is full; when both are
     * full, tasks go to the rejection handler.
     */
    @get:JvmName("calcExecutorValue")
    val calcExecutor: ExecutorService = PersistentThreadPool(
        calcCorePoolSize,
        calcMaxPoolSize,
        30L, TimeUnit.SECONDS, LinkedBlockingQueue(256),
        NamedThreadFactory("SONIC-CALC", ThreadPriority.NORMAL),
        calcThreadFactory, false

    )

    // 后台线程，设置成低优
    @get:JvmName("backgroundExecutorValue")
    val backgroundExecutor: ExecutorService = PersistentThreadPool(
        4,
        4, 15L, TimeUnit.SECONDS, LinkedBlockingQueue(256),
        NamedThreadFactory("SONIC-BACKGROUND", ThreadPriority.LOW),
        false
    )
        .apply {
            // Lets all four background threads exit after 15 idle seconds instead of staying
            // alive.
            allowCoreThreadTimeOut(true)
        }

    // 单线程，有序
    @get:JvmName("serialExecutorValue")
    val serialExecutor: ExecutorService = PersistentThreadPool(
        1,
        1, 30L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(),
        NamedThreadFactory("SONIC-SERIAL", ThreadPriority.NORMAL),
        false
    )
        .apply {
            // The single thread exits after 30 idle seconds and a new one is created for the next
            // task; the one thread and the FIFO queue keep tasks in submission order.
            allowCoreThreadTimeOut(true)
        }

    // 调度线程池
    private val scheduleExecutor: ExecutorService = ScheduledThreadPoolExecutor(
        1, NamedThreadFactory("SONIC-SCHEDULE", ThreadPriority.NORMAL)
    )

    // 安全线程池
    private val safeguardExecutor: ExecutorService = PersistentThreadPool(
        4,
        4, 30L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(),
        NamedThreadFactory("SONIC-SAFEGUARD", ThreadPriority.NORMAL),
        false
    )
        .apply {
            allowCoreThreadTimeOut(true)
        }

    /**
     * Uses the five-argument constructor, so this pool can be shut down. With a core size of 0 and
     * a 1000-slot queue, one thread serves tasks until the queue fills, after which up to four
     * threads run.
     */
    @get:JvmName("bufferedExecutorValue")
    val bufferedExecutor: PersistentThreadPool = PersistentThreadPool(
        0, 4, 0L, TimeUnit.SECONDS, LinkedBlockingQueue(1000)
    )

    fun getBackgroundExecutor(): ExecutorService = backgroundExecutor

    fun getCalcExecutor(): ExecutorService = calcExecutor

    fun getBufferedExecutor(): PersistentThreadPool = bufferedExecutor

    /**
     * getIoExecutor, getIOExecutor and ioExecutor() are aliases for the same pool.
     */
    fun getIoExecutor(): PersistentThreadPool = ioExecutor

    fun getIOExecutor(): PersistentThreadPool = ioExecutor

    fun ioExecutor(): PersistentThreadPool = ioExecutor

    fun getSafeguardExecutor(): ExecutorService = safeguardExecutor

    fun getScheduleExecutor(): ExecutorService = scheduleExecutor

    fun getSerialExecutor(): ExecutorService = serialExecutor
}
