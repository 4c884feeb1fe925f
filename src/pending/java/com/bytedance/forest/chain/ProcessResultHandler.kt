/*
 * Handles the result of one processor in a resource processing chain and decides whether the chain
 * stops or goes on. It records the processor's cost, logs the finish and wraps a non-null result
 * with a fallback cache validity. It then asks ResourceProcessChain.onProcessorFinish whether to
 * stop. If the chain is intercepted or the result is null, it resets the stubs of the processors
 * not yet run and passes the holder or null to the callback. Otherwise it hands the remaining
 * iterator back to processProcessors, and it releases the optional latch on every path.
 */
package com.bytedance.forest.chain

import cg.ProcessResult
import cg.ResultWrapper
import com.bytedance.forest.model.ForestRequest
import dg.DataProcessor
import og.StubHolder
import sg.ForestLogger
import utils.LogEvent
import java.util.LinkedList
import java.util.concurrent.CountDownLatch

/**
 * The remaining iterator is shared with the chain, so reading it here moves the chain's own
 * position too.
 */
internal class ProcessResultHandler(
    private val request: ForestRequest,
    private val processor: DataProcessor<Any, *>,
    private val remaining: Iterator<DataProcessor<*, *>>,
    private val chain: ResourceProcessChain,
    private val latch: CountDownLatch?,
    private val callback: (ResultWrapper<*>?) -> Unit,
    private val targetType: Class<*>,
    private val isSync: Boolean,
    private val thread: Thread,
    private val forceSync: Boolean,
    private val types: LinkedList<Class<*>>,
    private val names: LinkedList<String>,
    private val fallbackResult: ProcessResult<Any>,
    private val keepOpen: Boolean,
) : (ProcessResult<Any>?) -> Unit {

    override fun invoke(p1: ProcessResult<Any>?) {
        handleResult(p1)
    }

    fun handleResult(processResult: ProcessResult<Any>?) {
        // The cost is stored under the processor name plus a "_cost" suffix, for example
        // "fetch_cost".
        request.processedProcessors.recordCost(processor.name + "_cost")
        val logEvent =
            LogEvent("ResourceProcessChain", "processProcessors", "process finished, type: ${processResult?.type}")
        ForestLogger.addSupplier { logEvent }
        request.setCorrespondingProcessorIfAbsent(logEvent)

        val holder = if (processResult == null) {
            null
        } else {
            val result = processResult.apply {
                // The fallback is used only when the processor left cacheValidity null, so a value
                // the processor set is kept.
                cacheValidity = cacheValidity ?: fallbackResult.cacheValidity
            }
            ResultWrapper(result, keepOpen)
        }
        // This is read before any forEach below drains the iterator, because afterwards hasNext
        // would be false.
        val isNextAllowed = remaining.hasNext()
        // The last argument is true only when there is a result and at least one processor is left
        // to run.
        if (ResourceProcessChain.onProcessorFinish(
                chain,
                processor as DataProcessor<*, Any>,
                holder,
                request,
                processResult != null && isNextAllowed
            )
        ) {
            // The latch is released before the callback, so a waiting thread does not depend on
            // the callback finishing.
            latch?.countDown()
            val logEvent = LogEvent("ResourceProcessChain", "processProcessors", "process chain intercepted")
            ForestLogger.addSupplier { logEvent }
            request.setCorrespondingProcessorIfAbsent(logEvent)
            if (isNextAllowed) {
                // the remaining processors will not run, so their stubs are reset
                remaining.forEach {
                    val stubHolder = chain.typeStubs[it.targetType] as StubHolder?
                    val stub = stubHolder?.value as? ResourceProcessChain.TypeStub
                    stub?.reset(null, false)
                }
            }
            callback.invoke(holder)
        } else if (processResult == null) {
            latch?.countDown()
            if (isNextAllowed) {
                remaining.forEach {
                    val stubHolder = chain.typeStubs[it.targetType] as StubHolder?
                    val stub = stubHolder?.value as? ResourceProcessChain.TypeStub
                    stub?.reset(null, false)
                }
            }
            callback.invoke(null)
        } else {
            // When the request status discards results, the next processor gets null as its input,
            // but lastHolder still carries this result. Once a latch exists, forceSync stays true
            // for the rest of the chain.
            ResourceProcessChain.processProcessors(
                chain = chain,
                result = if (request.status.discardResult) null else processResult,
                lastHolder = holder,
                targetType = targetType,
                isSync = isSync,
                thread = thread,
                forceSync = forceSync || latch != null,
                request = request,
                it = remaining,
                callback = callback,
                types = types,
                names = names
            )
            // The latch is released only after processProcessors returns on this branch.
            latch?.countDown()
        }
    }
}
