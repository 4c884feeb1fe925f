/*
 * Turns the found data into reuse data for the request. On success, it trims the processor list so
 * it starts at the reuse data's type and passes the rest to ResourceProcessChain.processProcessors
 * on the current thread. If no reuse data can be made, it logs and reports the failure, completes
 * the target-type stubs of all listed processors with null, and ends the request through the
 * once-guarded callback. The optional latch releases a thread waiting in ProcessorsReadyCallback.
 */
package com.bytedance.forest.chain

import com.bytedance.forest.model.ForestRequest
import org.json.JSONObject
import processor.DataProcessor
import utils.ForestLogHelper
import utils.ForestLogger
import utils.ForestThreadUtils
import utils.LogEvent
import wrapper.DataWrapper
import java.util.LinkedList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class ReuseRunnable(
    private val dataRef: AtomicReference<DataWrapper<*>?>,
    private val request: ForestRequest,
    private val dataProcessors: LinkedList<DataProcessor<*, *>>,
    private val latch: CountDownLatch?,
    private val chain: ResourceProcessChain,
    private val targetType: Class<*>?,
    private val reusable: Boolean,
    private val onResult: (DataWrapper<*>?) -> Unit,
    private val processorNames: LinkedList<String>,
    private val invokedOnce: AtomicBoolean
) : Runnable {
    override fun run() {
        // The non-null assertion depends on ProcessorsReadyCallback building this runnable only
        // after it has confirmed that dataRef holds data.
        val reuseDataWrapper =
            dataRef.get()!!.createReuseData(request)
        if (reuseDataWrapper != null) {
            // On success the latch is released before processing starts, so the waiting thread
            // does not wait for the whole processor run.
            latch?.countDown()
            request.chainReused = true
            // 移除复用数据类型之前的 dataProcessors
            val iterator = dataProcessors.iterator()
            // Processors are dropped until the first one that converts from the reuse type to a
            // different type. With A->B, B->B, B->C and reuse type B, only B->C remains. If
            // nothing matches, the list ends up empty.
            while (iterator.hasNext()) {
                val processor = iterator.next()
                if (processor.fromType == reuseDataWrapper.type() && processor.fromType != processor.toType) {
                    break
                }
                iterator.remove()
            }
            // allNames holds the toType of each remaining processor, in order, and is passed with
            // the trimmed iterator.
            val allNames = LinkedList<String>()
            dataProcessors.forEach {
                allNames.add(it.toType)
            }
            ResourceProcessChain.processProcessors(
                chain, reuseDataWrapper, null,
                targetType, reusable, Thread.currentThread(), false, request, dataProcessors.iterator(), onResult, allNames, processorNames
            )
        } else {
            // No reuse data could be made, so the failure is logged, reported with scene, URL and
            // origin, and appended to the request's errors.
            val event = LogEvent(
                "ResourceProcessChain",
                "tryReuse",
                "the data ${dataRef.get()?.data()} is empty, cannot reuse"
                        + ", is main thread: ${ForestThreadUtils.isMainThread()}"
            )
            ForestLogger.log(TryReuseLogSupplier(event))
            val json = JSONObject()
            val config = request.config()
            json.put("scene", config.scene)
            json.put("url", config.url() ?: config.originalUrl)
            json.put("from", chain.chainContext().from())
            ForestLogHelper.report("ResourceProcessChain", "tryReuse", event.message() ?: "", extra = json)
            request.addLogEvent(event)
            request.errorInfo().appendError(event.message() ?: "")
            // clear stub and invoke once
            if (dataProcessors.isNotEmpty()) {
                // Each listed processor's stub for its target type is completed with null and
                // false, so anything tied to those stubs receives no data.
                dataProcessors.forEach {
                    (chain.getTypeStubs()[it.toType]?.get() as? ResourceProcessChain.TypeStub)?.complete(null, false)
                }
            }
            // On failure the callback fires before the latch is counted down, so the waiting
            // thread resumes only after the result has been delivered.
            ResourceProcessChain.invokeOnce2(invokedOnce, onResult)
            latch?.countDown()
        }
    }
}
