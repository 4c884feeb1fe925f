/*
 * Resolves a resource by trying named fetchers in order until one yields a data provider, then
 * converting the provider's output through a chain of data processors until it has the type the
 * request consumes. After the provider delivers data, a tree of TypeStub nodes, one per Class, is
 * built from each stub's processor map. Resolving a target type walks parent links up toward the
 * data's type and runs the collected processors in order, storing each stage's output in its stub.
 * Other chains and repeated fetches can reuse those stored stages at once, after blocking on
 * latches, or through registered callbacks. ChainStatus keeps an atomic counter of users with a
 * pause flag and a sign bit for the finished state, and finish releases data and wakes every
 * waiter; fetch must run first on a chain because it fixes the task type, and any later fetch goes
 * through the reuse path.
 */
package com.bytedance.forest.chain

import androidx.annotation.VisibleForTesting
import caches.CacheEntry
import com.bytedance.forest.chain.fetchers.ResourceFetcher
import com.bytedance.forest.model.ForestNetAPI
import com.bytedance.forest.model.ForestRequest
import com.bytedance.forest.model.ForestRequestSpec
import com.bytedance.forest.model.structure.ForestConcurrentStack
import cursors.TreeCursor
import policies.ChainValidator
import policies.FinishPolicy
import processors.BitmapProcessor
import processors.ByteArrayProcessor
import processors.DataProcessor
import processors.DefaultProcessor
import processors.FileProcessor
import processors.JsonProcessor
import processors.ReuseStrategy
import processors.StringProcessor
import providers.DataProvider
import references.ReleasableRef
import resources.ResourceChain
import tasks.PendingTask
import tasks.StackItem
import utils.FetchValidator
import utils.ForestLogHelper
import utils.ForestLogger
import utils.ForestThreadUtils
import utils.LogEvent
import wrappers.DataWrapper
import wrappers.ProcessResult
import wrappers.TypedInput
import java.lang.ref.WeakReference
import java.util.ConcurrentModificationException
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * The fetcher names become one iterator for the chain's whole life, so each fetcher is tried at
 * most once per chain.
 */
class ResourceProcessChain(fetcherNames: List<String>) : ResourceChain {
    /**
     * Filled with the winning fetcher name in fetchDataProvider and with the bundle name in fetch.
     */
    private val params = FetchParams()
    /**
     * Names of processors this chain has run, appended by processProcessors; the getters return
     * this live list rather than a copy, and reusing chains read it directly.
     */
    private var processedProcessors: LinkedList<String> = LinkedList<String>()
    @Volatile
    private var dataProvider: DataProvider? = null
    @Volatile
    private var reusedChain: ResourceProcessChain? = null
    /**
     * Every fetcher for which an instance was created, in try order, including ones whose fetch
     * gave no usable provider.
     */
    private var usedFetchers: LinkedList<String> = LinkedList<String>()
    private val fetcherIterator: Iterator<String>
    private val status: ChainStatus = ChainStatus()
    /**
     * Null until the first fetch, which sets it to the request's preload flag with compareAndSet;
     * a non-null value makes later fetches reuse instead of fetching, and true marks a background
     * chain.
     */
    private val taskType: AtomicReference<Boolean?> = AtomicReference(null)
    @Volatile
    private var dataWrapper: DataWrapper<*>? = null
    @Volatile
    private var processingThread: Thread? = null
    @Volatile
    private var pendingTask: PendingTask? = null
    /**
     * Opened once the provider hands over a non-null wrapper, or by finish; deferReuse blocks on
     * it, so reusers do not read dataWrapper before it exists.
     */
    private val readyLatch: CountDownLatch = CountDownLatch(1)
    /**
     * Deferred reuse runnables pushed by tryReuseChainFor; finish closes the stack and runs what
     * it holds on a background thread.
     */
    private val callbackStack: ForestConcurrentStack<StackItem<Runnable>> = ForestConcurrentStack()
    /**
     * One stub per Class, created lazily by getTypeStub; entries whose held stub is gone are
     * dropped at the start of internalFetch, and a get() of null is treated as a released stub.
     */
    private val typeStubs: HashMap<Class<*>, ReleasableRef<TypeStub<*>>> = HashMap()
    private val pendingProcessors: LinkedHashSet<DataProcessor<Unit, Unit>> = LinkedHashSet()
    /**
     * Processor names copied from the reused chain by inheritParentChain; getProcessorNames
     * prefers them over the reused chain's live list.
     */
    private var carriedProcessors: LinkedList<String>? = null
    /**
     * Weak, so the chain does not keep the first caller's callback alive;
     * tryReuseChainToGetTargetType gives up when it has been collected.
     */
    private var callbackRef: WeakReference<((DataWrapper<*>?) -> Unit)>? = null

    init {
        fetcherIterator = fetcherNames.iterator()
    }

    /**
     * Returns the stub stored for the type or creates and stores a new one; the map is a plain
     * HashMap and no lock is taken. The unchecked cast holds because stubs are only stored under
     * their own type here.
     */
    private fun <Type> getTypeStub(type: Class<Type>): ReleasableRef<TypeStub<Type>> {
        var result = typeStubs[type]
        if (result == null) {
            result = ReleasableRef<TypeStub<*>>(TypeStub(type))
            typeStubs[type] = result
        }
        @Suppress("UNCHECKED_CAST")
        return result as ReleasableRef<TypeStub<Type>>
    }

    fun getStatus(): ChainStatus {
        return status
    }

    /**
     * Looks in the input type's stub for a processor keyed by the output type; the call creates an
     * empty stub for the input type if none exists yet.
     */
    fun <Input, Output> getProcessor(inputType: Class<Input>, returnType: Class<Output>): DataProcessor<Input, Output>? {
        val stub = getTypeStub(inputType).get()
        val processor = stub?.getProcessors()?.get(returnType)
        @Suppress("UNCHECKED_CAST")
        return processor as? DataProcessor<Input, Output>
    }

    fun getParamsInternal(): FetchParams {
        return params
    }

    fun getUsedFetchers(): List<String> {
        return usedFetchers
    }

    fun getProcessedProcessors(): List<String> {
        return processedProcessors
    }

    fun getProcessorNames(): LinkedList<String>? {
        return carriedProcessors ?: reusedChain?.processedProcessors
    }

    fun getTypeStubs(): HashMap<Class<*>, ReleasableRef<TypeStub<*>>> {
        return typeStubs
    }

    fun isBackgroundTask(): Boolean = taskType.get() == true

    /**
     * Follows reusedChain links recursively, so a chain that reuses another reports the busy state
     * of the last chain in that line.
     */
    fun isChainBusy(): Boolean {
        return reusedChain?.isChainBusy() ?: status.needsWait()
    }

    /**
     * Alive while the counter is non-negative; finish and a final cancel set its sign bit.
     */
    fun isValidChain(): Boolean = status.isAlive()

