/*
 * Runs one resource request through named fetchers until one yields a data provider, converts the
 * provider's output into the requested type, and lets later requests reuse those results. Each
 * Class has a TypeStub holding its outgoing converters, a back link toward the provider's type and
 * the result once made. drawProcessorTree sets those links, and getProcessors2Type walks them back
 * from the target to list the converters that processProcessors runs. fetch must run first, since
 * it claims the chain through taskType. ChainState counts holders; finishChain runs when the last
 * one lets go or some steps fail, closes all data and wakes every waiter with null.
 */
package app.process

import androidx.annotation.VisibleForTesting
import app.buffer.ProviderHolder
import app.fetch.DataSource
import app.fetch.ReusableSource
import app.fetch.SharedDataSource
import app.provider.DataProvider
import app.resource.AssetToFileConverter
import app.resource.AssetToStreamConverter
import app.resource.BaseConverter
import app.resource.BytesToStreamConverter
import app.resource.FileToStreamConverter
import app.resource.NoOpConverter
import app.resource.PassThroughConverter
import app.resource.ReusePolicy
import cancellation.Cancellable
import cancellation.CancellableReference
import com.bytedance.forest.model.CdnResource
import forest.cache.ConcurrentStack
import forest.cache.StrongOrWeakRef
import java.lang.ref.WeakReference
import java.util.ConcurrentModificationException
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import logging3.ChainReporter
import logging3.FetcherFactory
import utils.LogEvent
import logging.Logger2
import logging3.MainThreadExecutor
import resource.fetch.DataSupplier
import resource.fetch.HttpConnection.HttpBody
import resource.fetch.ResourceResponse
import resource.fetch.ResourceState

/**
 * 处理包含获取和处理
 */
class ResourceProcessChain(fetcherNames: List<String>) : ResourceChain {
    /**
     * Mutable record of where the result came from. Only from (the fetcher name that supplied the
     * provider) and source (copied from the request in fetch) are written in this class; the other
     * fields are not written here.
     */
    class ChainConfig(
        var from: String? = null,
        var version: Long? = null,
        var source: String? = null,
        var dataType: String? = null,
        var charset: String? = null,
        var filePath: String? = null,
        var expiredTime: Long? = null,
        var httpResponseHeaders: Map<String, String>? = null,
        var httpResponse: HttpBody? = null,
        var forestDataProvider: ProviderHolder? = null,
    )

    val config = ChainConfig()

    /**
     * Names of converters in the order they ran for this chain's own fetch. Reusing chains pass
     * their own list instead (see tryReuseChain), so names from a reuse land in the reusing
     * chain's list, not here.
     */
    private var processedProcessorList = LinkedList<String>()

    /**
     * Returns the live list itself typed as read-only, so readers see later additions.
     */
    val processedProcessors: List<String>
        get() = processedProcessorList

    /**
     * One iterator for the chain's whole life, so each fetcher name is tried at most once. Any
     * later call to fetchDataProvider resumes after the name that last stopped the loop.
     */
    private val fetcherIterator = fetcherNames.iterator()

    /**
     * Every fetcher whose instance FetcherFactory created, in order. This includes fetchers whose
     * fetch threw or whose provider was then rejected.
     */
    private var fetcherNameList = LinkedList<String>()

    val fetcherNames: List<String>
        get() = fetcherNameList

    /**
     * ChainState is an inner class, so it reaches dataLatch, pendingTasks, typeStubs and the
     * cancel fields of this chain.
     */
    val controller = ChainState()

    /**
     * Null until the first fetch stores request.isPreload here. Once it is non-null the chain is
     * claimed, and further fetch calls take the reuse path.
     */
    private val taskType = AtomicReference<Boolean?>(null)
    /**
     * Opened once, either when processDataProvider wraps the provider's output or in finishChain.
     * reuseChainAsync blocks on it, so reusers are released whether data came or the chain ended.
     */
    private val dataLatch = CountDownLatch(1)
    /**
     * Reuse tasks queued by tryReuseChainToTarget while no output exists. In this class the stack
     * is closed, and its tasks are posted to MainThreadExecutor, only from finishChain. Entries
     * whose take() yields null are skipped.
     */
    private val pendingTasks = ConcurrentStack<CancellableReference<Runnable>>()

    /**
     * Filled lazily by getTypeStub, with one stub per Class. It is a plain HashMap, and
     * finishChain restarts its walk on ConcurrentModificationException. A stub may be held only
     * weakly, so get() can return null and every reader checks for that.
     */
    val typeStubs = HashMap<Class<*>, StrongOrWeakRef<TypeStub<*>>>()

    /**
     * MemoryTracker only appends to its queue, so each tracked holder stays referenced for as long
     * as the chain is.
     */
    private val buffers = MemoryTracker()

    /** The buffers the chain's steps made; the chain keeps them while it lives. */
    fun memoryTracker() = buffers

    class MemoryTracker {
        private val held = ConcurrentLinkedQueue<ProviderHolder>()

        fun track(holder: ProviderHolder?) {
            holder?.let { held.add(it) }
        }
    }

    /**
     * Unit-to-Unit converters that createCallback runs in insertion order after each result
     * callback. Being a set, it drops duplicates.
     */
    private val postProcessors = LinkedHashSet<BaseConverter<Unit, Unit>>()

