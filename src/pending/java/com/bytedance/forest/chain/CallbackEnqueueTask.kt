/*
 * As a function, runs the stack's forEach with a PairDispatcher bound to the shared data wrapper,
 * so every visited pair gets its callback dispatched.
 */
package com.bytedance.forest.chain

import com.bytedance.forest.model.structure.ForestConcurrentStack
import wrapper.DataWrapper

internal class CallbackEnqueueTask(
    private val stack: ForestConcurrentStack,
    private val dataWrapper: DataWrapper<*>?
) : () -> Unit {

    fun enqueue() {
        stack.forEach(PairDispatcher(dataWrapper))
    }

    override fun invoke() {
        enqueue()
    }
}
