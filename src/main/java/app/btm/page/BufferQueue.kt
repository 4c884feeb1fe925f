/*
 * Keeps the trail of BufferBtm records that link a page to the btm it was reached from, through
 * three channels. The first is a FIFO queue filled by addBufferBtm and drained by
 * pollPreFromBuffer or by delayed expiry. The second is a token map filled by recordSyncBtm or
 * putSyncSourceBtm and consumed once per token by takeBySourceBtmToken. The third is a single
 * current page buffer set by addBufferPageBtm, setCurrentPageBtm or restoreCurrentBtm, written to
 * the process recovery cache whenever those set methods store one. Small insertion-ordered maps
 * cap their size and tie token copies to queued buffers and to the page that used them, and
 * findPageOfBtm follows those links back to a page object.
 */
package app.btm.page

import androidx.annotation.MainThread
import app.zentetia.ProcessRecoveryCache
import app.btm.util.ActivityResolver
import app.btm.util.BtmFormatUtil
import app.btm.util.BtmSwitch
import app.btm.util.IdleTaskRunner
import app.btm.util.PrefsStore
import app.btm.util.SourceBtmHandler
import app.log2.PageErrorReporter
import app.settings.BtmSettings
import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.btm.api.model.BufferBtm
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.android.btm.api.util.LazyKt
import com.bytedance.android.btm.impl.BtmServiceImpl
import com.bytedance.android.btm.impl.page.model.PageInfo
import logger.BtmLogger
import btm.model.BtmIdNode
import btm.model.BtmItem
import btm.util.Dispatcher
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicReference

object BufferQueue {

    /**
     * Key used both in the PrefsStore and in the process recovery cache for the serialized current
     * buffer.
     */
    private const val PAGE_BUFFER_KEY = "key_page_buffer"
    /**
     * Stays null when openPerfOpt is set until the first enqueue creates it, so every reader uses
     * a null-safe call and treats null like an empty queue.
     */
    private var btmQueue: LinkedBlockingQueue<BufferBtm>? = null

    /**
     * Weak keys let an entry disappear once its BufferBtm is otherwise unreachable; values are the
     * id node the page held when the buffer was created.
     */
    var bufferBtmIdNodeMap: WeakHashMap<BufferBtm, BtmIdNode?> by LazyKt.lazyNonNull {
        WeakHashMap<BufferBtm, BtmIdNode?>()
    }

