/*
 * Schedules repeated memory-usage reports for one Lynx instance on a single-threaded scheduled
 * executor that all timers share. start resets the counters and schedules reportTask one interval
 * ahead. Each run adds the current delay to the elapsed total, increments the count, calls
 * reportBlock, and then reschedules itself with a longer delay. stop clears the pending future
 * under the lock, so a run that checks afterwards does not reschedule.
 */
package com.bytedance.lynx.service.reporter.performance

import executors.ExecutorFactory
import com.zenlafen.tasm.LynxEnv
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 内存上报定时器类
 * 用于管理LynxView的内存使用情况定期上报计时
 * 
 * @param instanceId Lynx实例ID
 * @param reportBlock 上报回调函数，参数：(间隔时间, 上报计数, 总时间)
 */
class LynxMemoryReportTimer(
    private val instanceId: Int,
    private val reportBlock: (Long, Int, Long) -> Unit
) {
    /**
     * Both values are resolved on first use and then kept, so later changes to
     * memoryReportIntervalSec are not picked up.
     */
    companion object {
        //默认上报间隔
        private val memoryReportInterval by lazy { LynxEnv.inst().memoryReportIntervalSec }
        //共享线程池（所有定时器共用一个线程池）
        private val sharedExecutor by lazy { ExecutorFactory.newSingleScheduledExecutorWithFactory(ReportThreadFactory()) }

        /**
         * 创建并启动一个内存上报定时器
         * @param instanceId Lynx实例ID
         * @param reportBlock 上报回调
         * @return 构造好的LynxMemoryReportTimer，已调用start()
         */
        fun startWithInstanceId(instanceId: Int, reportBlock: (Long, Int, Long) -> Unit): LynxMemoryReportTimer {
            return LynxMemoryReportTimer(instanceId, reportBlock).apply { start() }
        }
    }

    // 当前上报次数
    private var reportCount = 0
    // 总共累计定时上报时间
    private var elapsedSec: Long = 0
    // 当前周期，间隔随上报次数线性变大
    private var delaySec: Long = 0
    // 最大允许的上报延迟（2小时）
    private val maxDelaySec = 2 * 60 * 60L
    // 异步定时上报任务，volatile保证多线程可见性
    @Volatile
    private var future: ScheduledFuture<*>? = null

    private val lock = ReentrantLock()
    // 实际定时器执行的任务
    private val reportTask = Runnable {
        // Cheap unlocked read of the volatile field, so a stopped timer exits without taking the
        // lock.
        if (future == null) return@Runnable

        // 在锁内检查任务是否已取消
        lock.withLock {
            // Comparing with false treats both a null future and a cancelled one as stopped.
            if (future?.isCancelled != false) return@Runnable
        }

        // 定时周期累加
        elapsedSec += delaySec
        // 上报计数 +1
        reportCount += 1
        //  回调上报
        reportBlock.invoke(memoryReportInterval, reportCount, elapsedSec)
        //  调度下一次定时任务
        lock.withLock {
            //快速判断，如果future已经取消，就不再调度
            if (future?.isCancelled == false) {
                scheduleNextLocked()
            }
        }
    }

    /**
     * 调度下一次定时任务，间隔随上报次数线性增长（直到最大延迟），必须在lock保护下调用
     */
    private fun scheduleNextLocked() {
        // Throws IllegalStateException if the caller does not hold the lock.
        check(lock.isHeldByCurrentThread) { "Must hold lock to call scheduleNextLocked" }
        // 计算下一次周期
        //间隔 = 默认间隔 * (当前上报次数+1)
        delaySec = memoryReportInterval * (reportCount + 1)
        // With a 60 s interval, after report 3 the delay is 60 × 4 = 240 s. From report 119 on, 60
        // × 120 = 7200 s reaches the cap.
        if (delaySec > maxDelaySec) {
            delaySec = maxDelaySec
        }
        //在设置新的定时任务之前，先取消之前的任务
        future?.cancel(false)
        future = null
        future = sharedExecutor.schedule(reportTask, delaySec, TimeUnit.SECONDS)
    }

    /**
     * 启动定时任务，只有在未启动或者已cancel时生效
     */
    fun start() {
        lock.withLock {
            // Calling start twice keeps the first schedule and its counters.
            if (future?.isCancelled != false) {
                // 初始化
                reportCount = 0
                elapsedSec = 0
                // The first run waits one interval, so the first elapsedSec reported equals that
                // interval.
                delaySec = memoryReportInterval
                future = sharedExecutor.schedule(reportTask, delaySec, TimeUnit.SECONDS)
            }
        }
    }


    /**
     * Clearing future lets start() begin again from zero.
     */
    fun stop() {
        lock.withLock {
            future?.cancel(false)
            future = null
        }
    }
}
