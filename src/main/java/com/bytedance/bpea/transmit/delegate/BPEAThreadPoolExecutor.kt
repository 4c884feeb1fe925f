/*
 * Extends ThreadPoolExecutor without overriding any of its behaviour, so tasks queue, run and are
 * rejected as in the standard pool. Each of the three constructors passes its arguments straight
 * to the matching ThreadPoolExecutor constructor, which throws IllegalArgumentException when, for
 * example, maximumPoolSize is below corePoolSize.
 */
package com.bytedance.bpea.transmit.delegate

import java.util.concurrent.BlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** The pool the app's persistent executors build on; its threads come from the given factory. */
open class BPEAThreadPoolExecutor : ThreadPoolExecutor {
    /**
     * Uses the standard default thread factory and the default rejection handler, which throws
     * RejectedExecutionException once the queue and maximumPoolSize are full.
     */
    constructor(
        corePoolSize: Int, maximumPoolSize: Int, keepAliveTime: Long, unit: TimeUnit?,
        workQueue: BlockingQueue<Runnable?>?
    ) : super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue)

    /**
     * Threads come from threadFactory, and rejection keeps the default abort policy.
     */
    constructor(
        corePoolSize: Int, maximumPoolSize: Int, keepAliveTime: Long, unit: TimeUnit?,
        workQueue: BlockingQueue<Runnable?>?, threadFactory: ThreadFactory?
    ) : super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory)

    /**
     * A null queue, unit, factory or handler makes the super constructor throw
     * NullPointerException.
     */
    constructor(
        corePoolSize: Int, maximumPoolSize: Int, keepAliveTime: Long, unit: TimeUnit?,
        workQueue: BlockingQueue<Runnable?>?, threadFactory: ThreadFactory?, handler: RejectedExecutionHandler?
    ) : super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler)
}