    /**
     * removeEldestEntry runs after each insert and drops the oldest token once size reaches 100,
     * so the map holds at most 99 entries.
     */
    internal var sourceBtmTokenBufferBtmMap: LinkedHashMap<String, BufferBtm> by LazyKt.lazyNonNull {
        object : LinkedHashMap<String, BufferBtm>() {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, BufferBtm>?): Boolean {
                return this.size >= 100
            }
        }
    }
        private set
    /**
     * Synchronized view over sourceBtmTokenBufferBtmMap; it must be rebuilt whenever that map is
     * replaced, as init does, or it would keep wrapping the old map.
     */
    internal var syncSourceBtmTokenBufferBtmMap: MutableMap<String, BufferBtm> by LazyKt.lazyNonNull {
        Collections.synchronizedMap(sourceBtmTokenBufferBtmMap)
    }
        private set

    /**
     * The current page buffer, read through currentBtm.
     */
    private var _bt: BufferBtm? = null
        private set

    /**
     * Holds a copy of each consumed token's buffer when reuseUsedToken is 1, capped at 99 entries
     * like the token map.
     */
    private val usedTokenBtmMap: LinkedHashMap<String, BufferBtm> =
        object : LinkedHashMap<String, BufferBtm>() {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, BufferBtm>?): Boolean {
                return this.size >= 100
            }
        }
    private val syncUsedTokenMap = Collections.synchronizedMap(usedTokenBtmMap)

    /**
     * Insertion-ordered and capped at 99 entries; reachable from outside only through
     * syncSourceTokenPairMap.
     */
    private val sourceTokenPairMap: LinkedHashMap<String, Pair<String, String>> =
        object : LinkedHashMap<String, Pair<String, String>>() {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Pair<String, String>>?): Boolean {
                return this.size >= 100
            }
        }
    val syncSourceTokenPairMap: MutableMap<String, Pair<String, String>> =
        Collections.synchronizedMap(sourceTokenPairMap)

    /**
     * Maps a token copy to the queued buffer it was copied from; the limit of 5 keeps at most 4
     * links, so only the most recent plan-2 buffers can be traced.
     */
    private val tokenBuffer2QueueBufferMap: LinkedHashMap<BufferBtm, BufferBtm> =
        object : LinkedHashMap<BufferBtm, BufferBtm>() {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<BufferBtm, BufferBtm>?): Boolean {
                return this.size >= 5
            }
        }
    private val syncTokenBuffer2QueueBufferMap: MutableMap<BufferBtm, BufferBtm> =
        Collections.synchronizedMap(tokenBuffer2QueueBufferMap)

    /**
     * Reverse of tokenBuffer2QueueBufferMap, filled in the same step and with the same 4-entry
     * cap.
     */
    private val queueBuffer2TokenBufferMap: LinkedHashMap<BufferBtm, BufferBtm> =
        object : LinkedHashMap<BufferBtm, BufferBtm>() {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<BufferBtm, BufferBtm>?): Boolean {
                return this.size >= 5
            }
        }
    val syncQueueBuffer2TokenBufferMap: MutableMap<BufferBtm, BufferBtm> =
        Collections.synchronizedMap(queueBuffer2TokenBufferMap)

    // BufferBtm被什么页面使用了
    private val lifeCycleBufferBtmUsageMap: LinkedHashMap<BufferBtm, String> =
        object : LinkedHashMap<BufferBtm, String>() {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<BufferBtm, String>?): Boolean {
                return this.size >= 5
            }
        }
    /**
     * Written by markLifeCycleUsage and read by findPageOfBtm, holding page ids for at most 4
     * buffers.
     */
    private val syncLifeCycleBufferBtmUsageMap =
        Collections.synchronizedMap(lifeCycleBufferBtmUsageMap)

    /**
     * When openPerfOpt is off, the queue and the node and token maps are created eagerly; the map
     * is assigned before its synchronized wrapper so the wrapper sees the new instance.
     */
    init {
        if (!BtmServiceImpl.openPerfOpt) {
            btmQueue = LinkedBlockingQueue()
            bufferBtmIdNodeMap = WeakHashMap()

            sourceBtmTokenBufferBtmMap = object : LinkedHashMap<String, BufferBtm>() {
                override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, BufferBtm>?): Boolean {
                    return this.size >= 100
                }
            }
            syncSourceBtmTokenBufferBtmMap = Collections.synchronizedMap(sourceBtmTokenBufferBtmMap)
        }
    }

    /**
     * Settings are read on every call: disableQueue 1 drops the buffer without scheduling expiry,
     * and clearBeforeEnqueue 1 discards all earlier entries so the new buffer is the only one
     * queued.
     */
    private fun enqueue(bufferBtm: BufferBtm) {
        if (BtmSettings.settings.queueConfig.disableQueue == 1) {
            return
        }

        if (BtmSettings.settings.queueConfig.clearBeforeEnqueue == 1) {
            btmQueue?.clear()
        }
        if (btmQueue == null) btmQueue = LinkedBlockingQueue()

        btmQueue?.add(bufferBtm)
        // Every queued buffer gets an expiry check after lostBtmReportDelay; one still waiting
        // then is treated as lost.
        Dispatcher.postDelayed(
            { reportExpired(bufferBtm) },
            BtmSettings.settings.bufferConfig.lostBtmReportDelay
        )
    }

    // 延时后仍留在队列中的bufferBtm视为丢失，移出队列并上报
    private fun reportExpired(bufferBtm: BufferBtm) {
        // A buffer already polled or cleared is no longer contained, so the delayed check does
        // nothing for it; otherwise it is removed and reported under code 1107.
        if (btmQueue?.contains(bufferBtm) == true) {
            btmQueue?.remove(bufferBtm)
            PageErrorReporter.reportErrorWithJson(
                1107, bufferBtm.toString(), null, null, false,
                BtmJsonFiller(bufferBtm)
            )
        }
    }

    val currentBtm: BufferBtm?
        get() {
            return _bt
        }

    /**
     * Reads the head's pageId without removing it; returns null when the queue was never created
     * or is empty.
     */
    fun peekPageId(): String? {
        val b = btmQueue
        if (b != null) {
            return b.peek()?.pageId
        }
        return null
    }

    @MainThread
    fun removeBySourceBtmToken(sourceBtmToken: String?): Boolean {
        // Scans from the head and removes only the first buffer whose btm equals the token;
        // returns false when none matches.
        val iterator = btmQueue?.iterator() ?: return true
        while (iterator.hasNext()) {
            if (iterator.next().btm == sourceBtmToken) {
                iterator.remove()
                return true
            }
        }
        return false
    }

    @MainThread
    fun takeBySourceBtmToken(
        sourceBtmToken: String?,
        msgCallback: ((msg: String) -> Unit)?
    ): BufferBtm? {
        // The callback gets a message only on failure paths; a successful lookup never invokes it.
        if (sourceBtmToken.isNullOrEmpty()) {
            msgCallback?.invoke("sourceBtmToken is null or empty")
            return null
        } else {
            if (SourceBtmHandler.isModeDisabled()) {
                msgCallback?.invoke("switch disable")
                return null
            }
            if (SourceBtmHandler.isModeDisabled()) {
                msgCallback?.invoke("switch downgrade")
                return null
            }
            // Tokens are single-use: a hit removes the entry, so a second call with the same token
            // misses unless reuseUsedToken is 1.
            var result = syncSourceBtmTokenBufferBtmMap[sourceBtmToken]
            if (result != null) {
                syncSourceBtmTokenBufferBtmMap.remove(sourceBtmToken)
            } else {
                // A miss is reported through an idle task rather than inline.
                IdleTaskRunner.postIdle(LostBtmReport(sourceBtmToken))
            }
            // Example: with reuseUsedToken 1, the first take of token t returns the stored buffer
            // and caches a copy; a second take misses, posts the lost report, then returns the
            // cached copy.
            if (BtmSettings.settings.bufferConfig.reuseUsedToken == 1) {
                if (null != result) {
                    syncUsedTokenMap[sourceBtmToken] = BufferBtm.copyOf(result)
                } else {
                    result = syncUsedTokenMap[sourceBtmToken]
                }
            }
            if (null == result) {
                msgCallback?.invoke("get pre from sourceBtmToken fail")
            }
            return result
        }
    }

    @MainThread
    fun getSourceBtmForPageBuffer(resumedPageInfo: PageInfo): BufferBtm? {
        // Holds a PageInfo snapshot for the log builders; under openPerfOpt it is filled only when
        // logging is enabled, otherwise on every call, so builders may see null.
        val copyForLog = AtomicReference<PageInfo?>()
        if (BtmServiceImpl.openPerfOpt) {
            if (BtmSwitch.isLogEnabled()) {
                copyForLog.set(resumedPageInfo.copy())
                val builder = ResumedPageMessage(copyForLog)
                BtmLogger.w("BufferQueue_getSourceBtmForPageBuffer", false, builder)
            }
        } else {
            copyForLog.set(resumedPageInfo.copy())
            val builder = ResumedPageMessageAlt(copyForLog)
            BtmLogger.w("BufferQueue_getSourceBtmForPageBuffer", false, builder)
        }
        // Nothing to hand out when no page buffer was ever set or restored.
        val currentBuffer = currentBtm
        // 当前buffer为空，返回空
        if (currentBuffer == null) {
            val ops = EmptyQueueMessage
            BtmLogger.w("BufferQueue_getSourceBtmForPageBuffer", false, ops)
            return null
        }
        // 如仍存在尚未匹配复用的BTM，则返回对应的BTM。仅当BTM为空且是当前App的入口页面时，返回空。
        if (BtmFormatUtil.getFourSegments(resumedPageInfo.btmPre) == BtmFormatUtil.getFourSegments(
                "a0.b0.c0.d0"
            )
        ) {
            // Reached when btmPre's four segments equal those of the literal a0.b0.c0.d0: a page
            // that is not the first page gets the current buffer; a first page gets it only on its
            // first resume with firstResumeUseBuffer 1, otherwise null is logged and returned.
            if (!resumedPageInfo.isFirstPage) return currentBuffer else {
                if (resumedPageInfo.isFirstResumeV2 && BtmSettings.settings.queueConfig.firstResumeUseBuffer == 1) return currentBuffer
            }
            val ops = FirstPageNoSourceMessage(copyForLog)
            BtmLogger.w("BufferQueue_getSourceBtmForPageBuffer", false, ops)
            return null
        } else {
            // 已有btmPre且不是首次resume时，不使用buffer
            val tp = resumedPageInfo.btmPre
            // In this branch a non-empty btmPre on a later resume withholds the buffer, while an
            // empty btmPre or a first resume gets the current buffer.
            if (!tp.isNullOrEmpty() && !resumedPageInfo.isFirstResumeV2) {
                val ops = PreBtmNoSourceMessage(copyForLog)
                BtmLogger.w("BufferQueue_getSourceBtmForPageBuffer", false, ops)
                return null
            } else {
                val builder = ResumedBtmJson(currentBuffer, copyForLog)
                BtmLogger.w("BufferQueue_getSourceBtmForPageBuffer", false, builder)
                return currentBuffer
            }
        }
    }

    @MainThread
    fun peekPreFromBuffer(pageBtm: String?): BufferBtm? {
        // Read-only counterpart of pollPreFromBuffer: it walks the queue in order without removing
        // or decrementing anything.
        if (btmQueue.isNullOrEmpty()) {
            val ops = EmptyBtmQueueMessage
            BtmLogger.w("BufferQueue_peekPreFromBuffer", false, ops)
            return null
        }
        btmQueue?.let {
            for (btmItem in it) {
                // Filtering applies only when both a page btm and a target list exist; an item
                // with no targets matches any page.
                if (pageBtm != null && btmItem.targetPagesBtm.isNotEmpty()) {
                    if (!matchesTargetPage(btmItem, pageBtm)) {
                        val builder = PeekTargetLog(btmItem)
                        BtmLogger.w("BufferQueue_peekPreFromBuffer", false, builder)
                        continue
                    }
                }
                // Items with step 0 are still returned but reported under code 1018.
                if (0 == btmItem.step) {
                    PageErrorReporter.reportMessage(
                        1018,
                        btmItem.toString(), null, null, true
                    )
                }

                val ops = PeekLog(btmItem)
                BtmLogger.w("BufferQueue_peekPreFromBuffer", false, ops)
                return btmItem
            }
        }
        val ops = NoValidBufferLog
        BtmLogger.w("BufferQueue_peekPreFromBuffer", false, ops)
        return null
    }

    /**
     * 根据本page的taregets匹配buffer中的队首item，若非本page使用的item则continue
     * - [pageBtm] 本page自身btm（外界传递，相当于自身targetBtm），若buffer的target为空，则直接使用对首的item
     */
    @MainThread
    fun pollPreFromBuffer(pageBtm: String?, resumedPageInfo: PageInfo?): BufferBtm? {
        BtmLogger.w("BufferQueue_pollPreFromBuffer", false, PageBtmLog(pageBtm))
        if (btmQueue.isNullOrEmpty()) {
            val ops = EmptyQueueCase1Log
            BtmLogger.w("BufferQueue_pollPreFromBuffer", false, ops)
            return null
        }
        while (true) {
            val queueLayer = btmQueue?.peek() ?: return null
            // Head items that target other pages are discarded for good, not skipped, so no later
            // page can get them; the loop ends at the first head that matches or has no targets.
            if (pageBtm == null || queueLayer.targetPagesBtm.isEmpty()) break
            if (matchesTargetPage(queueLayer, pageBtm)) break
            // 非本page使用，从队列中取出队首
            btmQueue?.poll()
            if (btmQueue.isNullOrEmpty()) {
                val ops = EmptyQueueCase2Log
                BtmLogger.w("BufferQueue_pollPreFromBuffer", false, ops)
                return null
            }
        }

        val queueLayer = btmQueue?.peek() ?: return null
        // These checks return null without removing the head, so it stays queued for a later poll.
        if (BtmSettings.settings.resumeConfig.checkResumedPage == 1
            && resumedPageInfo != null) {
            //冷启动不重置pre
            if (resumedPageInfo.isFirstResumeV2) {
                // a cold start keeps its pre
            } else {
                // Example: head step 5 against resumed step 3 with a non-empty btmPre returns
                // null; a resumed step of 0 never triggers this check.
                if (queueLayer.step > resumedPageInfo.step && resumedPageInfo.step > 0) {
                    val rtm = resumedPageInfo.btmPre
                    if (!rtm.isNullOrEmpty()) {
                        if (BtmServiceImpl.openPerfOpt) {
                            if (BtmSwitch.isLogEnabled()) {
                                val copy = resumedPageInfo.copy()
                                val builder = NotResetPreLog(queueLayer, copy)
                                BtmLogger.w("BufferQueue_pollPreFromBuffer", false, builder)
                            }
                        } else {
                            val copy = resumedPageInfo.copy()
                            val builder = NotResetPreMessage(queueLayer, copy)
                            BtmLogger.w("BufferQueue_pollPreFromBuffer", false, builder)
                        }
                        return null
                    }
                }
                if (BtmSettings.settings.resumeConfig.skipSamePage == 1
                    && queueLayer.pageId == resumedPageInfo.pageId) {
                    return null
                }
            }
        }

        // useTimes counts how many polls one buffer serves: with 3 it stays at the head for two
        // polls, dropping to 2 then 1, and is removed on the third; 1 or less removes it at once.
        if (queueLayer.useTimes > 1) {
            queueLayer.useTimes -= 1
        } else {
            btmQueue?.poll()
        }

        // Same step-0 report as peekPreFromBuffer; the buffer is still returned.
        if (0 == queueLayer.step) {
            PageErrorReporter.reportMessage(
                1018,
                queueLayer.toString(), null, null, true
            )
        }

        val ops = BufferBtmMessage(queueLayer)
        BtmLogger.w("BufferQueue_pollPreFromBuffer", false, ops)
        return queueLayer
    }

    @MainThread
    fun setCurrentPageBtm(bufferBtm: BufferBtm?) {
        // A null argument leaves the current buffer untouched but is still logged; a non-null one
        // is also persisted to the recovery cache.
        bufferBtm?.let {
            this._bt = it
            persistBtm(it)
        }
        val ops = BtmSupplier(bufferBtm)
        BtmLogger.w("BufferQueue_updateBufferPageBtm", false, ops)
    }

    /**
     * Writes the current buffer's string form, or null when none, to sp; restoreCurrentBtm reads
     * the same key back.
     */
    fun persistCurrentBtm(sp: PrefsStore?) {
        sp?.putValue(PAGE_BUFFER_KEY, currentBtm?.toString())
    }

    /**
     * Called each time the current buffer changes so a restarted process can read it back through
     * restoreBtm.
     */
    fun persistBtm(bufferBtm: BufferBtm) {
        ProcessRecoveryCache.cacheStore.put(PAGE_BUFFER_KEY, bufferBtm.toString())
    }

    fun restoreBtm(): BufferBtm? {
        // restoreBufferEnable 0 turns off the recovery-cache fallback entirely.
        if (BtmSettings.settings.resumeConfig.restoreBufferEnable == 0) return null
        val result = ProcessRecoveryCache.cacheStore.get(PAGE_BUFFER_KEY) as String?
        return BufferBtm.parse(result)
    }

    fun restoreCurrentBtm(sp: PrefsStore?): BufferBtm? {
        // Tries sp first and falls back to the recovery cache; _bt is replaced only when one of
        // them parses to a buffer.
        val restoreResult = runCatching {
            var restoredBtm: BufferBtm? = BufferBtm.parse(sp?.getValue(PAGE_BUFFER_KEY, null))

            // Fall back to the cache store when sp has no value
            if (restoredBtm == null) {
                restoredBtm = restoreBtm()
            }

            restoredBtm?.let { _bt = it }
        }
        // Any exception from reading or parsing is caught and reported as code 1122, leaving _bt
        // as it was.
        if (restoreResult.exceptionOrNull() != null) {
            PageErrorReporter.reportError(1122, "BufferQueue")
        }
        // The sp entry is overwritten asynchronously after every attempt, whatever the outcome;
        // the returned _bt may be a value set earlier in the process.
        sp?.putValueAsync(PAGE_BUFFER_KEY, "")
        return _bt
    }

    fun findPageOfBtm(bufferBtm: BufferBtm): Any? {
        // The argument is looked up as a token copy to find its queued buffer, whose page id
        // markLifeCycleUsage recorded; either miss returns null, and with 4-entry caps older links
        // are already gone.
        val tokenBtmBuffer = syncTokenBuffer2QueueBufferMap[bufferBtm] ?: return null
        val p = syncLifeCycleBufferBtmUsageMap[tokenBtmBuffer] ?: return null
        return PageFinderHelper.findByFinder(PageFinder.via(p))
    }

    @MainThread
    fun clear() {
        // Empties only the queue; the current buffer, token maps and links are kept.
        btmQueue?.clear()
    }

    @MainThread
    fun addBufferBtm(
        btm: String,
        btmItem: BtmItem,
        pageInfo: PageInfo,
        nodeId: String?,
        treeId: String?,
        fromPlan2: Boolean,
        bcmParams: BcmParams?,
        page: Any?
    ) {
        // Step and pageId come from the page, useTimes and targetPages from the item, so the item
        // decides how many polls the buffer serves and which pages may take it.
        val bufferBtm =
            BufferBtm.createWithItem(btm, pageInfo.step, pageInfo.pageId, nodeId, treeId, btmItem.useTimes, btmItem.targetPages)
        if (BtmServiceImpl.openPerfOpt) {
            if (BtmSwitch.isLogEnabled()) {
                val copy = pageInfo.copy()
                BtmLogger.w(
                    "BufferQueue_addBufferBtm",
                    false,
                    BtmUseTimesJson(btm, btmItem, copy, nodeId, treeId, bufferBtm)
                )
            }
        } else {
            val copy = pageInfo.copy()
            BtmLogger.w(
                "BufferQueue_addBufferBtm",
                false,
                BtmTargetPagesJson(btm, btmItem, copy, nodeId, treeId, bufferBtm)
            )
        }
        // Every item buffer passes through enqueue, so queue settings may drop it; plan-2 buffers
        // are still registered under their token even when the queue is disabled.
        enqueue(bufferBtm)

        if(fromPlan2){
            recordSyncBtm(btm,bufferBtm,pageInfo)
        }

        // The buffer maps to the page's latest id node as it stands before this call.
        bufferBtmIdNodeMap[bufferBtm] = pageInfo.latestBtmIdNode
        val preBtm = pageInfo.btmPre
        pageInfo.latestBtmId = btm
        // A missing pre only logs; otherwise the new btm is chained after the pre, the page's
        // latest node is linked to its pre node, and bcmParams reach the callback only for plan-2
        // buffers.
        if (preBtm.isNullOrEmpty()) {
            BtmLogger.w("BufferQueue_addBufferBtm", false, CreateBtmNullMessage)
        } else {
            BtmServiceImpl.chainRecorderExp.putBtm(btm, preBtm, false)
            BtmServiceImpl.chainRecorderExp.getCallback()?.onRecord(btm, pageInfo, if (fromPlan2) bcmParams else null, page)
            pageInfo.latestBtmIdNode?.preNode = pageInfo.preBtmIdNode
        }
    }

    @MainThread
    fun addBufferPageBtm(
        btm: String,
        pageInfo: PageInfo,
        nodeId: String?,
        treeId: String?,
        page: Any
    ): BufferBtm {
        // Page buffers bypass the queue: they carry no targets or useTimes and instead become the
        // current buffer.
        val bufferBtm = BufferBtm.create(btm, pageInfo.step, pageInfo.pageId, nodeId, treeId)
        if (BtmServiceImpl.openPerfOpt) {
            if (BtmSwitch.isLogEnabled()) {
                val copy = pageInfo.copy()
                BtmLogger.w(
                    "BufferQueue_addBufferPageBtm",
                    false,
                    BtmPageJson(btm, copy, nodeId, treeId, bufferBtm)
                )
            }
        } else {
            val copy = pageInfo.copy()
            BtmLogger.w(
                "BufferQueue_addBufferPageBtm",
                false,
                BtmPageJsonAlt(btm, copy, nodeId, treeId, bufferBtm)
            )
        }
        // 开关位1打开时，为页面btm创建新的节点
        if ((BtmSettings.settings.bufferConfig.pageNodeFlags and 1) != 0) {
            // Decided by bit value 1 of pageNodeFlags: flags 3 give 3 and 1 = 1 so a node is made,
            // flags 2 give 0 so latestPageBtmIdNode keeps its earlier node, which is what gets
            // mapped below.
            val pageNode = BtmIdNode()
            pageInfo.latestPageBtmIdNode = pageNode
            pageNode.btmId = btm
            pageNode.pageShowId = pageInfo.pageShowId
        }
        PageRecorder.recordBtmPageInfo(btm, pageInfo, false, nodeId, treeId)
        // Becomes the current buffer and is persisted before the node mapping and pre chaining
        // below.
        _bt = bufferBtm
        persistBtm(bufferBtm)
        bufferBtmIdNodeMap[bufferBtm] = pageInfo.latestPageBtmIdNode
        pageInfo.latestPageBtmId = btm
        val preBtm = pageInfo.btmPre
        // Same chaining as addBufferBtm but on the page node fields, and bcmParams are never
        // passed.
        if (preBtm.isNullOrEmpty()) {
            BtmLogger.w("BufferQueue_addBufferPageBtm", false, CreatePageBtmNullMessage)
        } else {
            BtmServiceImpl.chainRecorderExp.putBtm(btm, preBtm, false)
            BtmServiceImpl.chainRecorderExp.getCallback()?.onRecord(btm, pageInfo, null, page)
            pageInfo.latestPageBtmIdNode?.preNode = pageInfo.preBtmIdNode
        }
        return bufferBtm
    }

    private fun recordSyncBtm(btm: String, bufferBtm: BufferBtm, pageInfo: PageInfo) {
        // The token map stores a copy, so a token consumer gets an object distinct from the queued
        // one; the two are linked both ways unless 2312 is listed in disabledFeatures.
        val tokenBuffer = BufferBtm.copyOf(bufferBtm)
        syncSourceBtmTokenBufferBtmMap[btm] = tokenBuffer
        if (!BtmSettings.settings.queueConfig.disabledFeatures.contains(2312)) {
            syncTokenBuffer2QueueBufferMap[tokenBuffer] = bufferBtm
            syncQueueBuffer2TokenBufferMap[bufferBtm] = tokenBuffer
        }
        // The report is deferred to an idle task.
        IdleTaskRunner.postIdle(DelayedBtmReport(btm, bufferBtm, pageInfo))
    }

    fun putSyncSourceBtm(
        btm: String,
        ts: Int,
        pageId: String,
        nodeId: String? = null,
        treeId: String? = null
    ) {
        // Registers a token directly without queueing or links, so findPageOfBtm cannot trace it;
        // an existing entry for the same btm is replaced.
        syncSourceBtmTokenBufferBtmMap[btm] =
            BufferBtm.create(btm, ts, pageId, nodeId, treeId)
    }

    /**
     * 标记本bufferBtm被哪个页面使用
     */
    fun markLifeCycleUsage(bufferBtm: BufferBtm, pageId: String) {
        // A later call for the same buffer overwrites its page id; only 4 buffers are kept.
        syncLifeCycleBufferBtmUsageMap[bufferBtm] = pageId
    }

    /**
     * 判断尝试采用的两种consume pre匹配到的bufferBtm，是否为目标page所使用
     */
    private fun matchesTargetPage(
        bufferBtm: BufferBtm,
        targetPage: String
    ): Boolean {
        // The parameter is shadowed by its two-segment form; a page whose form is null or empty
        // never matches, and a buffer matches when any target has the same two-segment form.
        val targetPage = BtmFormatUtil.getFirstTwoSegments(targetPage)
        if (targetPage.isNullOrEmpty()) return false
        for (target in bufferBtm.targetPagesBtm) {
            if (BtmFormatUtil.getFirstTwoSegments(target) == targetPage) {
                return true
            }
        }
        return false
    }

}
