/*
 * Decides whether a processor step may go on to fetch from its data provider. When the request
 * spec has a condition, an unsatisfied condition sets the finish policy to BLOCKED. A step that is
 * not final, on a chain whose data is already provided, sets it to EXECUTED. In both cases the
 * runner completes the target type's stub with null, reports an error and stops. Otherwise it
 * calls chain.processDataProvider.
 */
package com.bytedance.forest.chain

import cg.DataWrapper
import com.bytedance.forest.model.ForestRequest
import eg.ProcessorSpec
import jg.FinishState
import sg.ForestLogger
import utils.LogEvent
import java.util.LinkedList

internal class ProcessorChainRunner(
    private val request: ForestRequest,
    private val processorSpec: ProcessorSpec,
    private val isFinal: Boolean,
    private val chain: ResourceProcessChain,
    private val targetType: Class<*>,
    private val callerThread: Thread,
    private val isFallback: Boolean,
    private val names: LinkedList<String>,
    private val callback: (DataWrapper<*>) -> Unit
) : () -> Unit {

    override fun invoke() {
        if (request.spec.hasCondition) {
            if (!processorSpec.isSatisfied()) {
                /**
                 * 条件不满足。
                 * 标记为 BLOCKED，停止执行。
                 */
                request.spec.finishPolicy?.setState(FinishState.BLOCKED)
                // Nothing is delivered here when spec.targetType is null or no stub exists for
                // that type.
                request.spec.targetType
                    ?.let { chain.typeStubs[it]?.getStub()?.onResult(null, callback) }
                val event = LogEvent("ResourceProcessChain", "processProcessors", "condition not satisfied")
                ForestLogger.logW { event }
                request.reportError(event)
                return
            } else if (!isFinal && chain.status.isDataProvided()) {
                /**
                 * 条件满足，但数据已提供。
                 * 标记为 EXECUTED，结束执行。
                 */
                request.spec.finishPolicy?.setState(FinishState.EXECUTED)
                request.spec.targetType
                    ?.let { chain.typeStubs[it]?.getStub()?.onResult(null, callback) }
                val event = LogEvent("ResourceProcessChain", "processProcessors", "data provided")
                ForestLogger.logW { event }
                request.reportError(event)
                return
            }
        }

        // Reached when no condition is set, or when the condition holds and the step is either
        // final or has no data provided yet.
        chain.processDataProvider(
            targetType,
            request,
            callerThread,
            isFallback,
            names,
            callback
        )
    }
}
