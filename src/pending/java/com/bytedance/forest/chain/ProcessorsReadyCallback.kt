/*
 * Continues a request once the matching processors are known: it logs the outcome, finds a data
 * wrapper to start from, and either returns that data directly when the reuse checker accepts it
 * or hands it to a ReuseRunnable to run through the remaining processors. A missing processor list
 * or missing data ends the request early through invokeOnce2 and the shared invokedOnce flag. When
 * reuse chaining is on and the data cannot be processed synchronously, the current thread blocks
 * on a latch while the runnable runs on another thread.
 */
package com.bytedance.forest.chain

import com.bytedance.forest.model.ForestRequest
import policy.ReuseChecker
import processor.DataProcessor
import utils.ForestLogger
import utils.ForestThreadUtils
import utils.LogEvent
import wrapper.DataWrapper
import java.util.LinkedList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * on get matched processors finished
 */
internal class ProcessorsReadyCallback(
    private val chain: ResourceProcessChain?,
    private val onResult: (DataWrapper<*>?) -> Unit,
    private val request: ForestRequest,
    private val parentChain: ResourceProcessChain,
    private val reuseChecker: ReuseChecker?,
    private val reuseChainEnabled: Boolean,
    private val invokedOnce: AtomicBoolean,
    private val targetType: Class<*>?,
    private val processorNames: LinkedList<String>
) : (DataWrapper<*>?, LinkedList<DataProcessor<*, *>>?) -> Unit {
    override fun invoke(resultDataWrapper: DataWrapper<*>?, dataProcessors: LinkedList<DataProcessor<*, *>>?) {
        // An invalidated chain stops here without calling onResult; a null chain counts as valid
        // and processing goes on.
        if (chain != null && !chain.isValid()) {
            return
        }
        val finishedEvent =
            LogEvent("ResourceProcessChain", "tryReuse", "get processors finished, data: ${resultDataWrapper?.data()}, dataProcessors: ${dataProcessors?.toString()}")
        ForestLogger.log(EmptyDataLogSupplier(finishedEvent))
        request.addLogEvent(finishedEvent)
        if (dataProcessors == null) {
            // There is data but no processor list, so the request is answered with null directly
            // rather than through the once guard.
            if (resultDataWrapper != null) {
                onResult(null)
            } else {
                val msg = "ResourceProcessChain# no processor found"
                // No data and no processors: error code 5 is recorded before the once-guarded
                // callback ends the request.
                request.errorInfo().setError(5, msg)
                ResourceProcessChain.invokeOnce2(invokedOnce, onResult)
            }
            return
        }
        val dataRef = AtomicReference<DataWrapper<*>?>()
        dataRef.set(resultDataWrapper)
        // With no data passed in, the stubs kept by the parent chain are tried from the last
        // processor to the first. For processors A->B then B->C, the stub for B is checked before
        // the stub for A.
        if (dataRef.get() == null && dataProcessors.isNotEmpty()) {
            val iterator = dataProcessors.descendingIterator()
            while (iterator.hasNext()) {
                val processor = iterator.next()
                // Stubs are keyed by the processor's fromType; a missing stub or one without a
                // result leaves the reference null, so the loop continues.
                dataRef.set(parentChain.getTypeStubs()[processor.fromType]?.get()?.getResult())
                if (dataRef.get() != null) {
                    break
                }
            }
        }
        // Neither the argument nor any stub gave data, so the failure is logged as an error and
        // the once-guarded callback ends the request.
        if (dataRef.get() == null) {
            val event = LogEvent(
                "ResourceProcessChain",
                "tryReuse",
                "the dataWrapper is empty, cannot reuse",
                isError = true
            )
            ForestLogger.log(
                NoDataLogSupplier(event)
            )
            request.addLogEvent(event)
            ResourceProcessChain.invokeOnce2(invokedOnce, onResult)
            return
        }
        // Data the checker accepts is returned as is and flagged as reused, skipping every
        // processor.
        if (reuseChecker != null && reuseChecker.canReuse(
                dataRef.get(), request, parentChain.reuseOption(), false
            )) {
            request.dataReused = true
            onResult(dataRef.get())
            return
        }
        // A latch is made only when reuse chaining is on and canProcessSync returns false;
        // otherwise the runnable runs inline on this thread.
        val latch =
            if (reuseChainEnabled && dataRef.get()?.canProcessSync(request) == false)
                CountDownLatch(1) else null
        val reuseRunnable = ReuseRunnable(
            dataRef, request, dataProcessors, latch, parentChain, targetType,
            reuseChainEnabled, onResult, processorNames, invokedOnce
        )
        if (latch != null) {
            // The chain records this thread as processing while it waits in awaitLatch for
            // ReuseRunnable to count down, and the record is cleared afterwards.
            chain?.setProcessingThread(Thread.currentThread())
            ForestThreadUtils.execute(reuseRunnable)
            ResourceProcessChain.awaitLatch(latch, chain)
            chain?.setProcessingThread(null)
        } else {
            reuseRunnable.run()
        }
    }
}
