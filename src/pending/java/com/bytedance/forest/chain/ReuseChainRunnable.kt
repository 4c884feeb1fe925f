/*
 * Runs when data arrives for a waiting chain. It clears the chain's pending task, logs and records
 * a data-received event, and notifies the finish policy if one exists. It then asks the parent
 * chain to reuse the chain toward the target type. If tryReuseChain returns false, an error is
 * appended and onResult gets null.
 */
package com.bytedance.forest.chain

import com.bytedance.forest.model.ForestRequest
import utils.ForestLogger
import utils.LogEvent
import wrapper.DataWrapper
import java.util.LinkedList

internal class ReuseChainRunnable(
    private val chain: ResourceProcessChain?,
    private val request: ForestRequest,
    private val parentChain: ResourceProcessChain,
    private val reusable: Boolean,
    private val processorNames: LinkedList<String>,
    private val targetType: Class<*>?,
    private val onResult: (DataWrapper<*>?) -> Unit,
) : Runnable {
    override fun run() {
        // clear pending task here
        chain?.setPendingTask(null)
        val dataReceivedEvent = LogEvent(
                "ResourceProcessChain",
                "tryReuseChainToGetTargetType",
                "on data received"
        )
        ForestLogger.log(DataReceivedLogSupplier(dataReceivedEvent))
        request.addLogEvent(dataReceivedEvent)
        request.config().finishPolicy()?.notifyDataReceived()
        if (!parentChain.tryReuseChain(
                reusable, request, chain, processorNames, targetType, onResult
            )) {
            request.errorInfo().appendError("failed to reuse chain")
            onResult(null)
        }
    }
}
