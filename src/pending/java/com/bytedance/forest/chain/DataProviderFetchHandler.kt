/*
 * Takes the result of a DataProvider and either runs the processor chain on it or falls back. A
 * null result, a failed chain build or a processor that is not ready each logs a warning, reports
 * the error on the request and calls chain.internalFetch again. On success it stores a DataWrapper
 * on the chain, registers the builtin processors and builds the processor list for targetType. It
 * then releases the ready latch and callback stack and hands everything to processProcessors,
 * along with the shared names list.
 */
package com.bytedance.forest.chain

import cg.DataWrapper
import cg.ProcessResult
import com.bytedance.forest.model.FetchSpec
import com.bytedance.forest.model.ForestRequest
import dg.DataProcessor
import dg.ReuseStrategy
import eg.ProcessorSpec
import sg.ForestLogger
import sg.ForestLogHelper
import sg.ForestThreadUtils
import utils.LogEvent
import java.util.LinkedList

/**
 * DataProvider 获取结果处理器
 * 
 * 当 DataProvider 返回 ProcessResult 时，由此类接手处理。
 * 流程：
 * 1. 如果获取到数据，启动 Processor Chain 进行处理。
 * 2. 如果获取失败，尝试回退 (Fallback)。
 * 3. 管理 DataWrapper 的生命周期。
 */