    /**
     * Returns the stub for type, creating and storing one on first request. The cast holds because
     * each key maps to a stub built for that same class.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <Type : Any> getTypeStub(type: Class<Type>): StrongOrWeakRef<TypeStub<Type>> {
        return typeStubs.getOrPut(type) {
            StrongOrWeakRef(TypeStub(type))
        } as StrongOrWeakRef<TypeStub<Type>>
    }

    /**
     * Per-type node of the route graph. processorMap holds converters whose input is this type,
     * keyed by output type. nextLink points back to the stub one step nearer the provider's type,
     * with the converter that makes this type and the step count. data, latch and callbacks carry
     * the one result for this type to its waiters, and executingFlag lets a single caller claim
     * making it.
     */
    @VisibleForTesting
    inner class TypeStub<Type : Any>(private val type: Class<Type>) {
        private var processorMap: HashMap<Class<*>, BaseConverter<Type, *>>? = null

        /**
         * Holds three values: the upstream stub, the converter from its type to this one, and this
         * stub's step count from the provider's type. It is null on the provider's own type, and
         * after reset or after deliverData releases the links.
         */
        private var nextLink: Triple<TypeStub<*>, BaseConverter<*, Type>, Int>? = null

        /**
         * Once non-null it never changes, because deliverData returns early after that.
         */
        @Volatile
        private var data: SharedDataSource<Type>? = null

        /**
         * True means nobody has claimed making this type yet. compareAndSet(true, false) claims
         * it, and reset re-arms it.
         */
        private val executingFlag = AtomicBoolean(true)
        /**
         * Opened by the first deliverData call, even a null one. It is never re-armed, so later
         * awaitData calls return at once.
         */
        private val latch = CountDownLatch(1)

        /**
         * Pending waiters. The first delivery swaps the stack to null; after that, waitForData
         * calls back at once with whatever data holds.
         */
        private val callbacks = AtomicReference<ConcurrentStack<CancellableReference<(SharedDataSource<Type>?) -> Unit>>?>(
            ConcurrentStack()
        )

        /**
         * Clears the routes and the claim but keeps data, latch and callbacks, so a result already
         * made survives. internalFetch calls this on every stub before routes are drawn again.
         */
        fun reset() {
            processorMap = null
            nextLink = null
            executingFlag.set(true)
        }

        fun getData(): SharedDataSource<Type>? = data

        fun getProcessorMap(): HashMap<Class<*>, BaseConverter<Type, *>> =
            processorMap ?: HashMap<Class<*>, BaseConverter<Type, *>>().also {
                processorMap = it
            }

        fun getProcessorMapNullable() = processorMap
        fun getNextLink() = nextLink

        fun getType() = type

        /**
         * Identity test against the converter that the current route uses to make this type: a
         * same-type converter in the map first, else the one on nextLink. onProcessorFinish drops
         * a result whose converter is no longer current, for example after routes were redrawn
         * while it ran.
         */
        fun isProcessorCurrent(processor: BaseConverter<*, Type>): Boolean {
            return processor === (processorMap?.get(type) ?: nextLink?.second)
        }

        fun getExecutingFlag() = executingFlag

        /**
         * Calls back synchronously when data exists or delivery already happened. Otherwise it
         * queues the callback to run on MainThreadExecutor at delivery. The queued reference
         * becomes processChain's cancelHandle, so cancelling that chain cancels this callback.
         */
        fun waitForData(
            processChain: ResourceProcessChain?,
            callback: (SharedDataSource<Type>?) -> Unit
        ) {
            data?.let {
                callback(it)
                return
            }
            val list = callbacks.get()
            if (list == null) {
                callback(data)
                return
            }
            val ref = CancellableReference(callback)
            // When push returns false the callback is not queued, so it runs here with the current
            // data instead.
            if (list.push(ref)) {
                if (processChain != null) {
                    processChain.cancelHandle = ref
                }
            } else {
                callback(data)
            }
        }

        /**
         * Stores the first non-null result and wakes every waiter: the latch for awaitData and, on
         * MainThreadExecutor, each queued callback. A null delivery also wakes them but leaves
         * data empty; a later non-null delivery can still store data, though its callbacks are
         * already gone. Returns true only for non-null data with a response whose dataSupplier
         * judges the result usable.
         */
        fun deliverData(data: SharedDataSource<Type>?, needRelease: Boolean, response: ResourceResponse? = null): Boolean {
            if (this.data != null) {
                return false
            }
            this.data = data
            latch.countDown()
            // With needRelease set, walks from this stub toward the provider's type and clears
            // each nextLink. This stub and every upstream stub then lose their routes and no
            // longer reference their converters.
            if (needRelease) {
                // 沿链路断开对上游的引用
                var link: TypeStub<*>? = this
                while (link != null) {
                    val next = link.nextLink
                    link.nextLink = null
                    link = next?.first
                }
            }
            // Only the thread that swaps the stack to null drains it; any other concurrent
            // delivery returns false here.
            val list = callbacks.get() ?: return false
            if (!callbacks.compareAndSet(list, null)) return false

            list.close()
            if (!list.isEmpty) {
                MainThreadExecutor.execute {
                    list.forEach { it.take()?.invoke(data) }
                }
            }
            // isCallbackAsync is evaluated on the outer chain, since TypeStub is an inner class.
            return data != null && response != null &&
                    response.request?.dataSupplier?.isResultUsable(
                        data, response, isCallbackAsync(), false
                    ) == true
        }

        fun setNextLink(newLink: Triple<TypeStub<*>, BaseConverter<*, Type>, Int>?) {
            nextLink = newLink
        }

        /**
         * Blocking counterpart of waitForData. While it waits, the thread is recorded as
         * processChain's processingThread so cancelInternal can interrupt it. Once that chain is
         * invalid the wait ends, and data may still be null.
         */
        fun awaitData(processChain: ResourceProcessChain?): SharedDataSource<Type>? {
            this.data?.let {
                return it
            }
            if (processChain != null) {
                processChain.processingThread = Thread.currentThread()
            }
            awaitLatchUninterruptibly(latch, processChain)
            if (processChain != null) {
                processChain.processingThread = null
            }
            return data
        }
    }

    /**
     * Depth-first walk over processorMap edges from the provider's type. At each stub,
     * propagateProcessors offers every unvisited output type a back link one step longer than the
     * stub's own, and the link with the smaller step count stays. Example with types A, B, C and
     * converters A→B, A→C, B→C: starting at A, both B and C get step 1. Visiting B then offers C
     * step 2, which loses to 1, so C keeps its direct link from A.
     */
    private fun drawProcessorTree(
        chain: ResourceProcessChain,
        type: Class<*>,
        visitedTypes: HashSet<Class<*>> = HashSet()
    ) {
        // get() is null when the stub was only weakly held and has been collected; that branch of
        // the tree is skipped.
        val stub = chain.getTypeStub(type).get()

        if (stub == null) {
            Logger2.warn(
                TAG,
                "drawProcessorTree",
                "traversed to released reference"
            )
            return
        }

        visitedTypes.add(type)
        val iterator = stub.getProcessorMapNullable()?.entries?.iterator()
        propagateProcessors(visitedTypes, chain, stub, iterator, 1)

        // Each converter reached is attached to this chain before the walk goes deeper. Only
        // converters on types reachable from the start are attached.
        stub.getProcessorMapNullable()?.entries?.forEach {
            it.value.attachChain(chain)

            if (!visitedTypes.contains(it.key)) {
                drawProcessorTree(chain, it.key, visitedTypes)
            }
        }
    }

