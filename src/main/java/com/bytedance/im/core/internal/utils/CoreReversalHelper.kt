/*
 * Delays or samples four kinds of core flows using per-flow settings from the client options'
 * retry config. Each public method first maps the FlowType to its own config field through a
 * private lookup, then sleeps, suspends or draws a random number. The sleep function and the
 * random source are constructor parameters that default to Thread.sleep and Random.nextDouble over
 * [0, 1), so both can be replaced.
 */
package com.bytedance.im.core.internal.utils

import im.client.ClientContext
import kotlin.random.Random

/**
 * 内核非可逆流程 helper
 */
class CoreReversalHelper(
    private val clientContext: ClientContext,
    private val threadSleep: (Long) -> Unit = Thread::sleep,
    private val nextRandomDouble: () -> Double = { Random.nextDouble(0.0, 1.0) }
) {

    /**
     * 流程类型
     */
    enum class FlowType {
        /**
         * 拉取远端消息流程
         */
        LOAD_MSG_LIST,

        /**
         * 拉取远端会话流程
         */
        LOAD_CONV_LIST,

        /**
         * 插入本地 sending 消息以及更新回事槽位的过程
         */
        SEND_MESSAGE_DISPLAY,

        /**
         * 冷启动全量同步
         */
        COLD_LAUNCH_SYNC
    }

    // Reads the delay again on every call; a value of zero or less makes both delay methods skip
    // waiting and return 0.
    private fun getDelayForFlow(flow: FlowType): Int {
        return when (flow) {
            FlowType.LOAD_MSG_LIST -> clientContext.options.retryConfig.loadMsgListDelay
            FlowType.LOAD_CONV_LIST -> clientContext.options.retryConfig.loadConvListDelay
            FlowType.SEND_MESSAGE_DISPLAY -> clientContext.options.retryConfig.sendMsgDisplayDelay
            FlowType.COLD_LAUNCH_SYNC -> clientContext.options.retryConfig.coldLaunchSyncDelay
        }
    }

    // Gives the divisor N used by shouldSample: a flow is sampled with probability 1/N, and an N
    // of zero or less turns sampling off.
    private fun getSamplingDivisor(flow: FlowType): Int {
        return when (flow) {
            FlowType.LOAD_MSG_LIST -> clientContext.options.retryConfig.loadMsgListDrop
            FlowType.LOAD_CONV_LIST -> clientContext.options.retryConfig.loadConvListDrop
            FlowType.SEND_MESSAGE_DISPLAY -> clientContext.options.retryConfig.sendMsgDisplayDrop
            FlowType.COLD_LAUNCH_SYNC -> clientContext.options.retryConfig.coldLaunchSyncDrop
        }
    }

    /**
     * 节流延迟
     *
     * @param flow 流程类型
     * @return 延迟时长（0为未开启节流）
     */
    fun delayForFlow(flow: FlowType): Int {
        val delay = getDelayForFlow(flow)
        if (delay > 0) {
            try {
                // The configured delay is returned only when the sleep finishes without
                // interruption.
                threadSleep(delay.toLong())
                return delay
            } catch (e: InterruptedException) {
                // Sets the interrupt flag again, since throwing InterruptedException cleared it
                // and code further up the thread can still see it; the method then logs and
                // returns 0.
                Thread.currentThread().interrupt()
                clientContext.taskQueue
                    .error("CoreReversalHelper", "delay failed for flow $flow, with delay $delay", e)
            }
        }
        return 0
    }

    /**
     * 协程版本的节流延迟
     *
     * @param flow 流程类型
     * @return 延迟时长（0为未开启节流）
     */
    suspend fun delayForFlowSuspend(flow: FlowType): Int {
        val delay = getDelayForFlow(flow)
        if (delay > 0) {
            try {
                // Suspends without blocking the thread; a cancelled coroutine gets a
                // CancellationException here, which is not an InterruptedException and so leaves
                // this method.
                kotlinx.coroutines.delay(delay.toLong())
                return delay
            } catch (e: InterruptedException) {
                clientContext.taskQueue
                    .error("CoreReversalHelper", "delay failed for flow $flow, with delay $delay", e)
            }
        }
        return 0
    }

    /**
     * 是否需要采样
     *
     * @param flow 流程类型
     * @return {@code true} 为需要，反之不需要
     */
    fun shouldSample(flow: FlowType): Boolean {
        val divisor = getSamplingDivisor(flow)
        if (divisor <= 0) {
            return false
        }
        // Example: a divisor of 4 gives a threshold of 0.25, so a draw of 0.1 is sampled and a
        // draw of 0.3 is not; with the default draw in [0, 1), a divisor of 1 always samples.
        return nextRandomDouble.invoke() < 1.0 / divisor
    }

    companion object
}