internal class DataProviderFetchHandler(
    private val spec: FetchSpec,
    private val names: LinkedList<String>,
    private val processorSpec: ProcessorSpec,
    private val chain: ResourceProcessChain,
    private val targetType: Class<*>,
    private val request: ForestRequest,
    private val callerThread: Thread,
    private val isFallback: Boolean,
    private val callback: (DataWrapper<*>) -> Unit
) : (ProcessResult<*>?) -> Unit {

    /**
     * 调用入口。
     * 
     * @param result DataProvider 返回的结果。如果为 null 表示获取失败。
     */
    override fun invoke(result: ProcessResult<*>?) {
        // The provider name is appended before the null check, so a failed provider is still
        // recorded in the names list that the fallback fetch receives.
        spec.finishPolicy?.markStarted()
        names.add(processorSpec.name)
        
        // A null result means the provider produced no data. Nothing needs releasing, so the
        // handler reports the error and re-enters internalFetch with the same arguments plus true.
        if (result == null) {
            val event = LogEvent("ResourceProcessChain", "processDataProvider", "failed to get Data from dataProvider")
            ForestLogger.logW { event }
            request.reportError(event)
            
            /**
             * 获取失败，触发回退机制 (Fallback)。
             */
            chain.internalFetch(
                targetType, spec, request, callerThread, isFallback, true, names, callback
            )
            return
        }

        // The provider's cost timer is keyed as "<processor name>_cost". The prepare_processors
        // timer is ended only on the success path, just before processProcessors.
        request.timer.end("${processorSpec.name}_cost")
        request.timer.begin("prepare_processors")
        
        val hasCondition = request.spec.hasCondition
        /**
         * 包装数据容器。
         */
        val tmpDataWrapper = DataWrapper(result, hasCondition)
        // The wrapper is set on the chain before the processor list is built, because the check
        // below compares by identity the wrapper that getProcessors2Type reports against this
        // field.
        chain.dataWrapper = tmpDataWrapper

        /**
         * 自动注入通用的 Processor。
         */
        ResourceProcessChain.builtinProcessors.forEach { chain.setCorrespondingProcessorIfAbsent(it) }
        // Builtin processors are added only where no processor is already set, so existing ones
        // are kept. The tree is then drawn from the type the provider actually returned.
        chain.drawProcessorTree(result.type)
        
        // Both vars are filled only by the getProcessors2Type callback. If it returns true without
        // calling back, the null check below logs and returns with no fallback and no callback.
        var nonNullProcessorChain: LinkedList<DataProcessor<*, *>>? = null
        var tmpDataWrapper2: DataWrapper<*>? = null
        
        /**
         * 构建处理器链。
         */
        val fetchChainSuccess = chain.getProcessors2Type(
            targetType,
            request,
            request.spec.useCache,
            null,
            null
        ) { dw, chainProcessors ->
            nonNullProcessorChain = chainProcessors
            tmpDataWrapper2 = dw
        }
        
        // A failed chain build means the fetched data cannot be processed. The result is released,
        // with any exception from release() swallowed by runCatching, before falling back.
        if (!fetchChainSuccess) {
            val event = LogEvent("ResourceProcessChain", "fetch", "failed to get processor chain")
            ForestLogger.logW { event }
            request.reportError(event)
            runCatching { result.release() }
            
            /**
             * 找不到处理链，也触发回退。
             */
            chain.internalFetch(
                targetType, spec, request, callerThread, isFallback, true, names, callback
            )
            return
        }
        
        // A wrapper mismatch is only logged and processing continues.
        if (tmpDataWrapper2 !== chain.dataWrapper) {
            ForestLogHelper.logE("ResourceProcessChain", "processDataProvider", "tmpDataWrapper differs from dataWrapper")
        }
        
        // From here on, the local chain shadows the field and holds the processor list, so the
        // ResourceProcessChain is reached through this.chain.
        val chain = nonNullProcessorChain ?: run {
            ForestLogHelper.logE("ResourceProcessChain", "processDataProvider", "nonNullProcessorChain is null")
            return
        }
        
        /**
         * 检查处理器链是否就绪 (Ready)。
         */
        val level = LinkedList<Class<*>>()
        // The list level holds each processor's targetType in chain order and is passed on to
        // processProcessors.
        chain.forEach { level.add(it.targetType) }
        // A single processor that is not ready blocks the whole run. The check uses the first such
        // processor's name in the event, and that processor is found in list order.
        val unfinishedProcessor = chain.firstOrNull { !it.isReady(request) }
        if (unfinishedProcessor != null) {
            val event = LogEvent("ResourceProcessChain", "processDataProvider", "blocked by ${unfinishedProcessor.name}")
            ForestLogger.logW { event }
            request.reportError(event)
            runCatching { result.release() }
            /**
             * 处理器未就绪，回退。
             */
            this.chain.internalFetch(
                targetType, spec, request, callerThread, isFallback, true, names, callback
            )
            return
        }
        
        /**
         * 释放就绪锁和回调栈。
         */
        this.chain.readyLatch.countDown()
        this.chain.callbackStack.release()
        // If the stack still reports unreleased after release(), its queued entries are drained
        // through ForestThreadUtils.post, running each entry's task when it is non-null.
        if (!this.chain.callbackStack.isReleased()) {
            ForestThreadUtils.post {
                this.chain.callbackStack.drain {
                    it.task?.run()
                }
            }
        }
        
        // The isEmpty check short-circuits, so first is read only on a non-empty list. The stub is
        // completed with the wrapper whenever no processor handles result.type first. Reuse is
        // allowed unless the strategy is NO_REUSE.
        if (chain.isEmpty() || chain.first.targetType != result.type) {
            /**
             * 如果链为空，或者第一个处理器不处理当前类型，
             * 通知 TypeStub 更新数据。
             */
            this.chain.typeStubs[result.type]?.getStubOrNull()?.complete(
                tmpDataWrapper,
                processorSpec.reuseStrategy != ReuseStrategy.NO_REUSE,
                request
            )
        }
        
        // With a condition, processProcessors gets the wrapper and a null result; without one, it
        // gets the raw result and a null wrapper.
        request.timer.end("prepare_processors")
        
        /**
         * 继续执行处理器链。
         */
        this.chain.processProcessors(
            if (hasCondition) null else result,
            if (hasCondition) tmpDataWrapper else null,
            targetType,
            spec.useCache,
            callerThread,
            isFallback,
            request,
            chain.iterator(),
            callback,
            level,
            names
        )
    }
}