    /**
     * Offers each output type in iterator a nextLink through stub. Types already visited get none,
     * including stub's own type for a same-type converter. So the start keeps a null link, and no
     * link points back into a visited type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun propagateProcessors(
        visitedTypes: HashSet<Class<*>>,
        chain: ResourceProcessChain,
        stub: TypeStub<*>,
        iterator: Iterator<Map.Entry<Class<*>, BaseConverter<*, *>>>?,
        step: Int
    ) {
        if (iterator == null) {
            return
        }

        while (iterator.hasNext()) {
            val next = iterator.next()
            if (visitedTypes.contains(next.key)) {
                continue
            }

            val processor = next.value as BaseConverter<*, Any>

            val target = chain.getTypeStub(next.key).get() as? TypeStub<Any>
                ?: continue
            // 若已存在路径更短，保留原有路径
            val oldLink = target.getNextLink()
            // The provider's type has no link and counts as 0. The one caller passes step 1, so a
            // direct output of the start gets 1 and each further hop adds 1.
            val newStep = (stub.getNextLink()?.third ?: 0) + step
            if (oldLink != null && oldLink.third <= newStep) {
                continue
            }
            target.setNextLink(Triple(stub, processor, newStep))
        }
    }

    /**
     * Holder count for the chain, kept in one Int. The low bits count holders: the owner starts at
     * 1, and each successful tryAcquire adds one. RELEASING_MASK marks that releasing began. The
     * sign bit marks the chain finished, which makes every later isAlive false.
     */
    inner class ChainState {
        private val refCounter = AtomicInteger(1)

        @Volatile
        private var aborted = false

        /**
         * Fails only on a finished chain, because with the sign bit set the incremented value
         * stays negative. For example, Int.MIN_VALUE + 1 becomes Int.MIN_VALUE + 2, and the
         * increment is undone.
         */
        fun tryAcquire(): Boolean {
            return if (refCounter.incrementAndGet() > 0) true else {
                refCounter.decrementAndGet()
                false
            }
        }

        /**
         * Returns false only to the one caller that sets the releasing bit. Later callers, and any
         * call on a finished chain, get true. Example: count 2 becomes 2 + 2^30 and returns false;
         * the next call sees a value of at least RELEASING_MASK and returns true.
         */
        fun markReleasing(): Boolean {
            while (true) {
                val count = refCounter.get()
                if (count >= RELEASING_MASK || count <= 0) return true
                if (refCounter.compareAndSet(count, count or RELEASING_MASK)) {
                    return false
                }
            }
        }

        fun getRefCounter() = refCounter

        fun getCount(): Int {
            return refCounter.get()
        }

        /**
         * Ends the chain for good. It sets the sign bit while keeping the low bits, opens
         * dataLatch and posts queued reuse tasks. It then closes dataWrapper and every stub's
         * data, and delivers null to each stub so every blocked or queued waiter returns.
         */
        fun finishChain() {
            while (true) {
                val count = refCounter.get()
                if (refCounter.compareAndSet(count, count or Int.MIN_VALUE)) {
                    break
                }
            }
            // Waiters still parked in reuseChainAsync on dataLatch (no data came) are released
            // here; they then see the chain is not alive and report failure.
            dataLatch.countDown()
            // The tasks are posted, not run inline. Each then finds isAlive false in
            // reuseChainAsync and reports null.
            pendingTasks.close()
            if (!pendingTasks.isEmpty) {
                MainThreadExecutor.execute {
                    pendingTasks.forEach { it.take()?.run() }
                }
            }
            // Read into a local, cleared, then closed. Close errors are swallowed so the stubs
            // below are still released.
            val dataSource = dataWrapper
            if (dataSource != null) {
                dataWrapper = null
                runCatching {
                    dataSource.close()
                }
            }

            // Data is closed before deliverData(null). A stub that already had data ignores the
            // null delivery, while a stub without data wakes its waiters with null. A concurrent
            // change to typeStubs restarts the whole walk; repeated closes sit in runCatching, and
            // a repeated null delivery only returns false.
            while (true) {
                try {
                    typeStubs.forEach {
                        val stub = it.value.get()
                        if (stub != null) {
                            runCatching {
                                stub.getData()?.close()
                            }
                            stub.deliverData(null, false)
                        }
                    }
                    break
                } catch (_: ConcurrentModificationException) {
                    // 遍历期间被修改，重新遍历
                }
            }
        }

        /**
         * Returns true when aborted, or when the holder count, ignoring the releasing bit, exceeds
         * its base: 1 for a plain chain, 2 when taskType is true. Example: a preload chain at 3 or
         * 3 + 2^30 gives true, and at 2 gives false. A finished chain's negative count is never
         * above the base, so it gives false.
         */
        fun isCancelable(): Boolean {
            if (aborted) {
                return true
            }
            val count = refCounter.get()
            val isTask = isTaskTypeTrue()
            val releasingInitiated = if (count >= RELEASING_MASK) {
                count <= RELEASING_MASK + if (isTask) 2 else 1
            } else {
                count <= if (isTask) 2 else 1
            }
            return !releasingInitiated
        }

        /**
         * Alive until the sign bit is set; the releasing bit alone does not end the chain.
         */
        fun isAlive() = refCounter.get() >= 0

        /**
         * Applies only to a chain that reuses another. It appends the parent's ran-converter names
         * to reusedProcessors, then hands minCountAdjust back to the parent. The count goes back
         * either through the parent's cancelCount, which may finish it, or by a plain subtraction.
         * Returns false without a parent; a value of 0 copies the names only.
         */
        fun moveProcessorsToParent(
            cancelAfterCopy: Boolean,
            minCountAdjust: Int
        ): Boolean {
            val p = parentChain ?: return false
            reusedProcessors = (reusedProcessors ?: LinkedList()).apply {
                addAll(p.processedProcessorList)
            }
            // 调整父链计数
            if (minCountAdjust > 0) {
                if (cancelAfterCopy) {
                    p.controller.cancelCount(minCountAdjust)
                } else {
                    p.controller.refCounter.addAndGet(-minCountAdjust)
                }
            }
            return true
        }

        /**
         * Drops minCount holds. A reusing chain passes them to its parent and marks itself
         * finished at once. Otherwise, the drop that leaves no holder, with or without the
         * releasing bit, finishes the chain. Returns true when the chain is or becomes finished.
         * Holds that a reuse took on the parent are given back through this first branch when the
         * reusing chain is cancelled.
         */
        fun cancelCount(minCount: Int = 1): Boolean {
            if (minCount <= 0) {
                return false
            }
            if (!isAlive()) {
                return true
            }

            // 尝试移动处理器到父链
            if (moveProcessorsToParent(true, minCount)) {
                // 立即标记为终止状态
                refCounter.set(Int.MIN_VALUE)
                // This chain's own finishChain does not run on this path; only the parent's count
                // goes down.
                cancelInternal()
                return true
            }
            // Example without a parent: count 3 with minCount 1 leaves 2 and returns false. A
            // count of 1, or 1 + 2^30 after markReleasing, is swapped to Int.MIN_VALUE and the
            // chain is finished. A failed compareAndSet rereads the count.
            while (true) {
                val count = refCounter.get()
                if (count < 0) {
                    cancelInternal()
                    return true
                }

                // 普通引用计数处理
                if (count == minCount || count == RELEASING_MASK + minCount) {
                    if (refCounter.compareAndSet(count, Int.MIN_VALUE)) {
                        finishChain()
                        cancelInternal()
                        return true
                    }
                    continue
                }
                // Other holders remain, so only the count drops and nothing is interrupted.
                if (refCounter.compareAndSet(count, count - minCount)) {
                    return false
                }
            }
        }

        fun setAborted(aborted: Boolean) {
            this.aborted = aborted
        }

        /**
         * Wakes this chain's blocked waiter and cancels its queued callback or reuse task, then
         * forgets both, so a second cancel does nothing more. The interrupted wait in
         * awaitLatchUninterruptibly ends because the chain is now invalid.
         */
        private fun cancelInternal() {
            // 阻塞的线程
            runCatching {
                processingThread?.interrupt()
            }

            // 触发取消请求
            cancelHandle?.cancel()

            processingThread = null
            cancelHandle = null
        }
    }

    /**
     * Set by tryReuseChainToTarget on the chain that reuses another. Reuse requests are forwarded
     * up these links, so they end at the chain that fetched.
     */
    @Volatile
    private var parentChain: ResourceProcessChain? = null

    /**
     * The thread blocked waiting on this chain's behalf. It is set before those waits and cleared
     * after them, and cancelInternal interrupts it.
     */
    @Volatile
    private var processingThread: Thread? = null

    /**
     * The most recently queued callback or reuse task for this chain; only the last one is kept.
     */
    @Volatile
    private var cancelHandle: Cancellable? = null

    private var reusedProcessors: LinkedList<String>? = null

    /**
     * Returns the names copied by moveProcessorsToParent if there are any. Otherwise it returns
     * the parent's live list, or null for a chain that reused nothing.
     */
    fun getReusedProcessorNames(): LinkedList<String>? {
        return reusedProcessors ?: parentChain?.processedProcessorList
    }

    /**
     * The provider chosen by fetchDataProvider. Its isReady ends the reuse wait loop in
     * tryReuseChainToTarget.
     */
    @Volatile
    private var currentProvider: DataProvider? = null
    fun isTaskTypeTrue() = taskType.get() == true

    /**
     * The provider's output, wrapped for sharing; its type is where routes start. finishChain
     * closes and clears it, so reusers check it again after waking.
     */
    @Volatile
    private var dataWrapper: SharedDataSource<*>? = null
    /**
     * The result callback built in the claiming fetch, held weakly. reuseChainIfPresent fails once
     * it is gone.
     */
    private var callbackRef: WeakReference<(SharedDataSource<*>?) -> Unit>? = null

    /**
     * Decided by the root of the parent links, so every reuser gets the same answer as the chain
     * that fetched.
     */
    fun isCallbackAsync(): Boolean {
        return parentChain?.isCallbackAsync() ?: controller.isCancelable()
    }

    fun isValid() = controller.isAlive()

    /**
     * Drops one hold; the chain ends only when no other holder remains.
     */
    override fun cancel(): Boolean {
        return controller.cancelCount()
    }

    /**
     * Debug dump: the raw count, including the releasing and sign bits, then each type with
     * whether its stub is strongly held and whether its result exists.
     */
    override fun toString(): String {
        val str = StringBuilder("statusCode: ${controller.getCount()}\n")
        typeStubs.forEach {
            str.append(it.key.toString())
                .append(": ")
                .append(if (it.value.isStrong()) "held" else "released")
                // 数据已经生成
                .append(if (it.value.get()?.getData() != null) "-finished" else "")
                .append("\n")
        }
        return str.toString()
    }

    fun cancelWithCount(count: Int) = controller.cancelCount(count)

