/*
 * For each dispatch pair it receives, wraps that pair and the shared data wrapper in a
 * CallbackInvoker and hands it to ForestThreadUtils.dispatchCallback.
 */
package com.bytedance.forest.chain

import dispatch.DispatchPair
import utils.ForestThreadUtils
import wrapper.DataWrapper

internal class PairDispatcher(private val dataWrapper: DataWrapper<*>?) : (DispatchPair) -> Unit {

    fun dispatchPair(pair: DispatchPair) {
        ForestThreadUtils.dispatchCallback(CallbackInvoker(pair, dataWrapper))
    }

    override fun invoke(pair: DispatchPair) {
        dispatchPair(pair)
    }
}