    /**
     * Works out how to reach type from the provider's data and hands the answer to callback,
     * returning true whenever callback receives data. The callback contract: (null, null) is
     * failure; (data, list) means run the listed processors in order on data, where an empty list
     * means data already has the type; (data, null) means data is final and needs no processing. A
     * stage another request is already producing is waited on instead of recomputed.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun <Type> getProcessors2Type(type: Class<Type>, response: ForestRequest, delegateRequest: Boolean, chainValidator: ChainValidator?, referenceHolder: ResourceProcessChain?, callback: (DataWrapper<*>?, LinkedList<DataProcessor<*, *>>?) -> Unit): Boolean {
        val isPreload = response.request.isPreload
        val localWrapper = dataWrapper
        val dataType = localWrapper?.dataType()
        if (localWrapper == null || dataType == null) {
            ForestLogHelper.warn("ResourceProcessChain", "getProcessors2Type", "cannot get dataWrapper")
            callback(null, null)
            return false
        }
        // The stub must exist already; this method never creates one, so a type the processor tree
        // did not reach fails here.
        val start = typeStubs[type] ?: run {
            ForestLogger.debug { LogEvent("ResourceProcessChain", "getProcessors2Type", "type stub not found") }
            callback(null, null)
            return false
        }
        var stub: TypeStub<*> = start.get() ?: run {
            ForestLogger.debug { LogEvent("ResourceProcessChain", "getProcessors2Type", "type stub released") }
            callback(null, null)
            return false
        }
        val processors = LinkedList<DataProcessor<*, *>>()
        // A result already stored on the target stub is returned with an empty list; its reference
        // is released only for non-preload requests, so a preload keeps holding it for a later
        // consumer.
        val generated = stub.getResult()
        if (generated != null) {
            if (!isPreload) {
                start.release()
            }
            callback(generated, processors)
            return true
        }
        // reusedStub records the most downstream stage on the path that another request has
        // already claimed, and registerCallback whether to wait for it by callback rather than
        // blocking.
        var reusedStub: TypeStub<*>? = null
        var registerCallback = false
        while (true) {
            // Only before a claimed stage is found does a stored result end the walk; that result
            // then feeds the processors collected so far, which lie below it.
            if (reusedStub == null) {
                val localData = stub.getResult()
                // data found
                if (localData != null) {
                    callback(localData, processors)
                    return true
                }
            }
            // processor registered on this stub for its own type
            val processor = stub.getProcessorMap()?.get(stub.getTargetType())
            // processor linked from the upstream stub
            val delegate = stub.getParent()?.processor
            // Only one of the two counts as this stage's producer: a same-type processor in the
            // stub's own map wins over the link processor, the same choice isSelectedProcessor
            // makes; if it refuses reuse for this response and the stage has no result, resolution
            // fails.
            val processor2 = processor ?: delegate
            if (processor2 != null && !processor2.canReuse(response) && stub.getResult() == null) {
                callback(null, null)
                return false
            }
            // A preload only inspects the available flag, while other requests claim it by
            // flipping it from true to false; a flag already false means the stage is in progress
            // elsewhere, and the processor's strategy decides between blocking on its result and
            // registering a callback, while any other strategy leaves reusedStub unset.
            if (isPreload) {
                if (!stub.getAvailable().get()) {
                    val strategy = processor2?.reuseStrategy()
                    if (strategy == ReuseStrategy.WAIT_FOR_RESULT) {
                        if (reusedStub == null) reusedStub = stub
                    } else if (strategy == ReuseStrategy.REGISTER_CALLBACK) {
                        if (reusedStub == null) reusedStub = stub
                        registerCallback = true
                    }
                }
            } else if (!stub.getAvailable().compareAndSet(true, false)) {
                val strategy = processor2?.reuseStrategy()
                if (strategy == ReuseStrategy.WAIT_FOR_RESULT) {
                    if (reusedStub == null) reusedStub = stub
                } else if (strategy == ReuseStrategy.REGISTER_CALLBACK) {
                    if (reusedStub == null) reusedStub = stub
                    registerCallback = true
                }
            }
            // Both are added to the front, so the list ends up ordered from the data's type
            // downward, with the link processor before the same-type one within a stage. E.g.,
            // with C linked from B by p2 and B from A by p1, resolving C adds p2, then p1 in
            // front, giving [p1, p2].
            processor?.let { processors.addFirst(it) }
            delegate?.let { processors.addFirst(it) }
            // The walk stops at a stub with no parent (the root, or a stub detached by complete),
            // at a link without upstream, or at a self link.
            val realStub = stub.getParent() ?: break
            val newStub = realStub.upstream ?: break
            if (stub === newStub) break
            stub = newStub
        }
        val reused = reusedStub
        if (reused != null) {
            // Before waiting, the result of the stage just above the claimed one is offered to
            // chainValidator as a finished answer; if accepted it is converted and delivered with
            // null processors, so nothing more runs.
            val record = reused.getParent()?.upstream?.getResult()
            if (record != null && chainValidator != null && chainValidator.validate(record, response, isChainBusy(), true)) {
                val result = record.toProcessResult(response)
                if (result != null) {
                    callback(DataWrapper(result, true), null)
                    return true
                }
            }
            // Only delegated requests on a REGISTER_CALLBACK stage register a callback; every
            // other case blocks this thread in waitResult, which can hand back null when the stage
            // completes empty or the holder chain is cancelled.
            if (registerCallback && delegateRequest) {
                @Suppress("UNCHECKED_CAST")
                (reused as TypeStub<Any?>).onResult(referenceHolder) { callback(it, processors) }
            } else {
                callback(reused.waitResult(referenceHolder), processors)
            }
            return true
        }
        // Leading processors whose input is not the data's type are dropped, so a path reaching
        // further up than the provider's type is cut at the first processor that accepts it; if
        // none does, the list becomes empty.
        if (!processors.isEmpty()) {
            val iterator = processors.iterator()
            while (iterator.hasNext()) {
                val proc = iterator.next()
                if (proc.inputType == dataType) {
                    break
                }
                iterator.remove()
            }
            if (!processors.isEmpty()) {
                val processor1 = processors.first()
                if (processor1.inputType != dataType) {
                    if (processor1.inputType != processor1.outputType) {
                        ForestLogHelper.warn("ResourceProcessChain", "getProcessors2Type", "processor type ${processors.first.inputType} not match input type $dataType")
                        status.finish()
                    }
                    response.errorInfo.setPipelineError(5, "ResourceProcessChain# process chain cannot handle the type $dataType, expect input ${processor1.inputType}")
                    callback(null, null)
                    return false
                }
            }
        }
        // With no processors the data must already be the requested type; otherwise the last
        // processor's output must be it, or resolution fails with an error log.
        val finalType = if (processors.isEmpty()) {
            dataWrapper?.dataType()
        } else {
            processors.last().outputType
        }
        if (finalType != type) {
            val exceptionLog = "final type $finalType not match type $type, processor chain: $processors"
            ForestLogHelper.error("ResourceProcessChain", "getProcessors2Type", exceptionLog, RuntimeException(exceptionLog))
            callback(null, null)
            return false
        }
        callback(dataWrapper, processors)
        return true
    }

    /**
     * Resets every stub's processor map, parent link and claim flag before a new fetch while
     * keeping stored results, latches and callbacks, and removes entries whose held stub is null.
     * It then asks the fetchers for a provider and, on success, stores it and hands over to
     * process; with no provider the chain is finished, pipeline error 6 is set and the callback
     * gets null.
     */
    private fun internalFetch(targetType: Class<*>, request: ForestRequestSpec, response: ForestRequest, originalThread: Thread, reuseResult: Boolean, delegateReuse: Boolean, processedProcessors: LinkedList<String>, responseCallback: ((DataWrapper<*>?) -> Unit)) {
        val iterator = typeStubs.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val stub = entry.value.getHeld()
            if (stub == null) {
                iterator.remove()
                ForestLogHelper.error("ResourceProcessChain", "internalFetch", "typeStub ${entry.key.name} is null")
                continue
            }
            stub.reset()
        }
        val startChain = reusedChain
        val provider = fetchDataProvider(request, response, startChain)
        // If fetching linked this chain to another chain, this path returns without invoking
        // responseCallback.
        if (reusedChain != startChain) {
            return
        }
        if (provider == null) {
            ForestLogger.debug { LogEvent("ResourceProcessChain", "internalFetch", "no data provider found") }
            status.finish()
            response.errorInfo.setPipelineError(6, "ResourceProcessChain# no data provider found")
            responseCallback(null)
            return
        }
        dataProvider = provider
        process(response, targetType, originalThread, reuseResult, delegateReuse, processedProcessors, responseCallback)
    }

    /**
     * Consumes fetcher names from the shared iterator one at a time and stops at the first
     * provider that accepts the response, attaching it to this chain and recording the fetcher as
     * the successful one. A fetcher that cannot be created (code 5), throws (code 4) or gives a
     * provider that rejects the response (code 1 on the fetcher) is skipped with an error
     * recorded; one that returns no provider is skipped silently. A cancelled chain stops the
     * search and marks the response canceled.
     */
    private fun fetchDataProvider(request: ForestRequestSpec, response: ForestRequest, startChain: ResourceProcessChain?): DataProvider? {
        var dataProvider: DataProvider? = null
        fetcherSelector@ while (fetcherIterator.hasNext()) {
            val fetcherName = fetcherIterator.next()

            if (!isValidChain()) {
                response.canceled = true
                val event = LogEvent("ResourceProcessChain", "fetchDataProvider", "fetch canceled")
                ForestLogger.debug { event }
                response.appendLog(event)
                return null
            }

            // Each init_ timer begins here and is ended on every path below, before the fetch
            // itself is timed by the fetcher's own timer.
            response.costRecorder.begin("init_$fetcherName")

            try {
                val fetcher: ResourceFetcher? = FetchValidator.createFetcher(request.forest, fetcherName, response)
                if (fetcher == null) {
                    response.costRecorder.end("init_$fetcherName")
                    ForestLogger.info("ResourceProcessChain", "fetchDataProvider", "cannot get fetcher instance at $fetcherName")
                    response.errorInfo.setFetcherError(fetcherName, 5, "$fetcherName fetcher not registered")
                    continue@fetcherSelector
                }
                response.fetcher = fetcher
                usedFetchers.add(fetcherName)
                response.costRecorder.end("init_$fetcherName")
                fetcher.getTimer().start()
                dataProvider = fetcher.fetch(request, response)
                fetcher.getTimer().stop()

                // A null provider moves on to the next fetcher unless reusedChain changed during
                // the fetch; then the loop ends with null and internalFetch sees the change.
                if (dataProvider == null && reusedChain == startChain) {
                    continue@fetcherSelector
                }

                val provider = dataProvider
                if (provider != null && !provider.canProcess(response)) {
                    ForestLogger.debug {
                        LogEvent("ResourceProcessChain", "fetchDataProvider", "${dataProvider?.name} can not process the response")
                    }
                    fetcher.setFetcherError(1, "${provider.name} can not process the response")
                    continue@fetcherSelector
                }

                response.successFetcher = fetcherName
                params.fetcherName = fetcherName
                provider?.attach(this, fetcher)
            } catch (thr: Throwable) {
                response.costRecorder.end("init_$fetcherName")
                val resultMessage = "catch error on $fetcherName, error:${thr.message} ${thr.cause?.message}"

                response.errorInfo.setFetcherError(fetcherName, 4, resultMessage)
                ForestLogHelper.error("ResourceProcessChain", "fetchDataProvider", resultMessage)
                continue@fetcherSelector
            }
            break@fetcherSelector
        }
        return dataProvider
    }

    /**
     * Stores a processor's output, or null on failure, in the stub of its output type. Reuse
     * callbacks (preloads, as callers pass the preload flag) read the stub through its weak
     * reference and others through the held one; a missing stub returns false. A non-null output
     * is kept only when this processor is the one the stub selected, so a processor reaching the
     * type by another route cannot store into it. Parents are detached when the output is non-null
     * and the strategy is not NO_REUSE.
     */
    private fun <Type> onProcessorFinish(processor: DataProcessor<*, Type>, wrapper: DataWrapper<Type>?, response: ForestRequest, isReuseCallback: Boolean): Boolean {
        val stubHolder = typeStubs[processor.outputType] ?: run {
            ForestLogHelper.warn("ResourceProcessChain", "onProcessorFinish", "stub reference is null, should not reach here")
            return false
        }
        @Suppress("UNCHECKED_CAST")
        val parent = (if (isReuseCallback) stubHolder.getWeak() else stubHolder.getHeld()) as? TypeStub<Type> ?: return false
        if (wrapper != null && !parent.isSelectedProcessor(processor)) {
            return false
        }
        return parent.complete(wrapper, wrapper != null && processor.reuseStrategy() != ReuseStrategy.NO_REUSE, response)
    }

    /**
     * Runs the provider and, in its callback, records the data, builds the processor tree from the
     * data's type, opens readyLatch for deferred reusers, then resolves processors for targetType
     * and runs them. reuseResult is passed on as delegateRequest to both getProcessors2Type and
     * processProcessors. An exception thrown out of the provider's process, including from a
     * callback it runs synchronously, reports null to responseCallback.
     */
    private fun processDataProvider(targetType: Class<*>, response: ForestRequest, originalThread: Thread, reuseResult: Boolean, processedProcessors: LinkedList<String>, responseCallback: ((DataWrapper<*>?) -> Unit)) {
        if (!isValidChain()) {
            val event = LogEvent("ResourceProcessChain", "processDataProvider", "chain is not valid")
            ForestLogger.debug { event }
            response.appendLog(event)
            responseCallback(null)
            return
        }
        val currentDataProvider = dataProvider ?: run {
            ForestLogHelper.warn("ResourceProcessChain", "processDataProvider", "currentDataProvider is null")
            status.finish()
            return
        }

        val request = response.request
        request.preloadMonitor
                ?.markStart()
        response.costRecorder
                .begin("${currentDataProvider.name}_cost")
        try {
            val event = LogEvent("ResourceProcessChain", "processDataProvider", "start to process dataProvider ${currentDataProvider.name}")
            ForestLogger.debug { event }
            response.appendLog(event)
            currentDataProvider.process(response) { wrapper ->
                response.costRecorder.end("${currentDataProvider.name}_cost")
                dataWrapper = wrapper
                // A null wrapper ends here without opening readyLatch; reusers waiting on it are
                // released only when the chain finishes.
                if (wrapper == null) {
                    responseCallback(null)
                    return@process
                }
                // The tree is built before readyLatch opens, since deferReuse resolves processors
                // as soon as the latch releases.
                wrapper.dataType()?.let { buildProcessorTree(it) }
                readyLatch.countDown()
                getProcessors2Type(targetType, response, reuseResult, request.reuseValidator, null) { data, processors ->
                    if (data == null) {
                        responseCallback(null)
                        return@getProcessors2Type
                    }
                    if (processors == null) {
                        responseCallback(data)
                        return@getProcessors2Type
                    }
                    // The list of output types travels with the processors; processProcessors
                    // removes its head before each processor runs, so each one sees only the types
                    // still to come.
                    processProcessors(null, data, targetType, reuseResult, originalThread, false, response, processors.iterator(), responseCallback, LinkedList<Class<*>>(processors.map { it.outputType }), processedProcessors)
                }
            }
        } catch (thr: Throwable) {
            ForestLogHelper.warn("ResourceProcessChain", "processDataProvider", "error occurs when process data", thr)
            responseCallback(null)
        }
    }

    /**
     * Runs one processor per call and recurses from the processor's callback with its result, so
     * the chain proceeds whether processors finish synchronously or later on another thread. data
     * is the previous processor's result and wrapper the provider's data; data wins when both are
     * given. Returns true when a step was started or ended normally and false when it failed
     * before running a processor; failures call responseCallback with null, while a gated preload
     * leaves the callback registered on the consume type's stub.
     */
    private fun processProcessors(data: ProcessResult<*>?, wrapper: DataWrapper<*>?, targetType: Class<*>, delegateRequest: Boolean, originalThread: Thread, reuseResult: Boolean, response: ForestRequest, processors: Iterator<DataProcessor<*, *>>, responseCallback: ((DataWrapper<*>?) -> Unit), pendingProcessors: LinkedList<Class<*>>, processedProcessorsLocal: LinkedList<String>): Boolean {
        if (!isValidChain()) {
            val event = LogEvent("ResourceProcessChain", "processProcessors", "chain is invalid")
            ForestLogger.debug { event }
            response.appendLog(event)
            runCatching {
                data?.release()
                wrapper?.release()
            }
            responseCallback(null)
            return false
        }

        // get the local type
        val localType = data?.dataType() ?: (wrapper ?: run {
            val event = LogEvent("ResourceProcessChain", "processProcessors", "both data and wrapper is null")
            ForestLogger.debug { event }
            response.appendLog(event)
            responseCallback(null)
            return false
        }).dataType()

        // An exhausted iterator is the normal end: the current value is delivered if it has
        // targetType, a processor result being wrapped in a new DataWrapper first.
        if (!processors.hasNext()) {
            if (localType == targetType) {
                val result = if (data != null) DataWrapper(data, true) else wrapper
                responseCallback(result)
            } else {
                ForestLogHelper.warn("ResourceProcessChain", "processProcessors", "traversed but no data found")
                responseCallback(null)
            }
            return true
        }

        @Suppress("UNCHECKED_CAST")
        val processor = processors.next() as DataProcessor<Any, Any?>
        // Each processor must take the current type exactly; a mismatch sets pipeline error 3 and
        // ends the request with null.
        if (processor.inputType != localType) {
            val log = "ResourceProcessChain# input is not expected, real: ${processor.inputType}, expect: $localType"
            response.errorInfo.setPipelineError(3, log)
            responseCallback(null)
            return false
        }

        val event = LogEvent("ResourceProcessChain", "processProcessors", "ready to process ${processor.getName()}")
        ForestLogger.debug { event }
        response.appendLog(event)

        // Only a call on the original thread moves a background processor off it; the rerun on the
        // background thread sees a different thread and runs the processor there directly.
        val needShiftThread = Thread.currentThread() != originalThread
        val isPreload = response.request.isPreload

        val processorStub = typeStubs[processor.outputType]
        val stub = processorStub?.get()

        if (!needShiftThread && delegateRequest && processor.runOnBackground()) {
            val event1 = LogEvent("ResourceProcessChain", "processProcessors", "execute on background thread, ${processor.getName()}")
            ForestLogger.debug { event1 }
            response.appendLog(event1)
            ForestThreadUtils.runInBackground {
                // the taken processor goes first again on the background thread
                processProcessors(data, wrapper, targetType, delegateRequest, originalThread, reuseResult, response, (sequenceOf<DataProcessor<*, *>>(processor) + processors.asSequence()).iterator(), responseCallback, pendingProcessors, processedProcessorsLocal)
            }
        } else {
            // A preload does not run a type-changing processor when its condition fails or its
            // output stage is already claimed; it marks the monitor and registers the callback on
            // the consume type's stub, so it is answered when that stub completes. Same-type
            // processors are not gated.
            if (isPreload && processor.inputType != processor.outputType) {
                if (!processor.isConditionSatisfied()) {
                    val chainTask = response.request.preloadMonitor
                    chainTask?.markState(FinishPolicy.BLOCKED)

                    val finalPlace = response.request.consumeType
                    if (finalPlace != null) {
                        typeStubs[finalPlace]?.let {
                            @Suppress("UNCHECKED_CAST")
                            (it.get() as TypeStub<Any?>?)?.onResult(null, responseCallback)
                        }
                    }
                    val event1 = LogEvent("ResourceProcessChain", "processProcessors", "condition not satisfied")
                    ForestLogger.debug { event1 }
                    response.appendLog(event1)
                    return true
                }
                val deliverReference = stub?.getAvailable()

                // compareAndSet claims the output stage for this preload; a missing stub counts as
                // already claimed.
                if (deliverReference == null || !deliverReference.compareAndSet(true, false)) {
                    val chainTask = response.request.preloadMonitor
                    chainTask?.markState(FinishPolicy.EXECUTED)

                    val finalPlace = response.request.consumeType
                    if (finalPlace != null) {
                        typeStubs[finalPlace]?.let {
                            @Suppress("UNCHECKED_CAST")
                            (it.get() as TypeStub<Any?>?)?.onResult(null, responseCallback)
                        }
                    }

                    val event1 = LogEvent("ResourceProcessChain", "processProcessors", "already executed")
                    ForestLogger.debug { event1 }
                    response.appendLog(event1)
                    return true
                }
            }
            // A latch is made only when reuseResult, delegateRequest and the processor's async
            // flag are all false; this thread then blocks until the processor's callback has
            // stored the result and its recursive call into the next step has returned.
            val latch = if (reuseResult || delegateRequest || processor.isAsync()) null else CountDownLatch(1)

            // prepare input for current processor
            val wrapperInternal: ProcessResult<*> = data ?: wrapper?.toProcessResult(response) ?: run {
                responseCallback(null)
                return false
            }
            val lastProcessorName = processor.getName()
            processedProcessorsLocal.add(lastProcessorName)
            response.costRecorder.begin("${processor.getName()}_cost")
            // Drops this processor's own output type from the head, so the list passed to it holds
            // only later stages' types; e.g., [B, C] becomes [C] while the processor producing B
            // runs.
            pendingProcessors.pollFirst()
            @Suppress("UNCHECKED_CAST")
            processor.process(wrapperInternal as ProcessResult<Any>, response, pendingProcessors) { result ->
                response.costRecorder.end("${processor.getName()}_cost")
                // The stage is stored before recursing, so the next step and any waiters on this
                // stub see the result; isPreload selects the weak stub reference.
                if (result == null) {
                    onProcessorFinish(processor, null, response, isPreload)
                    responseCallback(null)
                } else {
                    onProcessorFinish(processor, DataWrapper(result, false) as DataWrapper<Any?>, response, isPreload)
                    processProcessors(result, null, targetType, delegateRequest, originalThread, reuseResult, response, processors, responseCallback, pendingProcessors, processedProcessorsLocal)
                }
                latch?.countDown()
            }
            latch?.let { awaitLatch(it, null) }
        }
        return true
    }

    private fun <Input, Output> setCorrespondingProcessorIfAbsent(processor: DataProcessor<Input, Output>) {
        val stub = getTypeStub(processor.inputType).get()
        if (stub != null) {
            val map = stub.getProcessors()
            if (map[processor.outputType] != null) {
                return
            }
            map[processor.outputType] = processor
            return
        }
        ForestLogHelper.warn("ResourceProcessChain", "setCorrespondingProcessorIfAbsent", "cannot set processor, name: ${processor.getName()}")
    }

    /**
     * Registers the processor in its input type's stub under its output type, replacing any
     * earlier one and creating the stub if needed; buildProcessorTree only sees processors
     * registered before it runs, and internalFetch's reset empties these maps.
     */
    fun <Input, Output> setCorrespondingProcessor(dataProcessor: DataProcessor<Input, Output>) {
        val stub = getTypeStub(dataProcessor.inputType).get()
        if (stub == null) {
            ForestLogHelper.warn("ResourceProcessChain", "setCorrespondingProcessor", "cannot set processor, name: ${dataProcessor.getName()}")
            return
        }
        stub.getProcessors()[dataProcessor.outputType] = dataProcessor
    }

    /**
     * Blocks until this chain's provider data is ready or the chain ends, then resolves and runs
     * processors for targetType on this chain's data for processChain. Returns true when the
     * callback has been or will be served, false when the caller must report failure. needRetry
     * settles a null result: if it arrives before this method returns, invokeOnce only clears the
     * flag and false is returned; if it arrives later, the return has cleared the flag, so
     * invokeOnce calls back with null itself. Either way null is reported once.
     */
    private fun deferReuse(delegateRequest: Boolean, response: ForestRequest, processChain: ResourceProcessChain?, processedProcessors: LinkedList<String>, targetType: Class<*>, responseCallback: ((DataWrapper<*>?) -> Unit)): Boolean {
        // processChain lets an interrupt end the wait only when that chain has been cancelled; its
        // processingThread is cleared afterwards since the wait is over.
        awaitLatch(readyLatch, processChain)
        processChain?.processingThread = null
        if (status.isAlive() && this.dataWrapper != null) {
            val needRetry = AtomicBoolean(true)
            val validator = response.request.reuseValidator
            getProcessors2Type(targetType, response, delegateRequest, validator, processChain) { wrapper, processors ->
                if (wrapper == null) {
                    invokeOnce(needRetry, responseCallback)
                } else if (processors == null) {
                    responseCallback(wrapper)
                } else {
                    // Reuse runs with reuseResult true and the current thread as the original
                    // thread, so no latch is created, though a background hop still happens for
                    // delegated requests.
                    processProcessors(null, wrapper, targetType, delegateRequest, Thread.currentThread(), true, response, processors.iterator(), responseCallback, LinkedList<Class<*>>(processors.map { it.outputType }), processedProcessors)
                }
            }
            return needRetry.compareAndSet(true, false)
        }
        return false
    }

    /**
     * Runs the stored provider, first moving to a background thread once when called on the
     * original thread for an asynchronous request and the provider asks for it. For preloads it
     * stops early, after marking the monitor and registering the callback on the consume type's
     * stub, when the provider's condition fails or, unless reuseResult, when tryPause finds the
     * chain already paused. When neither the request, its delegation nor the provider is
     * asynchronous, the caller waits on a latch until the callback fires.
     */
    @VisibleForTesting
    fun process(response: ForestRequest, targetType: Class<*>, originalThread: Thread, delegateRequest: Boolean, reuseResult: Boolean, processedProcessors: LinkedList<String>, callback: ((DataWrapper<*>?) -> Unit)) {
        val dataProvider = dataProvider ?: run {
            ForestLogHelper.warn("ResourceProcessChain", "process", "currentDataProvider is null")
            return
        }
        val log1 = LogEvent("ResourceProcessChain", "process", "start to process ${dataProvider.name}")
        ForestLogger.debug { log1 }
        response.appendLog(log1)
        if (Thread.currentThread() == originalThread && response.request.isAsync && dataProvider.runOnBackground()) {
            val log = LogEvent("ResourceProcessChain", "process", "execute on background thread, ${dataProvider.name}")
            ForestLogger.debug { log }
            response.appendLog(log)
            ForestThreadUtils.runInBackground {
                process(response, targetType, originalThread, delegateRequest, reuseResult, processedProcessors, callback)
            }
            return
        }
        if (response.request.isPreload) {
            if (!dataProvider.isConditionSatisfied()) {
                val chainTask = response.request.preloadMonitor
                chainTask?.markState(FinishPolicy.BLOCKED)
                val finalPlace = response.request.consumeType
                if (finalPlace != null) {
                    typeStubs[finalPlace]?.let {
                        @Suppress("UNCHECKED_CAST")
                        (it.get() as TypeStub<Any?>?)?.onResult(null, callback)
                    }
                }
                val event1 = LogEvent("ResourceProcessChain", "processProcessors", "condition not satisfied")
                ForestLogger.debug { event1 }
                response.appendLog(event1)
                return
            }
            // tryPause sets the pause flag on the first call and returns false; a later call, or
            // one on a finished chain, returns true and this preload ends as already executed.
            if (!reuseResult && status.tryPause()) {
                val chainTask = response.request.preloadMonitor
                chainTask?.markState(FinishPolicy.EXECUTED)
                val finalPlace = response.request.consumeType
                if (finalPlace != null) {
                    typeStubs[finalPlace]?.let {
                        @Suppress("UNCHECKED_CAST")
                        (it.get() as TypeStub<Any?>?)?.onResult(null, callback)
                    }
                }
                val event2 = LogEvent("ResourceProcessChain", "processProcessors", "data provided")
                ForestLogger.debug { event2 }
                response.appendLog(event2)
                return
            }
        }

        val latch = if (delegateRequest || response.request.isAsync || dataProvider.isAsync()) null else CountDownLatch(1)
        // Processing is treated as delegated when the request is delegated or this thread is
        // already blocking on the latch, so processors do not create latches of their own.
        processDataProvider(targetType, response, originalThread, delegateRequest || latch != null, processedProcessors) { result ->
            callback(result)
            latch?.countDown()
        }
        latch?.let { awaitLatch(it, null) }
    }

    /**
     * Reuses this chain for a request that processChain started, answering through processChain's
     * stored callback and its processed-names list. On failure processChain is unlinked:
     * inheritParentChain runs while reusedChain still points to the reused chain, because it
     * copies that chain's processor names before the link is cleared.
     */
    fun tryReuseChainToGetTargetType(response: ForestRequest, processChain: ResourceProcessChain): Boolean {
        val callback = processChain.callbackRef?.get() ?: run {
            ForestLogHelper.error("ResourceProcessChain", "tryReuseChainToGetTargetType", "the callback of chain is released")
            return false
        }
        val processors = processChain.processedProcessors
        val result = tryReuseChainFor(response, processors, response.request.consumeType, response.request.isAsync, processChain, callback)
        if (!result) {
            processChain.status.inheritParentChain(false, 0)
            processChain.reusedChain = null
        }
        return result
    }

    /**
     * Serves a request from this chain's results; this is the chain being reused and reusedFrom
     * the chain asking, which is linked to it first. A chain that itself reuses another forwards
     * the call along its link. tryAcquire adds the request to the user count and fails once the
     * chain is finished, and the failure paths below give that count back. It then tries a stored
     * result, waiting for the provider, running the provider here for an unstarted preload, a
     * deferred callback, and finally a blocking wait in deferReuse.
     */
    fun tryReuseChainFor(
        response: ForestRequest,
        processedProcessors: LinkedList<String> = this.processedProcessors,
        targetType: Class<*> = response.request.consumeType,
        delegateRequest: Boolean = response.request.isAsync,
        reusedFrom: ResourceProcessChain? = null,
        callback: ((DataWrapper<*>?) -> Unit)
    ): Boolean {
        if (reusedFrom === this) {
            ForestLogHelper.warn("ResourceProcessChain", "tryReuseChainToGetTargetType", "cannot reuse self chain")
            return false
        }
        reusedFrom?.reusedChain = this
        reusedChain?.let {
            return it.tryReuseChainFor(response, processedProcessors, targetType, delegateRequest, reusedFrom, callback)
        }
        if (!status.tryAcquire()) {
            val event = LogEvent("ResourceProcessChain", "tryReuseChainToGetTargetType", "cannot reuse chain")
            ForestLogger.debug {
                event
            }
            response.appendLog(event)
            return false
        }

        val chainTask = response.request.preloadMonitor
        chainTask?.markReuseAttempt()

        // Fast path: the target type's stub already holds a result.
        if (tryReuseChain(this, targetType, response, callback, response.request.isPreload, false)) {
            return true
        }
        val mainThread = ForestThreadUtils.isMainThread()
        var retry = 0L
        var alive = false
        // Polls every 20 ms until the provider has delivered, the chain is relinked, finished, or
        // has data. On the main thread the wait is capped after ten retries: a synchronous request
        // then fails, an asynchronous one goes on with alive set; off the main thread there is no
        // cap. alive records that at least one wait happened, which later marks the response as
        // reused after waiting.
        while (true) {
            if (dataProvider?.isProvided() == true || reusedChain != null || !status.isAlive() || dataWrapper != null) break
            runCatching {
                Thread.sleep(20)
            }
            // A cancelled asking chain ends the reuse with true and no callback.
            if (reusedFrom?.isValidChain() == false) {
                return true
            }
            if (mainThread) {
                if (retry >= 10) {
                    if (!delegateRequest) {
                        val timeoutReason = "waiting for data wrapper but timeout, provider name: ${dataProvider?.name}"
                        val event = LogEvent("ResourceProcessChain", "tryReuseChainToGetTargetType", timeoutReason)
                        ForestLogger.debug {
                            event
                        }
                        response.appendLog(event)
                        status.getCounter().decrementAndGet()
                        return false
                    }
                    alive = true
                    break
                }
                retry += 1
            }
            alive = true
        }
        val newChainTask = response.request.preloadMonitor
        newChainTask?.markStart()

        // A link made during the wait moves the request to the newer chain, giving this chain's
        // count back first.
        val delegateChain = reusedChain
        if (delegateChain != null) {
            status.getCounter().decrementAndGet()
            return delegateChain.tryReuseChainFor(response, processedProcessors, targetType, delegateRequest, reusedFrom, callback)
        }
        val provider = dataProvider ?: run {
            val errorMsg = "cannot get DataProvider"
            val event = LogEvent("ResourceProcessChain", "tryReuseChainToGetTargetType", errorMsg)
            ForestLogger.debug {
                event
            }
            response.appendLog(event)
            status.getCounter().decrementAndGet()
            return false
        }

        if (dataWrapper == null) {
            if (!provider.canProcess(response)) {
                val errorMsg = "reject to reusing ${provider.name}, is on main thread: ${ForestThreadUtils.isMainThread()}"
                val event = LogEvent("ResourceProcessChain", "tryReuseChainToGetTargetType", errorMsg)
                ForestLogger.debug {
                    event
                }
                response.appendLog(event)
                response.errorInfo.setReuseError(errorMsg)
                status.getCounter().decrementAndGet()
                return false
            }

            val processTaskType = taskType.get()
            // Without a task type the chain was never fetched, so the request falls back to a
            // fresh fetch on this chain.
            if (processTaskType == null) {
                ForestLogHelper.error("ResourceProcessChain", "tryReuseChainToGetTargetType", "processTaskType is null")
                return fetch(response.request, response) { callback(it.dataWrapper) }
            }

            // For a background chain whose preload has not claimed processing, tryPause succeeds
            // by returning false, and this request runs the provider itself on the current thread,
            // with process answering the callback.
            if (processTaskType && !status.tryPause()) {
                val okayLog = "data not provision"
                val event = LogEvent("ResourceProcessChain", "tryReuseChainToGetTargetType", okayLog)
                ForestLogger.debug {
                    event
                }
                response.appendLog(event)
                process(response, targetType, Thread.currentThread(), false, false, processedProcessors, callback)
                return true
            }
            // An asynchronous request pushes a deferred runnable when the provider prefers
            // callbacks or this is the main thread, so the thread is not blocked;
            // ChainStatus.finish closes the stack and runs the pushed runnables on a background
            // thread. The runnable becomes reusedFrom's pending task so cancelling reusedFrom
            // cancels it; if the stack is already closed, the code falls through to the blocking
            // wait.
            if (delegateRequest && (provider.reuseStrategy() == ReuseStrategy.REGISTER_CALLBACK || mainThread)) {
                val okayLog = "register callback"
                val event = LogEvent("ResourceProcessChain", "tryReuseChainToGetTargetType", okayLog)
                ForestLogger.debug {
                    event
                }
                response.appendLog(event)
                val runnable = Runnable {
                    if (!deferReuse(delegateRequest, response, reusedFrom, processedProcessors, targetType, callback)) {
                        callback(null)
                    }
                }
                val task = StackItem(runnable)
                if (callbackStack.push(task)) {
                    reusedFrom?.pendingTask = task
                    return true
                }
            }
        } else {
            val reuseTask = response.request.preloadMonitor
            reuseTask?.markReused()
            if (tryReuseChain(this, targetType, response, callback, response.request.isPreload, alive)) {
                return true
            }
        }

        // The blocking wait is recorded on reusedFrom so cancelling it interrupts this thread.
        if (reusedFrom != null) {
            reusedFrom.processingThread = Thread.currentThread()
        }
        return deferReuse(delegateRequest, response, reusedFrom, processedProcessors, targetType, callback)
    }

    /**
     * The first call claims the chain by setting taskType and runs the fetchers on the calling
     * thread; every later call, including a concurrent one that loses the compareAndSet, is served
     * by reusing this chain, and a failed reuse answers with null and returns false. The callback
     * that stores the result on the request is kept weakly in callbackRef for
     * tryReuseChainToGetTargetType.
     */
    override fun fetch(request: ForestRequestSpec, response: ForestRequest, callback: ((ForestRequest) -> Unit)): Boolean {
        ForestLogger.debug { LogEvent("ResourceProcessChain", "fetch", "start to fetch $request") }

        response.costRecorder.begin("prepare_fetch")
        val resProvideCallback = generateDataWrapperCallback(response, this, callback)
        if (!taskType.compareAndSet(null, request.isPreload)) {
            val preProcessTaskType = taskType.get()
            val event = LogEvent("ResourceProcessChain", "fetch", "processTaskType is already set to ${preProcessTaskType}")
            ForestLogger.debug { event }
            response.appendLog(event)
            val result = tryReuseChainFor(response, LinkedList<String>(), request.consumeType, response.request.isAsync, null, resProvideCallback)
            if (!result) {
                val failEvent = LogEvent("ResourceProcessChain", "fetch", "failed to reuse chain")
                ForestLogger.debug { failEvent }
                response.appendLog(failEvent)
                resProvideCallback(null)
                return false
            }
            return true
        }
        callbackRef = WeakReference(resProvideCallback)

        response.costRecorder.end("prepare_fetch")
        params.bundleName = request.bundleName
        internalFetch(request.consumeType, request, response, Thread.currentThread(), false, false, processedProcessors, resProvideCallback)
        return true
    }

    /**
     * Like tryReuseChainToGetTargetType, but with a caller-supplied callback and an explicit
     * delegation flag; targetType defaults to the request's consume type, and a failure unlinks
     * processChain in the same order.
     */
    fun tryReuseChainWithCallback(response: ForestRequest, delegateRequest: Boolean, processChain: ResourceProcessChain, responseCallback: ((ForestRequest) -> Unit)?): Boolean {
        val result = tryReuseChainFor(
            response,
            processChain.processedProcessors,
            delegateRequest = delegateRequest,
            reusedFrom = processChain,
            callback = generateDataWrapperCallback(response, processChain, responseCallback)
        )
        if (!result) {
            processChain.status.inheritParentChain(false, 0)
            processChain.reusedChain = null
        }
        return result
    }

    /**
     * Drops one user; returns true when this ended the chain, the chain was already ended, or the
     * cancel was forwarded to a reused chain.
     */
    override fun cancel(): Boolean {
        return status.cancelCount()
    }

    /**
     * Lists the raw counter, including flag and sign bits, and for each type whether the stub
     * reference is held and whether a result is stored.
     */
    override fun toString(): String {
        var result = "statusCode: ${status.getCount()}\n"
        typeStubs.forEach {
            result += "${it.key}: ${if (it.value.isHeld()) "held" else "released"}"
            result += if (it.value.get()?.getResult() != null) "-finished" else ""
            result += "\n"
        }
        return result
    }

    fun cancelCount(count: Int): Boolean {
        return status.cancelCount(count)
    }

    /**
     * Links every stub reachable from the given type through the registered processor maps and
     * calls onAttach on each processor met on the way.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun buildProcessorTree(type: Class<*>) {
        drawProcessorTree(this, type)
    }

    /**
     * One node of the processor tree for a single Class: its processors from this type keyed by
     * output type, a parent cursor naming the upstream stub, the processor producing this type
     * from it and the depth, and a one-shot result with its latch and waiting callbacks. available
     * is the claim flag for producing the result.
     */
    @VisibleForTesting
    inner class TypeStub<Type>(type: Class<Type>) {
        private val targetType: Class<Type> = type
        private var processors: HashMap<Class<*>, DataProcessor<Type, *>>? = null
        private var parent: TreeCursor<TypeStub<*>, DataProcessor<*, Type>, Int>? = null
        @Volatile
        private var result: DataWrapper<Type>? = null
        private val available: AtomicBoolean = AtomicBoolean(true)
        private val readyLatch: CountDownLatch = CountDownLatch(1)
        private val waitingCallbacks: AtomicReference<ForestConcurrentStack<StackItem<((DataWrapper<Type>?) -> Unit)>>?> = AtomicReference(ForestConcurrentStack())

        /**
         * Clears the tree links and the claim but keeps any result, its latch and the callback
         * stack, so a stage finished earlier stays reusable.
         */
        fun reset() {
            processors = null
            parent = null
            available.set(true)
        }

        /**
         * Blocks until complete runs, recording the thread on chain so cancelling that chain
         * interrupts and ends the wait; the result can still be null afterwards.
         */
        fun waitResult(chain: ResourceProcessChain?): DataWrapper<Type>? {
            val current = result
            if (current != null) {
                return current
            }
            chain?.processingThread = Thread.currentThread()
            awaitLatch(readyLatch, chain)
            chain?.processingThread = null
            return result
        }

        /**
         * Delivers a stored result at once or queues the callback for complete. When complete has
         * already taken or closed the stack, the callback runs immediately with the current
         * result, which is null after an empty completion. The queued item becomes chain's pending
         * task so cancelling chain cancels it.
         */
        fun onResult(chain: ResourceProcessChain?, callback: (DataWrapper<Type>?) -> Unit) {
            val current = result
            if (current != null) {
                callback(current)
                return
            }
            val stack = waitingCallbacks.get()
            if (stack == null) {
                callback(result)
            } else {
                val item = StackItem(callback)
                if (!stack.push(item)) {
                    callback(result)
                } else if (chain != null) {
                    chain.pendingTask = item
                }
            }
        }

        /**
         * Stores the value only while no result is stored; a null value stores nothing, so a later
         * non-null one can still be stored, but the latch and callback stack are used up by the
         * first call. The compareAndSet on waitingCallbacks lets one call drain the callbacks,
         * which run on a background thread. Returns true only for a non-null value the request's
         * reuseValidator accepts.
         */
        fun complete(value: DataWrapper<Type>?, deleteParents: Boolean, request: ForestRequest? = null): Boolean {
            if (result != null) return false
            result = value
            readyLatch.countDown()
            if (deleteParents) {
                // detach every stub on the way up
                var upstream: TypeStub<*>? = this
                // E.g., for C linked from B and B from A, C's and then B's parent are cleared and
                // A's null parent ends the loop, so later walks in getProcessors2Type stop at the
                // stored stage.
                while (upstream != null) {
                    val cursor = upstream.parent
                    upstream.parent = null
                    upstream = cursor?.upstream
                }
            }
            val stack = waitingCallbacks.get() ?: return false
            if (!waitingCallbacks.compareAndSet(stack, null)) {
                return false
            }
            stack.close()
            if (!stack.isEmpty()) {
                ForestThreadUtils.runInBackground {
                    stack.forEach { it.get()?.invoke(value) }
                }
            }
            if (value != null && request != null && request.request.reuseValidator?.validate(value, request, isChainBusy(), false) == true) {
                return true
            }
            return false
        }

        fun getResult(): DataWrapper<Type>? {
            return result
        }

        /**
         * Creates the map on first use, whereas getProcessorMap returns null instead.
         */
        fun getProcessors(): HashMap<Class<*>, DataProcessor<Type, *>> {
            val map = processors ?: HashMap()
            processors = map
            return map
        }

        fun getParent(): TreeCursor<TypeStub<*>, DataProcessor<*, Type>, Int>? {
            return parent
        }

        fun setParent(value: TreeCursor<TypeStub<*>, DataProcessor<*, Type>, Int>?) {
            parent = value
        }

        fun getProcessorMap(): HashMap<Class<*>, DataProcessor<Type, *>>? {
            return processors
        }

        fun getTargetType(): Class<Type> {
            return targetType
        }

        /**
         * The selected processor is a same-type processor in this stub's own map if present, else
         * the parent link's processor; identity is compared.
         */
        fun isSelectedProcessor(processor: DataProcessor<*, Type>): Boolean {
            val showProcessor = processors?.get(targetType) ?: parent?.processor
            return processor === showProcessor
        }

        fun getAvailable(): AtomicBoolean {
            return available
        }
    }

    /**
     * Holder of fetch details; in the code shown only fetcherName and bundleName are written.
     */
    class FetchParams(
        var fetcherName: String? = null,
        var startTime: Long? = null,
        var bundleName: String? = null,
        var channelName: String? = null,
        var errorMessage: String? = null,
        var mimeType: String? = null,
        var contentLength: Long? = null,
        var headers: Map<String, String>? = null,
        var httpResponse: ForestNetAPI.HttpResponse? = null,
        var engine: CacheEntry? = null,
    )

    /**
     * Tracks the chain's life in one AtomicInteger: the low bits count users, starting at 1 for
     * the chain itself, bit 0x40000000 marks that processing was claimed by tryPause, and the sign
     * bit marks the chain finished, making isAlive false. cancelled is a separate flag read only
     * by needsWait.
     */
    inner class ChainStatus {
        @Volatile
        private var cancelled = false
        private val counter = AtomicInteger(1)

        /**
         * A finished chain's counter stays negative after the increment, so the increment is
         * undone and acquiring fails.
         */
        fun tryAcquire(): Boolean {
            if (counter.incrementAndGet() > 0) {
                return true
            }
            counter.decrementAndGet()
            return false
        }

        /**
         * Returns false only for the call that sets the flag on a positive counter; a set flag or
         * a non-positive counter returns true. E.g., 1 becomes 0x40000001 and the call returns
         * false; the next call sees 0x40000001 and returns true.
         */
        fun tryPause(): Boolean {
            while (true) {
                val counter = this.counter.get()
                // 0x40000000 is a flag bit kept above the count; returns true if it was already set
                if (counter < 0x40000000 && counter > 0) {
                    val result = this.counter.compareAndSet(counter, counter or 0x40000000)
                    if (result) {
                        return false
                    }
                } else {
                    return true
                }
            }
        }

        /**
         * Copies the reused chain's processor names into carriedProcessors and, for a positive
         * offset, passes that many users on to the reused chain, either as a cancel that can
         * finish it or as a plain subtraction. Returns false when this chain reuses no other.
         */
        fun inheritParentChain(inheritBackground: Boolean, offset: Int): Boolean {
            val parent = reusedChain
            if (parent != null) {
                val resultList = carriedProcessors ?: LinkedList<String>()
                resultList.addAll(parent.processedProcessors)
                carriedProcessors = resultList
                if (offset > 0) {
                    if (inheritBackground) {
                        parent.getStatus().cancelCount(offset)
                    } else {
                        parent.status.counter.addAndGet(-offset)
                    }
                }
                return true
            }
            return false
        }

        /**
         * Removes count users. A chain that reuses another forwards the cancel there and ends
         * itself at once. Otherwise the cancel removing the last users, with or without the pause
         * flag, sets Int.MIN_VALUE, finishes the chain and returns true, while a cancel leaving
         * users behind only subtracts and returns false. E.g., counter 2 and count 1 gives 1 and
         * false; a second cancel of 1 finishes.
         */
        fun cancelCount(count: Int = 1): Boolean {
            if (count <= 0) {
                return false
            }
            if (!isAlive()) {
                return true
            }
            if (inheritParentChain(true, count)) {
                this.counter.set(Int.MIN_VALUE)
                interruptAndClear()
                return true
            }
            while (true) {
                val current = counter.get()
                if (current < 0) {
                    interruptAndClear()
                    return true
                }
                if (current != count && current != 0x40000000 + count) {
                    if (counter.compareAndSet(current, current - count)) {
                        return false
                    }
                    continue
                }
                if (counter.compareAndSet(current, Int.MIN_VALUE)) {
                    finish()
                    interruptAndClear()
                    return true
                }
            }
        }

        /**
         * Interrupts the thread blocked for this chain and cancels its pending callback, then
         * forgets both.
         */
        private fun interruptAndClear() {
            runCatching {
                processingThread?.interrupt()
            }
            pendingTask?.cancel()
            processingThread = null
            pendingTask = null
        }

        /**
         * Marks the chain finished by setting the sign bit while keeping the count, then wakes
         * everything waiting on it: readyLatch opens, the closed callback stack runs on a
         * background thread, the provider's data is released, and each stub's stored result is
         * released and completed with null.
         */
        fun finish() {
            while (true) {
                val current = counter.get()
                if (counter.compareAndSet(current, current or Int.MIN_VALUE)) {
                    break
                }
            }
            readyLatch.countDown()
            callbackStack.close()
            if (!callbackStack.isEmpty()) {
                ForestThreadUtils.runInBackground {
                    callbackStack.forEach { it.get()?.run() }
                }
            }
            val wrapper = dataWrapper
            if (wrapper != null) {
                dataWrapper = null
                runCatching {
                    wrapper.release()
                }
            }
            // the map may be modified concurrently, so the traversal is retried
            while (true) {
                try {
                    for ((_, holder) in getTypeStubs().entries) {
                        val stub = holder.get()
                        if (stub != null) {
                            runCatching {
                                stub.getResult()?.release()
                            }
                            // complete(null) does nothing on a stub that already has a result; on
                            // the others it opens the latch and answers pending callbacks with
                            // null.
                            stub.complete(null, false)
                        }
                    }
                    return
                } catch (e: ConcurrentModificationException) {
                    // retry
                }
            }
        }

        /**
         * Busy means more users than the baseline, 2 for a background chain and 1 otherwise,
         * ignoring the pause flag; a finished chain's negative count is not busy unless cancelled
         * is set. E.g., a background chain at 0x40000003 is busy, at 0x40000002 it is not.
         */
        fun needsWait(): Boolean {
            if (cancelled) {
                return true
            }
            val count = counter.get()
            val defaultBasic = if (isBackgroundTask()) 2 else 1

            return if (count >= 0x40000000) {
                // flag bit set
                count > defaultBasic + 0x40000000
            } else {
                // flag bit not set
                count > defaultBasic
            }
        }

        fun isAlive(): Boolean {
            return counter.get() >= 0
        }

        /**
         * Read only by needsWait; it does not end the chain.
         */
        fun setCancelled(value: Boolean) {
            cancelled = value
        }

        fun getCounter(): AtomicInteger = counter

        fun getCount(): Int {
            return counter.get()
        }
    }

    companion object {
        val builtinProcessors: HashSet<DataProcessor<*, *>> = hashSetOf<DataProcessor<*, *>>(
            ByteArrayProcessor.instance,
            StringProcessor.instance,
            BitmapProcessor.instance,
            FileProcessor.instance,
            JsonProcessor.instance,
            DefaultProcessor.instance,
        )

        /**
         * For each output type of upstream's processors not yet traversed, links that type's stub
         * to upstream through the processor at depth upstream depth plus order, unless the stub
         * already has a link at that depth or less. Traversed types, upstream itself among them,
         * are not linked, so same-type processors add no links. E.g., with A to B and A to C at
         * depth 1, a later B to C would give depth 2 and is skipped.
         */
        private fun linkProcessors(processed: HashSet<Class<*>>, chain: ResourceProcessChain, upstream: TypeStub<*>, processors: Iterator<Map.Entry<Class<*>, DataProcessor<*, *>>>?, order: Int) {
            processors ?: return
            while (processors.hasNext()) {
                val processor = processors.next()
                if (processed.contains(processor.key)) continue
                @Suppress("UNCHECKED_CAST")
                val downstream = chain.getTypeStub(processor.key).get() as? TypeStub<Any> ?: continue
                val number = downstream.getParent()
                val depth = (upstream.getParent()?.depth ?: 0) + order
                if (number != null && number.depth <= depth) {
                    continue
                }
                @Suppress("UNCHECKED_CAST")
                downstream.setParent(TreeCursor(upstream, processor.value as DataProcessor<*, Any>, depth))
            }
        }

        /**
         * Depth-first walk from the data's type: all direct outputs of a stub are linked first,
         * then each of its processors gets onAttach and outputs not yet visited are expanded.
         * Linking before descending puts depth-1 links in place before deeper routes to the same
         * type are considered. traversed is shared across the recursion, so each type is expanded
         * once and cycles end.
         */
        private fun drawProcessorTree(
            startChain: ResourceProcessChain,
            upstreamType: Class<*>,
            traversed: HashSet<Class<*>> = HashSet()
        ) {
            val upstream = startChain.getTypeStub(upstreamType).get()
            if (upstream == null) {
                ForestLogHelper.warn("ResourceProcessChain", "drawProcessorTree", "traversed to released reference")
                return
            }
            @Suppress("UNCHECKED_CAST")
            upstream as TypeStub<Any>
            traversed.add(upstreamType)
            linkProcessors(traversed, startChain, upstream, upstream.getProcessorMap()?.entries?.iterator(), 1)
            upstream.getProcessorMap()?.entries?.forEach {
                it.value.onAttach(startChain)
                if (traversed.contains(it.key)) return@forEach
                drawProcessorTree(startChain, it.key, traversed)
            }
        }

        /**
         * Answers at once from the target stub's stored result converted for this response; any
         * missing piece returns false with no effect. The stub reference is released unless
         * delegateRequest, which callers fill with the preload flag, and the response is marked
         * reused, or reused after waiting when reuseBackgroundTask is set.
         */
        private fun tryReuseChain(chain: ResourceProcessChain, targetType: Class<*>, response: ForestRequest, responseCallback: ((DataWrapper<*>?) -> Unit), delegateRequest: Boolean, reuseBackgroundTask: Boolean): Boolean {
            val localTypeStub = chain.typeStubs[targetType] ?: return false
            val localStub = localTypeStub.get() ?: return false
            val generated = localStub.getResult() ?: return false
            val dataWrapper = generated.toProcessResult(response) ?: return false
            val chainTask = response.request.preloadMonitor
            chainTask?.markStart()
            if (!delegateRequest) {
                localTypeStub.release()
            }

            val chainTaskAfter = response.request.preloadMonitor
            chainTaskAfter?.markReused()

            val event = LogEvent("ResourceProcessChain", "tryReuseChainToGetTargetType", "data already generated")
            ForestLogger.debug {
                event
            }
            response.appendLog(event)
            if (!reuseBackgroundTask) {
                response.dataReused = true
            } else {
                response.dataReusedAfterWait = true
            }
            responseCallback(DataWrapper(dataWrapper, true))
            return true
        }

        /**
         * Waits without a timeout; an interrupt ends the wait only when processChain is given and
         * has been cancelled, otherwise the wait resumes, so with a null chain only the latch ends
         * it.
         */
        private fun awaitLatch(latch: CountDownLatch, processChain: ResourceProcessChain?) {
            while (true) {
                try {
                    latch.await()
                } catch (ex: InterruptedException) {
                    if (processChain?.isValidChain() == false) {
                        break
                    }
                    continue
                }
                break
            }
        }

        /**
         * The first call just clears the flag; action gets null only when the flag was already
         * cleared by the other party.
         */
        private fun invokeOnce(ref: AtomicBoolean, action: (DataWrapper<*>?) -> Unit) {
            if (!ref.compareAndSet(true, false)) {
                action(null)
            }
        }

        /**
         * Stores the result on the response before notifying the caller, so the caller reads the
         * data from response.dataWrapper.
         */
        internal fun generateDataWrapperCallback(
            response: ForestRequest,
            resourceProcessChain: ResourceProcessChain,
            responseCallback: ((ForestRequest) -> Unit)?
        ): ((DataWrapper<*>?) -> Unit) = { result ->
            response.dataWrapper = result
            responseCallback?.invoke(response)
        }

        /**
         * Clears the stub reference for a type in the response's chain; nothing happens when the
         * response has no chain or the type has no stub.
         */
        fun clearDataFromType(response: ForestRequest, type: Class<*>) {
            response.fetchContext?.processChain?.getTypeStubs()?.get(type)?.clear()
        }

        private fun runProcessorChain(
            data: Iterator<DataProcessor<Unit, Unit>>,
            response: ForestRequest
        ) {
            if (!data.hasNext()) return
            (data.next()).process(TypedInput(Unit, Unit::class.java), response, emptyList()) {
                runProcessorChain(data, response)
            }
        }
    }
}