    /**
     * The first call claims the chain and fetches. Any later call reuses this chain's own result
     * through tryReuseChainToTarget, with no reusing chain and a fresh name list. Returns false
     * only when that reuse fails, after the callback has already received null.
     */
    override fun fetch(
        request: CdnResource,
        response: ResourceResponse,
        callback: (ResourceResponse) -> Unit,
    ): Boolean {
        ChainReporter.report { LogEvent(TAG, "fetch", "start to fetch $request") }
        response.timer.start("prepare_fetch")
        val realCallback = createCallback(
            response,
            this@ResourceProcessChain,
            callback
        )
        // compareAndSet lets exactly one caller store isPreload; racing callers all take the reuse
        // branch.
        if (!taskType.compareAndSet(null, request.isPreload)) {
            val log = LogEvent(
                TAG, "fetch",
                "processTaskType is already set to ${taskType.get()}"
            )
            ChainReporter.report { log }
            response.addLogEvent(log)

            val result = tryReuseChainToTarget(
                response,
                LinkedList(),
                request.consumeType,
                response.request.isASync,
                null,
                realCallback,
            )
            if (!result) {
                val failLog = LogEvent(TAG, "fetch", "failed to reuse chain")
                ChainReporter.report { failLog }
                response.addLogEvent(failLog)
                realCallback(null)
                return false
            }
            return true
        }
        // Stored only on the claiming call. Results served through reuseChainIfPresent therefore
        // land in the response captured by this callback.
        callbackRef = WeakReference(realCallback)
        response.timer.stop("prepare_fetch")

        config.source = request.source
        internalFetch(request.consumeType, request, response, Thread.currentThread(),
            false, false, processedProcessorList, realCallback)
        return true
    }

    /**
     * Restores strong references on all stubs, drops those already collected and resets their
     * routes. It then picks a provider and hands over to process. If parentChain changed during
     * the provider lookup, this chain was attached to another as a reuser, so this path stops
     * without calling back.
     */
    private fun internalFetch(
        targetType: Class<*>,
        request: CdnResource,
        response: ResourceResponse,
        originalThread: Thread,
        latchAlready: Boolean,
        isDataProvided: Boolean,
        processedProcessors: LinkedList<String>,
        callback: (SharedDataSource<*>?) -> Unit,
    ) {
        val iterator = typeStubs.entries.iterator()
        while (iterator.hasNext()) {
            val stub = iterator.next()
            val stubRef = stub.value.restoreStrong()
            if (stubRef == null) {
                iterator.remove()
                Logger2.error(TAG, "internalFetch", "typeStub ${stub.key.name} is null")
                continue
            }
            stubRef.reset()
        }
        val thisParent = parentChain
        val provider =
            fetchDataProvider(request, response, thisParent)
        // 状态改变
        if (parentChain != thisParent) return
        // No fetcher produced a usable provider. The chain is finished before the callback gets
        // null, so chains waiting on it are released too.
        if (provider == null) {
            ChainReporter.report { LogEvent(TAG, "internalFetch", "fetch fail, finish chain") }
            controller.finishChain()
            response.errorReporter.addError(6,
                "ResourceProcessChain# no data provider found")
            callback(null)
            return
        }
        currentProvider = provider
        process(
            response,
            targetType,
            originalThread,
            latchAlready,
            isDataProvided,
            processedProcessors,
            callback
        )
    }

    /**
     * Walks the remaining fetcher names until one gives a provider whose shouldProcess accepts the
     * response. Missing fetchers, thrown errors and rejected providers are recorded and skipped,
     * and cancellation returns null at once. A null provider ends the search only when parentChain
     * changed during the fetch.
     */
    private fun fetchDataProvider(
        request: CdnResource,
        response: ResourceResponse,
        currentReusedChain: ResourceProcessChain?
    ): DataProvider? {
        var provider: DataProvider? = null
        while (fetcherIterator.hasNext()) {
            val fetcherName = fetcherIterator.next()
            if (!isValid()) {
                response.isCanceled = true
                val log = LogEvent(TAG, "fetchDataProvider", "fetch canceled")
                ChainReporter.report { log }
                response.addLogEvent(log)
                return null
            }
            response.timer.start("init_" + fetcherName)
            try {
                val fetcher = FetcherFactory.create(request.forest, fetcherName, response)
                if (fetcher == null) {
                    response.timer.stop("init_" + fetcherName)
                    ChainReporter.info(TAG, "fetchDataProvider", "cannot get fetcher instance at $fetcherName")
                    response.errorReporter.recordError(
                        fetcherName, 5, "$fetcherName fetcher not registered"
                    )
                    continue
                }
                response.fetcher = fetcher
                fetcherNameList.add(fetcherName)
                response.timer.stop("init_" + fetcherName)

                fetcher.timer.start()
                provider = fetcher.fetch(request, response)
                fetcher.timer.stop()

                // Example: the fetcher returns null while another chain has attached this one as a
                // reuser. This check fails and the rejection check is skipped. The fetcher is
                // still recorded as the source, then the loop breaks and null is returned.
                if (provider == null && parentChain == currentReusedChain) {
                    continue
                }

                val fetchedProvider = provider
                if (fetchedProvider != null && !fetchedProvider.shouldProcess(response)) {
                    ChainReporter.report {
                        LogEvent(TAG, "fetchDataProvider", "${provider?.getName()} can not process the response")
                    }
                    fetcher.setFetcherError(
                        1,
                        fetchedProvider.getName() + " can not process the response"
                    )
                    provider = null
                    continue
                }
                response.addFetcherName(fetcherName)
                config.from = fetcherName
                provider?.attach(this@ResourceProcessChain, fetcher)
            } catch (ex: Throwable) {
                response.timer.stop("init_" + fetcherName)
                val msg =
                    "catch error on $fetcherName, error:" + ex.message + " " + ex.cause?.message
                response.errorReporter.recordError(
                    fetcherName, 4, msg)
                Logger2.error(TAG, "fetchDataProvider", msg)
                continue
            }
            // Reached only after a provider was accepted or the parent changed; either way the
            // search stops.
            break
        }
        return provider
    }

    /**
     * Runs the chosen provider on the calling thread or on MainThreadExecutor. It moves to the
     * executor only for an async request with a reusable provider, called on originalThread.
     * Otherwise it may block in a latch. Preload requests may instead stop early and wait on the
     * consume type's stub.
     */
    @VisibleForTesting
    fun process(
        response: ResourceResponse,
        targetType: Class<*>,
        originalThread: Thread,
        latchAlready: Boolean,
        isDataProvided: Boolean,
        processedProcessors: LinkedList<String>,
        callback: (SharedDataSource<*>?) -> Unit,
    ) {
        val provider = currentProvider
        if (provider == null) {
            Logger2.warn(TAG, "process", "currentDataProvider is null")
            return
        }
        val log = LogEvent(TAG, "process", "start to process ${provider.getName()}")
        ChainReporter.report { log }
        response.addLogEvent(log)

        if (Thread.currentThread() != originalThread || !response.request.isASync || !provider.isReusable()) {
            // Preload branch: a provider that is not yet satisfied marks the request BLOCKED and
            // waits for a result made by another path.
            if (response.request.isPreload) {
                if (!provider.isSatisfied()) {
                    response.request.resourceResponse?.status = ResourceState.BLOCKED
                    response.request.consumeType?.let { typeStubs[it] }?.get()?.waitForData(null, callback)
                    val dataLog = LogEvent(TAG, "processProcessors", "condition not satisfied")
                    ChainReporter.report { dataLog }
                    response.addLogEvent(dataLog)
                    return
                }
                // isDataProvided is true when tryReuseChainToTarget already won markReleasing.
                // Otherwise only the caller whose markReleasing call sets the bit goes on; the
                // rest wait as EXECUTED.
                if (!isDataProvided && controller.markReleasing()) {
                    response.request.resourceResponse?.status = ResourceState.EXECUTED
                    response.request.consumeType?.let { typeStubs[it] }?.get()?.waitForData(null, callback)
                    val dataLog = LogEvent(TAG, "processProcessors", "data provided")
                    ChainReporter.report { dataLog }
                    response.addLogEvent(dataLog)
                    return
                }
            }
            var latch: CountDownLatch? = null
            // A sync request blocks until the callback, unless an outer step already blocks
            // (latchAlready) or the provider is cacheable. Passing latchAlready on keeps nested
            // steps from adding a second wait.
            if (!latchAlready && !response.request.isASync && !provider.isCacheable()) {
                latch = CountDownLatch(1)
            }
            processDataProvider(
                targetType, response, originalThread,
                latchAlready || latch != null,
                processedProcessors
            ) { data ->
                callback(data)
                latch?.countDown()
            }

            if (latch != null) {
                awaitLatchUninterruptibly(latch, null)
            }
        } else {
            val report = LogEvent(TAG, "process", "execute on background thread, ${provider.getName()}")
            ChainReporter.report { report }
            response.addLogEvent(report)
            MainThreadExecutor.execute {
                processDataProvider(targetType, response, originalThread, latchAlready, processedProcessors, callback)
            }
        }
    }

