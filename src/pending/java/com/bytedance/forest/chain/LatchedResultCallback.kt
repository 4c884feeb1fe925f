/*
 * Forwards a result to the wrapped callback, then counts down the optional latch, so a waiter
 * resumes only after delivery.
 */
package com.bytedance.forest.chain

import cg.DataWrapper
import java.util.concurrent.CountDownLatch

internal class LatchedResultCallback(
    private val callback: (DataWrapper<*>?) -> Unit,
    private val latch: CountDownLatch?
) : (DataWrapper<*>?) -> Unit {

    /**
     * 调用入口。
     * 
     * @param result 处理结果。
     */
    override fun invoke(result: DataWrapper<*>?) {
        deliverAndCountDown(result)
    }

    /**
     * 执行结果传递并减少计数器。
     */
    fun deliverAndCountDown(result: DataWrapper<*>?) {
        // If the callback throws, the latch is not counted down.
        callback(result)
        latch?.countDown()
    }
}
