package com.bytedance.bpea.transmit.delegate

import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** A thread pool whose tasks run with the BPEA context of the thread that posted them. */
class DelegateThreadPoolExecutor @JvmOverloads constructor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    workQueue: BlockingQueue<Runnable>,
    threadFactory: ThreadFactory? = null,
) : ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
    threadFactory ?: Executors.defaultThreadFactory()) {

    override fun execute(command: Runnable) {
        super.execute(ContextRunnable.wrap(command))
    }
}