    /**
     * Asks the provider for its output. On a non-null result it stores dataWrapper, fills in the
     * shared converters, draws routes from the output's type and releases reusers. It then finds
     * and runs the converters up to targetType. A null output, or an exception thrown while
     * provider.process runs, gives the callback null.
     */
    private fun processDataProvider(
        targetType: Class<*>,
        response: ResourceResponse,
        originalThread: Thread,
        latchAlready: Boolean,
        processedProcessors: LinkedList<String>,
        callback: (SharedDataSource<*>?) -> Unit
    ) {
        if (!isValid()) {
            val log = LogEvent(TAG, "processDataProvider", "chain is not valid")
            ChainReporter.report { log }
            response.addLogEvent(log)
            callback(null)
            return
        }
        val provider = currentProvider

        // Finishes the chain without calling back; reusers and stub waiters are woken with null.
        if (provider == null) {
            Logger2.warn(TAG, "processDataProvider", "currentDataProvider is null")
            controller.finishChain()
            return
        }

        val request = response.request
        // 开始拉取数据
        request.resourceResponse?.startFetching()

        response.timer.start(provider.getName() + "_cost")
        try {
            val log = LogEvent(TAG, "processDataProvider", "start to process dataProvider ${provider.getName()}")
            ChainReporter.report { log }
            response.addLogEvent(log)
            provider.process(response) { output: DataSource<*>? ->
                val result = output?.let { SharedDataSource(it as DataSource<Any>, true) }
                response.timer.stop(provider.getName() + "_cost")
                if (result == null) {
                    callback(null)
                } else {
                    dataWrapper = result
                    // The provider's own converters stand; the shared ones fill the other steps,
                    // and each type's route is drawn from the type the provider gave.
                    processorSet.forEach { setCorrespondingProcessorIfAbsent(it) }
                    clearProcessors(result.type)
                    // Waiters in reuseChainAsync go on once the data and its routes are in place.
                    dataLatch.countDown()
                    // Routes must already be drawn here, because getProcessors2Type walks the
                    // nextLink values that clearProcessors just set.
                    getProcessors2Type(targetType, response, request.isASync, request.dataSupplier, null) { data, processors ->
                        processProcessors(
                            null, data, targetType, request.isASync, originalThread, latchAlready, response,
                            (processors ?: LinkedList()).iterator(), callback, LinkedList(), processedProcessors
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            Logger2.warn(TAG, "processDataProvider", "error occurs when process data", e)
            callback(null)
        }
    }

    /**
     * Runs one converter per call and continues from that converter's callback with the same
     * iterator. Each output is wrapped, delivered to its type's stub by onProcessorFinish, and
     * becomes the next input. When the iterator is empty, the input goes to callback if its type
     * is targetType. Returns false for an invalid chain, a missing input or a converter with the
     * wrong input type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun processProcessors(
        inputData: DataSource<*>?,
        inputDataWrapper: SharedDataSource<*>?,
        targetType: Class<*>,
        isAsync: Boolean,
        originalThread: Thread,
        latchAlready: Boolean,
        response: ResourceResponse,
        iterator: Iterator<BaseConverter<*, *>>,
        callback: (SharedDataSource<*>?) -> Unit,
        ongoingType: LinkedList<Class<*>>,
        processedProcessors: LinkedList<String>
    ): Boolean {
        // A cancelled chain closes the input it was handed before reporting null.
        if (!isValid()) {
            val log = LogEvent(TAG, "processProcessors", "chain is invalid")
            ChainReporter.report { log }
            response.addLogEvent(log)
            runCatching {
                inputData?.close()
                inputDataWrapper?.close()
            }
            callback(null)
            return false
        }
        // The input type comes from the raw source when one is given, else from the shared
        // wrapper. Callers in this class pass only the wrapper.
        var inputType: Class<*>? = inputData?.type
        if (inputType == null) {
            if (inputDataWrapper == null) {
                val log = LogEvent(TAG, "processProcessors", "both data and wrapper is null")
                ChainReporter.report { log }
                response.addLogEvent(log)
                callback(null)
                return false
            }
            inputType = inputDataWrapper.type
        }

        // Example: a dataWrapper of type A, target A and an empty list return the wrapper itself
        // without running any converter.
        if (!iterator.hasNext()) {
            if (inputType == targetType) {
                callback(
                    if (inputData != null) SharedDataSource(inputData, true) else inputDataWrapper
                )
            } else {
                Logger2.warn(
                    TAG,
                    "processProcessors",
                    "traversed but no data found"
                )
                callback(null)
            }
            return true
        }
        val processor = iterator.next() as BaseConverter<Any, Any>
        // Each converter must take exactly the type the previous step produced. getProcessors2Type
        // already trimmed the list to start at the wrapper's type.
        if (processor.inputType != inputType) {
            response.errorReporter.addError(3, "ResourceProcessChain#" +
                " input is not expected, real: ${processor.inputType}, expect: $inputType")
            callback(null)
            return false
        }
        val startProcessingLog = LogEvent(TAG, "processProcessors", "ready to process ${processor.getName()}")
        ChainReporter.report { startProcessingLog }
        response.addLogEvent(startProcessingLog)
        val isOnOtherThread = Thread.currentThread() != originalThread
        val isTaskType = response.request.isPreload

        // The stub for this converter's output. It may be absent or collected, and only preload
        // requests use it below to claim the step.
        val stub = typeStubs[processor.returnType]?.get()
        // Moves to MainThreadExecutor only when called on originalThread for an async request
        // whose converter asks for background. Once off originalThread, later steps stay inline.
        if (!isOnOtherThread && isAsync && processor.runsInBackground()) {
            val backgroundLog = LogEvent(TAG, "processProcessors", "execute on background thread, ${processor.getName()}")
            ChainReporter.report { backgroundLog }
            response.addLogEvent(backgroundLog)
            MainThreadExecutor.execute {
                // Inside the task, a preload request claims the output type's executingFlag. If
                // another path already claimed it, this request waits for that stub's result
                // instead.
                if (isTaskType && stub != null && !stub.getExecutingFlag().compareAndSet(true, false)) {
                    stub.waitForData(null, callback)
                    return@execute
                }
                // The shared wrapper is cloned for this response, so the converter consumes its
                // own copy; a failed clone reports null.
                val input = (inputData ?: inputDataWrapper?.cloneFor(response)) as? DataSource<Any>
                if (input == null) {
                    callback(null)
                    return@execute
                }
                processedProcessors.add(processor.getName())
                response.timer.start(processor.getName() + "_cost")
                // The head of ongoingType is dropped before the rest is handed to convert.
                ongoingType.pollFirst()
                processor.convert(input, response, ongoingType) { output: DataSource<Any>? ->
                    val result = output?.let { SharedDataSource(it, true) }
                    response.timer.stop(processor.getName() + "_cost")
                    onProcessorFinish(processor, result as SharedDataSource<Any>?, response, iterator.hasNext())
                    if (result == null) {
                        callback(null)
                    } else {
                        processProcessors(
                            null, result, targetType, isAsync, originalThread, latchAlready, response,
                            iterator, callback, ongoingType, processedProcessors
                        )
                    }
                }
            }
        } else {
            // Foreground preload check, only for converters that change the type. A synchronous
            // converter marks the request BLOCKED and waits on the consume type's stub. Otherwise
            // this path must claim the output stub's executingFlag or wait as EXECUTED; a missing
            // output stub counts as already claimed.
            if (isTaskType && processor.inputType != processor.returnType) {
                if (!processor.isAsync()) {
                    response.request.resourceResponse?.status = ResourceState.BLOCKED
                    response.request.consumeType?.let { typeStubs[it] }?.get()?.waitForData(null, callback)
                    val dataLog = LogEvent(TAG, "processProcessors", "condition not satisfied")
                    ChainReporter.report { dataLog }
                    response.addLogEvent(dataLog)
                    return true
                }
                // 检查处理器是否已经执行
                if (stub?.getExecutingFlag()?.compareAndSet(true, false) != true) {
                    response.request.resourceResponse?.status = ResourceState.EXECUTED
                    response.request.consumeType?.let { typeStubs[it] }?.get()?.waitForData(null, callback)
                    val dataLog = LogEvent(TAG, "processProcessors", "already executed")
                    ChainReporter.report { dataLog }
                    response.addLogEvent(dataLog)
                    return true
                }
            }
            // Same latch rule as in process. The thread blocks until this converter's callback,
            // including the nested call for the next step, has returned.
            val latch =
                if (!latchAlready && !isAsync && !processor.isCacheable()) CountDownLatch(1) else null
            val input = (inputData ?: inputDataWrapper?.cloneFor(response)) as? DataSource<Any>
                ?: run { callback(null); return false }
            processedProcessors.add(processor.getName())
            response.timer.start(processor.getName() + "_cost")
            ongoingType.pollFirst()
            processor.convert(input, response, ongoingType) { output: DataSource<Any>? ->
                val result = output?.let { SharedDataSource(it, true) }
                response.timer.stop(processor.getName() + "_cost")
                onProcessorFinish(processor, result as SharedDataSource<Any>?, response, iterator.hasNext())
                if (result == null) {
                    callback(null)
                } else {
                    processProcessors(
                        null, result, targetType, isAsync, originalThread, latchAlready || latch != null,
                        response, iterator, callback, ongoingType, processedProcessors
                    )
                }
                latch?.countDown()
            }
            if (latch != null) {
                awaitLatchUninterruptibly(latch, null)
            }
        }
        return true
    }

    /**
     * Hands a converter's output to the stub of its output type. When more steps follow, that
     * stub's reference is weakened; the last step keeps it strong. A non-null output from a
     * converter no longer on the route is dropped. Upstream links are released on delivery unless
     * the output is null or the policy is NO_REUSE.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <Type : Any> onProcessorFinish(
        processor: BaseConverter<*, Type>,
        data: SharedDataSource<Type>?,
        response: ResourceResponse,
        hasNext: Boolean
    ): Boolean {
        val stub = typeStubs[processor.returnType]
        if (stub == null) {
            Logger2.warn(
                TAG,
                "onProcessorFinish",
                "stub reference is null, should not reach here"
            )
            return false
        }
        // 释放对 stub 的强引用
        val typeStub = (if (hasNext) stub.weaken() else stub.restoreStrong()) as? TypeStub<Type>
            ?: return false
        if (data != null && !typeStub.isProcessorCurrent(processor)) {
            return false
        }
        return typeStub.deliverData(data, data != null && processor.getReusePolicy() != ReusePolicy.NO_REUSE, response)
    }

    /**
     * Registers or replaces the converter for its input and output pair. Nothing is registered
     * when the input type's stub was collected.
     */
    fun <Input : Any, Output : Any> setCorrespondingProcessor(dataProcessor: BaseConverter<Input, Output>) {
        getTypeStub(dataProcessor.inputType).get()?.getProcessorMap()?.let {
            it[dataProcessor.returnType] = dataProcessor
        } ?: Logger2.warn(
            TAG,
            "setCorrespondingProcessor",
            "cannot set processor, name: ${dataProcessor.getName()}"
        )
    }

    /**
     * Like setCorrespondingProcessor, but a converter already registered for the same pair stays.
     */
    private fun <Input : Any, Output : Any> setCorrespondingProcessorIfAbsent(dataProcessor: BaseConverter<Input, Output>) {
        val stub = getTypeStub(dataProcessor.inputType).get()
        if (stub != null) {
            val map = stub.getProcessorMap()
            if (map[dataProcessor.returnType] == null) {
                map[dataProcessor.returnType] = dataProcessor
            }
            return
        }
        Logger2.warn(
            TAG,
            "setCorrespondingProcessorIfAbsent",
            "cannot set processor, name: ${dataProcessor.getName()}"
        )
    }

    /**
     * Returns null when no converter is registered for the pair or when the stub was collected.
     */
    @Suppress("UNCHECKED_CAST")
    fun <Input : Any, Output : Any> getProcessor(inputType: Class<Input>, returnType: Class<Output>): BaseConverter<Input, Output>? {
        return getTypeStub(inputType).get()?.getProcessorMap()?.get(returnType) as? BaseConverter<Input, Output>
    }

    /**
     * Builds the converter list from dataWrapper's type to type by walking nextLink back from the
     * target stub, or finds a result made earlier. callback receives one of three things: existing
     * data with the converters still needed, a result obtained by waiting on another path, or null
     * on failure. Without dataWrapper the callback gets null.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun <Type> getProcessors2Type(
        type: Class<Type>,
        response: ResourceResponse,
        isAsync: Boolean,
        dataSupplier: DataSupplier?,
        processChain: ResourceProcessChain?,
        callback: (SharedDataSource<*>?, LinkedList<BaseConverter<*, *>>?) -> Unit
    ): Boolean {
        val isTaskType = response.request.isPreload
        val inputType = dataWrapper?.type
        if (inputType != null) {
            val stubRef = typeStubs[type]
            if (stubRef == null) {
                ChainReporter.report { LogEvent(TAG, "getProcessors2Type", "type stub reference not found") }
                callback(null, null)
                return false
            }
            var stub: TypeStub<*> = stubRef.get() ?: run {
                ChainReporter.report { LogEvent(TAG, "getProcessors2Type", "type stub is released") }
                callback(null, null)
                return false
            }
            val processors = LinkedList<BaseConverter<*, *>>()
            // When the target is already made, it comes back with an empty list. For non-preload
            // requests the target stub's reference is released first.
            stub.getData()?.let {
                if (!isTaskType) {
                    stubRef.release()
                }
                callback(it, processors)
                return true
            }
            var waitingStub: TypeStub<*>? = null
            var waitForResult = true
            // Example: target C is linked to B by B→C, B is linked to A by A→B, and A has no link.
            // The walk adds B→C, moves to B, adds A→B at the front and stops at A, giving [A→B,
            // B→C]. If B already had data, the walk returns it with [B→C] instead.
            while (true) {
                if (waitingStub == null) {
                    stub.getData()?.let {
                        callback(it, processors)
                        return true
                    }
                }
                // mapped is a same-type converter on this stub; linked is the converter that makes
                // this type from upstream. The route step uses mapped first.
                val mapped = stub.getProcessorMapNullable()?.get(stub.getType())
                val linked = stub.getNextLink()?.second
                val processor: BaseConverter<*, *>? = mapped ?: linked
                if (processor != null && !processor.shouldProcess(response) && stub.getData() == null) {
                    callback(null, null)
                    return false
                }
                // A non-preload walk claims every stub it passes, while a preload walk only looks.
                // A claimed stub is being made elsewhere, and its converter's policy decides what
                // happens. WAIT_FOR_RESULT blocks and REGISTER_CALLBACK queues a callback. Any
                // other policy lets this request run the steps again. Only the first such stub,
                // nearest the target, is kept.
                val alreadyExecuting = if (isTaskType) {
                    !stub.getExecutingFlag().get()
                } else {
                    !stub.getExecutingFlag().compareAndSet(true, false)
                }
                if (alreadyExecuting) {
                    when (processor?.getReusePolicy()) {
                        ReusePolicy.WAIT_FOR_RESULT -> {
                            if (waitingStub == null) {
                                waitingStub = stub
                            }
                        }
                        ReusePolicy.REGISTER_CALLBACK -> {
                            if (waitingStub == null) {
                                waitingStub = stub
                            }
                            waitForResult = false
                        }
                        else -> {}
                    }
                }
                // mapped is added first and linked at the front, so the upstream conversion comes
                // before the same-type step in the final list.
                if (mapped != null) {
                    processors.addFirst(mapped)
                }
                if (linked != null) {
                    processors.addFirst(linked)
                }
                // A stub linked to itself would loop forever, so the walk also stops there.
                val next = stub.getNextLink()?.first ?: break
                if (stub === next) {
                    break
                }
                stub = next
            }
            if (waitingStub != null) {
                // Before waiting, the result one step upstream of the busy stub is offered to
                // dataSupplier. If it is usable, a clone is returned with no converter list.
                val upstreamData = waitingStub.getNextLink()?.first?.getData()
                if (upstreamData != null && dataSupplier != null &&
                    dataSupplier.isResultUsable(upstreamData, response, isCallbackAsync(), true)
                ) {
                    val cloned = upstreamData.cloneFor(response)
                    if (cloned != null) {
                        callback(SharedDataSource(cloned, true), null)
                        return true
                    }
                }
                // Waits on the busy stub. A queued callback is used only for REGISTER_CALLBACK on
                // an async request; otherwise the thread blocks in awaitData. Either way the
                // result, possibly null after cancellation, comes back with the collected list.
                if (!waitForResult && isAsync) {
                    waitingStub.waitForData(processChain) { data -> callback(data, processors) }
                } else {
                    callback(waitingStub.awaitData(processChain), processors)
                }
                return true
            }
            // Trimming example: with a wrapper of type B, the list [A→B, B→C] drops A→B and leaves
            // [B→C]. When no converter takes B, the list ends up empty.
            if (processors.isNotEmpty()) {
                // 丢弃输入类型之前的处理器
                val iterator = processors.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().inputType == inputType) {
                        break
                    }
                    iterator.remove()
                }
                if (processors.isNotEmpty()) {
                    val first = processors.first()
                    if (first.inputType != inputType) {
                        if (first.inputType != first.returnType) {
                            Logger2.warn(
                                TAG, "getProcessors2Type",
                                "processor type ${processors.first.inputType} not match input type $inputType"
                            )
                            controller.finishChain()
                        }
                        response.errorReporter.addError(
                            5,
                            "ResourceProcessChain# process chain cannot handle the type $inputType, expect input ${first.inputType}"
                        )
                        callback(null, null)
                        return false
                    }
                }
            }
            // The route must end at type: the last converter's output, or the wrapper's own type
            // when no converter is needed. Any mismatch fails.
            val finalType = if (processors.isEmpty()) dataWrapper?.type else processors.last().returnType
            if (finalType != type) {
                val message = "final type $finalType not match type $type, processor chain: $processors"
                Logger2.error(TAG, "getProcessors2Type", message, RuntimeException(message))
                callback(null, null)
                return false
            }
            callback(dataWrapper, processors)
            return true
        }
        // Reached before the provider produced output, or after finishChain cleared dataWrapper.
        Logger2.warn(TAG, "getProcessors2Type", "cannot get dataWrapper")
        callback(null, null)
        return false
    }

    companion object {
        private const val TAG = "ResourceProcessChain"

        /**
         * Equals 2^30 (1073741824), the highest bit below the sign bit; the holder count lives in
         * the bits beneath it.
         */
        private const val RELEASING_MASK = 1 shl 30

        /**
         * Converters shared by every chain. processDataProvider registers each one only where the
         * chain's own provider left that type pair empty.
         */
        val processorSet: HashSet<BaseConverter<*, *>> = hashSetOf(
            FileToStreamConverter,
            BytesToStreamConverter,
            AssetToFileConverter,
            AssetToStreamConverter,
            PassThroughConverter,
            NoOpConverter
        )

        /**
         * Wraps a result callback: it stores the result on response, calls callback, then runs
         * resourceProcessChain's post processors in order. The chain passed in decides whose post
         * processors run.
         */
        fun createCallback(
            response: ResourceResponse,
            resourceProcessChain: ResourceProcessChain,
            callback: ((ResourceResponse) -> Unit)?,
        ): (SharedDataSource<*>?) -> Unit {
            return { dataWrapper ->
                response.sharedData = dataWrapper
                callback?.invoke(response)
                processNext(resourceProcessChain.postProcessors.iterator(), response)
            }
        }

        /**
         * Each post processor gets a fresh Unit source and starts only after the previous one
         * calls back. One that never calls back stops the rest.
         */
        private fun processNext(
            iterator: Iterator<BaseConverter<Unit, Unit>>,
            response: ResourceResponse,
        ) {
            if (!iterator.hasNext()) return
            iterator.next().convert(
                ReusableSource(Unit, Unit::class.java),
                response, emptyList()
            ) { _: DataSource<Unit>? ->
                processNext(iterator, response)
            }
        }

        /**
         * Waits until latch opens. An interrupt resumes the wait while processChain is null or
         * still valid, and ends it once that chain is invalid; this is how cancelInternal unblocks
         * waiters. The interrupt status stays cleared afterwards.
         */
        private fun awaitLatchUninterruptibly(latch: CountDownLatch, processChain: ResourceProcessChain?) {
            while (true) {
                try {
                    latch.await()
                } catch (_: InterruptedException) {
                    // 链仍然有效时继续等待
                    if (processChain == null || processChain.isValid()) {
                        continue
                    }
                }
                return
            }
        }
    }

    /**
     * Waits for this chain's provider output or its end, then routes the output to targetType and
     * runs the converters. Returns false when the chain ended without data, or when the route
     * failed before this method returned. A failure reported later goes through notifyFailure
     * instead.
     */
    private fun reuseChainAsync(
        isAsync: Boolean,
        response: ResourceResponse,
        processChain: ResourceProcessChain?,
        processedProcessors: LinkedList<String>,
        targetType: Class<*>,
        callback: (SharedDataSource<*>?) -> Unit
    ): Boolean {
        awaitLatchUninterruptibly(dataLatch, processChain)
        // Cleared because this reuse no longer waits on dataLatch.
        processChain?.processingThread = null
        if (!controller.isAlive() || dataWrapper == null) {
            return false
        }
        val success = AtomicBoolean(true)
        val dataSupplier = response.request.dataSupplier

        getProcessors2Type(
            targetType,
            response,
            isAsync,
            dataSupplier,
            processChain
        ) { data, processors ->
            if (data == null) {
                notifyFailure(success, callback)
            } else {
                processProcessors(
                    null, data, targetType, isAsync, Thread.currentThread(), false, response,
                    (processors ?: LinkedList()).iterator(), callback, LinkedList(), processedProcessors
                )
            }
        }
        // Example: a route failure that calls back synchronously flips success to false inside
        // notifyFailure without calling back. This compareAndSet then fails and false is returned,
        // for the caller to report. If the failure arrives after this line already flipped success
        // and returned true, notifyFailure calls back with null itself.
        return success.compareAndSet(true, false)
    }

    // 调用方已经返回时才直接回调失败
    private fun notifyFailure(success: AtomicBoolean, callback: (SharedDataSource<*>?) -> Unit) {
        if (!success.compareAndSet(true, false)) {
            callback(null)
        }
    }

    /**
     * Serves the already-made result of resultType as a clone for this response. Returns false
     * when there is no stub, no result, or the clone fails. waited decides the flag:
     * isReusedFromCache after waiting, isReusedFromMemory otherwise.
     */
    private fun tryReuseCachedData(
        resultType: Class<*>,
        response: ResourceResponse,
        callback: (SharedDataSource<*>?) -> Unit,
        isTaskType: Boolean,
        waited: Boolean
    ): Boolean {
        val stubRef = typeStubs[resultType] ?: return false
        val data = stubRef.get()?.getData()?.cloneFor(response) ?: return false
        response.request.resourceResponse?.startFetching()
        // Non-preload requests release the stub's reference once they have their copy; preload
        // requests keep it held.
        if (!isTaskType) {
            stubRef.release()
        }
        response.request.resourceResponse?.startProcessing()
        val dataLog = LogEvent(TAG, "tryReuseChainToGetTargetType", "data already generated")
        ChainReporter.report { dataLog }
        response.addLogEvent(dataLog)
        if (waited) {
            response.isReusedFromCache = true
        } else {
            response.isReusedFromMemory = true
        }
        callback(SharedDataSource(data, true))
        return true
    }

    /**
     * processChain reuses this chain for response, and the result goes through a callback that
     * runs processChain's post processors. On failure, processChain copies this chain's
     * ran-converter names and is detached.
     */
    fun tryReuseChain(
        response: ResourceResponse,
        isAsync: Boolean,
        processChain: ResourceProcessChain,
        callback: ((ResourceResponse) -> Unit)?
    ): Boolean {
        val result = tryReuseChainToTarget(
            response,
            processChain.processedProcessorList,
            isAsync = isAsync,
            processChain = processChain,
            callback = createCallback(response, processChain, callback)
        )
        if (!result) {
            // 切断复用链
            processChain.controller.moveProcessorsToParent(false, 0)
            processChain.parentChain = null
        }
        return result
    }

    /**
     * Like tryReuseChain, but serves response through processChain's stored callback with the
     * request's consume type and async flag. Fails when that callback was collected.
     */
    fun reuseChainIfPresent(response: ResourceResponse, processChain: ResourceProcessChain): Boolean {
        val callback = processChain.callbackRef?.get()
        if (callback != null) {
            val result = tryReuseChainToTarget(
                response,
                processChain.processedProcessorList,
                response.request.consumeType,
                response.request.isASync,
                processChain,
                callback
            )
            if (!result) {
                // 切断复用链
                processChain.controller.moveProcessorsToParent(false, 0)
                processChain.parentChain = null
            }
            return result
        } else {
            Logger2.error(
                TAG,
                "tryReuseChainToGetTargetType",
                "the callback of chain is released"
            )
            return false
        }
    }

    /**
     * Serves response from this chain's result instead of fetching anew. Requests are forwarded up
     * parent links to the chain that fetched. That chain takes a hold and serves an existing
     * result at once, or waits for a provider and then runs, queues or blocks the reuse. Several
     * failure paths give the hold back with a plain decrement.
     */
    fun tryReuseChainToTarget(
        response: ResourceResponse,
        processedProcessors: LinkedList<String> = this.processedProcessorList,
        targetType: Class<*> = response.request.consumeType,
        isAsync: Boolean = response.request.isASync,
        processChain: ResourceProcessChain? = null,
        callback: (SharedDataSource<*>?) -> Unit
    ): Boolean {
        if (processChain === this) {
            Logger2.warn(
                TAG,
                "tryReuseChainToGetTargetType",
                "cannot reuse self chain"
            )
            return false
        }
        // processChain is pointed at each chain on the way up, so it ends attached to the chain
        // that fetched.
        processChain?.parentChain = this
        parentChain?.let { p ->
            return p.tryReuseChainToTarget(
                response,
                processedProcessors,
                targetType,
                isAsync,
                processChain,
                callback
            )
        }
        // The hold taken here keeps the chain alive while it serves this request; it fails only
        // once the chain has finished.
        if (!controller.tryAcquire()) {
            val log = LogEvent(TAG, "tryReuseChainToGetTargetType", "cannot reuse chain")
            ChainReporter.report { log }
            response.addLogEvent(log)
            return false
        }

        response.request.resourceResponse?.tryStartPreparing()

        // 尝试复用已生成的数据
        if (tryReuseCachedData(targetType, response, callback, response.request.isPreload, false)) {
            return true
        }
        val isMainThread = MainThreadExecutor.isMainThread()
        var waitTimes = 0L
        var waited = false

        // 等待取数链就绪
        while (true) {
            // 取数链已经准备好
            if (currentProvider?.isReady() == true || parentChain != null || !controller.isAlive() || dataWrapper != null) {
                break
            }
            // Polls every 20 ms until a provider is ready, this chain gets a parent, the chain
            // ends, or data arrives.
            runCatching {
                Thread.sleep(20L)
            }
            // A cancelled reusing chain stops the wait and returns true without a callback.
            if (processChain != null && !processChain.isValid()) {
                // 前序链已被取消
                return true
            }
            // 主线程最多等待 10 次
            if (isMainThread) {
                // waitTimes is tested before it grows, so the main thread sleeps 11 times, about
                // 220 ms, before giving up. A sync request then fails and returns its hold; an
                // async one goes on as if it had waited.
                if (waitTimes++ >= 10L) {
                    if (!isAsync) {
                        val log = LogEvent(
                            TAG, "tryReuseChainToGetTargetType",
                            "waiting for data wrapper but timeout, provider name: ${currentProvider?.getName()}"
                        )
                        ChainReporter.report { log }
                        response.addLogEvent(log)
                        controller.getRefCounter().decrementAndGet()
                        return false
                    }
                    waited = true
                    break
                }
            }
            waited = true
        }
        response.request.resourceResponse?.startFetching()
        // This chain became a reuser itself while waiting, so its hold is returned and the request
        // moves on to the new parent.
        parentChain?.let { p ->
            controller.getRefCounter().decrementAndGet()
            return p.tryReuseChainToTarget(
                response,
                processedProcessors,
                targetType,
                isAsync,
                processChain,
                callback
            )
        }
        val provider = currentProvider
        if (provider == null) {
            // 没有构建数据提供者，无法复用
            val log = LogEvent(
                TAG,
                "tryReuseChainToGetTargetType",
                "cannot get DataProvider"
            )
            ChainReporter.report { log }
            response.addLogEvent(log)
            controller.getRefCounter().decrementAndGet()
            return false
        }

        // No output yet. A provider that rejects this response fails the reuse. If no fetch ever
        // claimed the chain, one starts now with this request, adapting callback to read
        // response.sharedData.
        if (dataWrapper == null) {
            if (!provider.shouldProcess(response)) {
                // 数据提供者拒绝复用
                val msg = "reject to reusing " + provider.getName() +
                        ", is on main thread: " + MainThreadExecutor.isMainThread()
                val log = LogEvent(TAG, "tryReuseChainToGetTargetType", msg)
                ChainReporter.report { log }
                response.addLogEvent(log)
                response.errorReporter.appendPipelineMessage(msg)
                controller.getRefCounter().decrementAndGet()
                return false
            }
            val isProcessTask = taskType.get()
            if (isProcessTask == null) {
                // 这里不应该为空
                Logger2.error(
                    TAG,
                    "tryReuseChainToGetTargetType",
                    "processTaskType is null"
                )
                return fetch(response.request, response) { callback(it.sharedData) }
            }
            // For a preload chain, the reuse that first sets the releasing bit runs the current
            // provider itself. It passes isDataProvided as true, so process does not stop at the
            // releasing check.
            if (isProcessTask && !controller.markReleasing()) {
                val log = LogEvent(TAG, "tryReuseChainToGetTargetType", "data not provision")
                ChainReporter.report { log }
                response.addLogEvent(log)
                process(
                    response,
                    targetType,
                    Thread.currentThread(),
                    false,
                    true,
                    processedProcessors,
                    callback
                )
                return true
            }
            // Async reuses on the main thread, or whose provider asks for callbacks, queue a task.
            // If the push fails, the code falls through and blocks in reuseChainAsync like a sync
            // reuse.
            if (isAsync && (provider.getReusePolicy() == ReusePolicy.REGISTER_CALLBACK || isMainThread)) {
                // 需要注册回调
                val log = LogEvent(
                    TAG, "tryReuseChainToGetTargetType",
                    "register callback"
                )
                ChainReporter.report { log }
                response.addLogEvent(log)
                val task = Runnable {
                    if (!reuseChainAsync(isAsync, response, processChain, processedProcessors, targetType, callback)) {
                        callback(null)
                    }
                }
                val ref = CancellableReference(task)
                if (pendingTasks.push(ref)) {
                    processChain?.cancelHandle = ref
                    return true
                }
            }
        } else {
            // Output exists, and the target's result may already be made. waited decides which
            // reuse flag is set.
            response.request.resourceResponse?.startProcessing()
            if (tryReuseCachedData(
                    targetType, response,
                    callback, response.request.isPreload, waited)) return true
        }

        // Recorded so that cancelling processChain interrupts the wait on dataLatch below.
        processChain?.processingThread = Thread.currentThread()
        return reuseChainAsync(isAsync, response, processChain, processedProcessors, targetType, callback)
    }

    /**
     * Redraws routes from type through drawProcessorTree. internalFetch's reset has already
     * cleared every stub's routes before a provider's output reaches this point.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun clearProcessors(type: Class<*>) {
        drawProcessorTree(this, type)
    }
}
