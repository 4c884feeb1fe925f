/*
 * Routes the create, resume, pause, destroy and save-state events of any page object into shared
 * page-tracking state, and links each page to the buffered source entry it was opened from. On
 * create, a page's PageInfoStack is either taken from a saved Bundle or built fresh and matched
 * against BufferQueue: by source token first, then by its own prop.btm, then by the current entry.
 * On pause, a new PageState with a direction flag is stored in currentPageState, and the page's
 * value may be pushed into BufferQueue for the next page to match. The next resume reads that flag
 * in dispatchResume to decide whether to look up a source again. ResumedPageHolder is expected to
 * see resume and pause strictly alternate, and each break in that order is reported as error 1032.
 */
package app.btm.lifecycle

import android.os.Bundle

import com.bytedance.android.btm.api.BtmPageLifecycle
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.PageProp
import com.bytedance.android.btm.api.model.BufferBtm
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.android.btm.impl.BtmServiceImpl
import com.bytedance.android.btm.impl.ShowIdUpdateReason
import com.bytedance.android.btm.impl.page.model.PageFlag
import com.bytedance.android.btm.impl.page.model.PageInfo
import com.bytedance.android.btm.impl.page.model.PageInfoStack
import com.bytedance.android.btm.impl.page.model.PageNode
import com.bytedance.android.btm.impl.page.model.PageState
import com.bytedance.android.btm.impl.page.model.PageTree
import com.bytedance.android.btm.impl.page.unknown.UnionBufferQueue
import com.bytedance.android.btm.impl.page.unknown.UnionData

import listener.PageVisibilityListener

import logger.BtmLogger as BtmLog

import app.log2.PageErrorReporter

import app.btm.page.ActivityTreeRegistry
import app.btm.page.BufferQueue
import app.btm.page.PageRecorder
import app.btm.page.ResumedPageHolder

import app.zentetia.BackInternalResumer
import app.zentetia.ProcessRecoveryCache

import app.settings.BtmSettings

import app.pagestate.PageEventSource
import app.lifecycle.tracking.FragmentTracker as PageStateRecorder
import app.pagestate.ResumeFuncOrigin

import app.btm.util.ActivityResolver
import app.btm.util.BtmFormatUtil
import app.btm.util.BtmSwitch
import app.btm.util.IdleTaskRunner
import app.btm.util.SourceBtmHandler
import app.btm.util.WeakKey
import app.pageshow.PageShowManager

/**
 * The listener set is the only state here that is guarded by a lock; enabled and currentPageState
 * are read and written with no synchronization.
 */
object PageLifecycleDispatcher {

    /**
     * Every log tag shares this prefix, so all of this dispatcher's log lines can be filtered
     * together.
     */
    private val TAG_PREFIX = "BtmPageLifecycleCallbackV2_"
    private val TAG_ON_CREATE = TAG_PREFIX + "onPageCreated"
    private val TAG_BUFFER = TAG_PREFIX + "pageBtmBuffer"
    private val TAG_RESUMED = TAG_PREFIX + "onPageResumed"
    private val TAG_PAUSED = TAG_PREFIX + "onPagePaused"
    private val TAG_DESTROYED = TAG_PREFIX + "onPageDestroyed"
    private val TAG_SAVE_INSTANCE_STATE = TAG_PREFIX + "onSaveInstanceState"

    /**
     * Guarded by synchronizing on the set itself in registerCallback, unregisterCallback and
     * snapshotCallbacks. Because it is a set, registering the same listener twice keeps only one
     * entry.
     */
    private val callbacks = mutableSetOf<PageVisibilityListener>()
    /**
     * While false, onPageCreated and dispatchResume file an error report for a page that ends up
     * with no source.
     */
    private var enabled: Boolean = true
    /**
     * Holds the state of the last paused page. It is written by onPagePaused or
     * setCurrentPageState and read on the next resume, and nothing shown here clears it on resume.
     */
    private var currentPageState: PageState? = null

    /**
     * Returns the BufferBtm the new page was linked to. It returns null for a page restored from a
     * Bundle, or when no source was found.
     */
    fun onPageCreated(
        page: Any,
        prop: PageProp,
        isContainer: Boolean,
        infoStack: PageInfoStack?,
        savedInstanceState: Bundle?
    ): BufferBtm? {
        var matchBtmForSyncToken: BufferBtm? = null
        val pageName = page::class.java.name
        BtmLog.i(TAG_ON_CREATE) { "$pageName $prop $infoStack" }

        // A non-null infoStack means the page is being restored. This branch does no source
        // matching, so matchBtmForSyncToken stays null and null is returned.
        if (infoStack != null) {
            // When recovering from Bundle, directly use the recovered stack
            infoStack.recoveryFrom = PageInfo.RecoveryFrom.SAVED_INSTANCE_STATE
            PageRecorder.pageStackMap[WeakKey(page)] = infoStack
            PageStateRecorder.onCreated(page)

            infoStack.current().apply {
                // Moves the node that onSaveInstanceState stashed under this pageId onto the
                // restored page, then drops the map entry so it is applied only once.
                preBtmIdNode = PageRecorder.latestBtmIdNodeMap[pageId]
                PageRecorder.latestBtmIdNodeMap.remove(pageId)
            }
        } else {
            PageStateRecorder.onCreated(page)

            val pageInfoStack = PageRecorder.getOrCreatePageInfoStack(page, isContainer)
            val current = pageInfoStack.current()
            current.setProp(prop, page, pageInfoStack)
            var takeFailReason = ""
            // 这里认为token优先级更高
            matchBtmForSyncToken = BufferQueue.takeBySourceBtmToken(prop.sourceBtmToken) { takeFailReason = it }
            val matchByFlag: Boolean
            // A token match sets matchByFlag to true, and putSourceBtm below receives it as
            // fromSourceBtm; a buffer or current-entry match passes false.
            if (matchBtmForSyncToken != null) {
                SourceBtmHandler.applySourceBtmToken(current, prop.sourceBtmToken)
                // syncSourceTokenPairMap remembers the first page that used each token. A later
                // page with the same token only logs the duplicate. A first use records (pageName,
                // btm) unless 2311 is listed in disabledFixes.
                val pagePair = BufferQueue.syncSourceTokenPairMap[prop.sourceBtmToken]
                if (pagePair != null) {
                    IdleTaskRunner.postIdle {
                        BtmLog.i(TAG_ON_CREATE) {
                            "pageCallback syncUsedTokenRelatedInfoMap duplicate[${prop.sourceBtmToken} = ${pagePair.first} (${pagePair.second}) vs $pageName (${prop.btm})]"
                        }
                    }
                } else {
                    if (!BtmSettings.settings.fixConfig.disabledFixes.contains(2311)) {
                        BufferQueue.syncSourceTokenPairMap[prop.sourceBtmToken.orEmpty()] =
                            Pair(pageName, prop.btm)
                    }
                    if (!BtmSettings.settings.fixConfig.disabledFixes.contains(2312)) {
                        // Unless 2312 is disabled, looks up the page that produced the matched
                        // entry and logs its class and page tag beside the new page, with the
                        // logging posted as idle work.
                        val matchedPage = BufferQueue.findPageOfBtm(matchBtmForSyncToken)
                        if (matchedPage != null) {
                            val matchedPageName = matchedPage.javaClass.name
                            val realTag =
                                BtmSDK.getBtmPageInfo(PageFinder.via(matchedPage))?.pageTag ?: ""
                            IdleTaskRunner.postIdle {
                                BtmLog.i(TAG_ON_CREATE) {
                                    "pageCallback sourceToken matched: " + "${prop.sourceBtmToken} = $matchedPageName ($realTag) vs $pageName (${prop.btm})"
                                }
                            }
                        }
                    }
                }
                matchByFlag = true
            } else {
                // Without a token match, the page looks in the buffer by its own prop.btm.
                matchBtmForSyncToken = BufferQueue.peekPreFromBuffer(prop.btm)
                matchByFlag = false
            }

            // The last resort is BufferQueue.currentBtm. With createFallbackMode 1, a page whose
            // btmPre is already non-empty skips this fallback and only logs, so putSourceBtm is
            // not called and its existing pre value stays. Any other mode always falls back.
            if (matchBtmForSyncToken == null) {
                if (BtmSettings.settings.pageConfig.createFallbackMode == 1) {
                    if (!current.btmPre.isNullOrEmpty()) {
                        BtmLog.i(TAG_ON_CREATE) { "pre_btm datas, but tree not contains this pre!" }
                    } else {
                        matchBtmForSyncToken = BufferQueue.currentBtm
                    }
                } else {
                    matchBtmForSyncToken = BufferQueue.currentBtm
                }
            }

            val sourceBtm = matchBtmForSyncToken
            if (sourceBtm != null) {
                // The step grows by one per hop: a source at step 2 gives this page step 3.
                PageRecorder.putSourceBtm(
                    page,
                    sourceBtm.btm,
                    sourceBtm.step + 1,
                    sourceBtm.pageId,
                    fromSourceBtm = matchByFlag
                )
            } else if (!enabled) {
                // With no source found, report 1127 carries the pageBtm of whichever page
                // ResumedPageHolder currently holds as resumed.
                val rawOldTop: UnionData? = PageRecorder.getPageInfo(ResumedPageHolder.resumedPage)
                val oldTop = rawOldTop?.pageBtm
                PageErrorReporter.report(
                    1127,
                    page = page,
                    pageInfo = pageInfoStack.current().copy(),
                    extra = { "[empty], oldTopPageBtm:[${oldTop}]" }
                )
            }
        }

        // Runs for both the restored and the fresh path. It marks the stack CREATED and, when an
        // activity can be resolved for the page, sets that activity's flag in activityFlagMap.
        PageRecorder.let {
            val pageStack = it.getPageInfoStack(page)
            pageStack?.setPageState(BtmPageLifecycle.State.CREATED)

            ActivityResolver.findActivity(page)?.let { activity ->
                it.activityFlagMap[WeakKey(activity)] = true
            }
        }

        // Listeners are iterated over a copied array, so registering or unregistering during a
        // callback does not disturb the loop. A null snapshot means there are no listeners.
        snapshotCallbacks()?.forEach {
            it.onPageCreated(page)
        }

        // Remembers the newest created page; onPageResumed2 resets this to null.
        ResumedPageHolder.lastPageRef = WeakKey(page)

        return matchBtmForSyncToken
    }

    /**
     * The steps run in this order: mark the page resumed, make its node the top of its tree,
     * attach a stashed node, handle the foreground signal, assign a show id, resolve the source,
     * feed the union buffer, record the page show, then call onResume and the listeners.
     */
    fun onPageResumed2(page: Any, infoStack: PageInfoStack, resumeFuncOrigin: ResumeFuncOrigin) {
        val resumedPageHolder = ResumedPageHolder
        // A page that is still held as resumed means its pause was never seen. This is reported,
        // and the holder is then overwritten with the new page.
        if (resumedPageHolder.resumedPage != null) {
            PageErrorReporter.report(
                1032,
                page = page,
                pageInfo = infoStack.current().copy(),
                extra = { "resume before last page paused" }
            )
        }
        resumedPageHolder.resumedPage = page
        resumedPageHolder.lastPageRef = null
        infoStack.setPageState(BtmPageLifecycle.State.RESUMED)

        val tree = ActivityTreeRegistry.getTreeByObject(page)
        val pageNode = tree?.findNodeByValue(page)
        // If the page has no node in its tree, topNodeId becomes null.
        tree?.topNodeId = pageNode?.nodeId

        val current = infoStack.current()
        // With openPerfOpt on, the PageInfo copy for the log is made only when logging is enabled;
        // otherwise the copy is always made.
        if (BtmServiceImpl.openPerfOpt) {
            if (BtmSwitch.isLogEnabled()) {
                val info = current.copy()
                BtmLog.i(TAG_RESUMED) { "$resumeFuncOrigin $info" }
            }
        } else {
            val info = current.copy()
            BtmLog.i(TAG_RESUMED) { "$resumeFuncOrigin $info" }
        }

        // Only a page that has a pageBtm but no node yet picks up a node left in
        // latestBtmIdNodeMap; this is the same one-time hand-off onPageCreated does for restored
        // pages.
        if (current.pageBtm != null && current.preBtmIdNode == null) {
            val pageId = current.pageId
            PageRecorder.latestBtmIdNodeMap[pageId]?.let {
                current.preBtmIdNode = it
                PageRecorder.latestBtmIdNodeMap.remove(pageId)
            }
        }
        // Mode 1 always notifies the foreground. Otherwise, a resume whose origin is Background
        // calls only onResume and the listeners and returns early. That skips source matching, the
        // show id, the buffers, the page show and PageStateRecorder.onResumed. A normal resume
        // after a pause flagged BACKGROUND notifies the foreground.
        when (BtmSettings.settings.pageConfig.resumeForegroundMode) {
            1 -> {
                ActivityResolver.notifyForeground()
            }

            else -> {
                if (resumeFuncOrigin == ResumeFuncOrigin.Background) {
                    current.onResume(resumeFuncOrigin)
                    snapshotCallbacks()?.forEach {
                        it.onPageResumed(page)
                    }
                    return
                } else if (currentPageState?.flag == PageFlag.BACKGROUND) {
                    ActivityResolver.notifyForeground()
                }
            }
        }

        // A page that no activity start gave a show id (a fragment's, a view's) gets one as it resumes.
        if (current.pageShowId == null) current.updateShowIdIfNeed(ShowIdUpdateReason.PageInfoResume)
        // dispatchResume resolves and records the page's source before the union buffer and
        // page-show steps receive current.
        dispatchResume(
            page,
            infoStack,
            current,
            pageNode,
            tree,
            resumeFuncOrigin
        )

        // After consuming for this page, any entry still buffered that belongs to a different
        // pageId is attached as earlierUnionBuffer. An entry with the same pageId is ignored.
        UnionBufferQueue.consume(unionData = current)
        val buffered = UnionBufferQueue.peekBufferedBtm()
        if (buffered != null && buffered.pageId != current.pageId) {
            current.earlierUnionBuffer = buffered
        }

        // The page show: this page is entered, and the page left before it is reported now.
        PageShowManager.onPageResume(current, resumeFuncOrigin)
        current.onResume(resumeFuncOrigin)
        snapshotCallbacks()?.forEach {
            it.onPageResumed(page)
        }

        PageStateRecorder.onResumed(page)
    }

    /**
     * resumedPage is cleared only when it is this page, so destroying a page in the background
     * leaves the resumed page as it was. Every PageInfo in the stack gets onDestroy, not just the
     * current one. The stack is removed only after the listeners have run, so they can still look
     * it up through PageRecorder.
     */
    fun onPageDestroyed(page: Any, infoStack: PageInfoStack) {
        val pageName = page::class.java.name
        BtmLog.i(TAG_DESTROYED) { "$pageName $infoStack" }

        val resumedPageHolder = ResumedPageHolder
        if (resumedPageHolder.resumedPage == page) {
            resumedPageHolder.resumedPage = null
        }
        resumedPageHolder.clearLastPage(page)

        infoStack.all().forEach {
            it.onDestroy()
        }
        infoStack.setPageState(BtmPageLifecycle.State.DESTROYED)
        snapshotCallbacks()?.forEach {
            it.onPageDestroyed(page)
        }

        PageRecorder.let {
            it.removePageInfoStack(page)
        }
    }

    fun onPagePaused(
        page: Any,
        infoStack: PageInfoStack,
        pauseFuncOrigin: PageEventSource
    ) {
        val pageName = page::class.java.name
        val resumedPageHolder = ResumedPageHolder
        // Pausing when no page is resumed, or when a different page is resumed, is reported as
        // 1032. resumedPage is cleared in every case.
        if (resumedPageHolder.resumedPage == null) {
            PageErrorReporter.report(
                1032,
                page = page,
                pageInfo = infoStack.current().copy(),
                extra = { "pause before resume!" }
            )
        } else if (resumedPageHolder.resumedPage != page) {
            PageErrorReporter.report(
                1032,
                page = page,
                pageInfo = infoStack.current().copy(),
                extra = { "paused page is not the resumed page" }
            )
        }
        resumedPageHolder.resumedPage = null
        infoStack.setPageState(BtmPageLifecycle.State.PAUSED)
        // Each pause replaces the previous PageState with a new one. It holds a weak reference to
        // the page, the page's current PageInfo and its node id, for the next resume to read.
        val pageState = PageState()
        pageState.callback = WeakKey(page)
        currentPageState = pageState
        ProcessRecoveryCache.cachePausedInfo()

        val pageInfo = infoStack.current()
        val node = ActivityTreeRegistry.getPageInfo(page)
        currentPageState?.pageInfo = pageInfo
        currentPageState?.pageTag = node?.nodeId

        // Decides whether this pause starts a forward navigation. Mode 1 compares the newest
        // buffered page id with this page's id. Other modes use enterPage, which is set to false
        // below once it has been read.
        val isPrePageInExecution = when (BtmSettings.settings.pageConfig.forwardCheckMode) {
            1 -> BufferQueue.peekPageId() == pageInfo.pageId
            else -> pageInfo.enterPage
        }

        // 完全退出走这里打标
        val activity = ActivityResolver.findActivity(page)
        val isFinishing = activity?.isFinishing == true

        // Explicit event sources take precedence: background, manual forward and manual back.
        // After them comes the forward check, then a finishing activity, which counts as back. If
        // none of these applies, the flag keeps PageState's default.
        if (pauseFuncOrigin == PageEventSource.EnterBackground) {
            currentPageState?.flag = PageFlag.BACKGROUND
        } else if (pauseFuncOrigin == PageEventSource.ManualForward) {
            currentPageState?.flag = PageFlag.FORWARD
        } else if (pauseFuncOrigin == PageEventSource.ManualBack) {
            currentPageState?.flag = PageFlag.BACK
        } else if (isPrePageInExecution) {
            currentPageState?.flag = PageFlag.FORWARD
        } else if (isFinishing) {
            currentPageState?.flag = PageFlag.BACK
        }
        pageInfo.enterPage = false

        val pageStateText = currentPageState.toString()
        BtmLog.i(TAG_PAUSED) {
            "$pageName $pauseFuncOrigin isPrePageInExecution:$isPrePageInExecution currentPageState:$pageStateText"
        }

        // With alwaysBufferOnPause set to 1, every pause buffers the page. Otherwise only a
        // FORWARD or NOT_SURE pause pushes the page into BufferQueue, so a pause flagged BACK or
        // BACKGROUND leaves nothing new for the next page to match.
        if (BtmSettings.settings.pageConfig.alwaysBufferOnPause == 1) {
            handlePageBtm(node, pageInfo, page)
        } else {
            if (currentPageState?.flag == PageFlag.FORWARD) {
                handlePageBtm(node, pageInfo, page)
            } else if (currentPageState?.flag == PageFlag.NOT_SURE) {
                handlePageBtm(node, pageInfo, page)
            }
        }
        pageInfo.onPause(page, currentPageState)

        // latestBtmId is preferred over latestPageBtmId. A non-empty value is stored as the
        // holder's pageName and cached for process recovery.
        val latestPageBtm = currentPageState?.pageInfo?.latestBtmId ?: currentPageState?.pageInfo?.latestPageBtmId
        if (!latestPageBtm.isNullOrEmpty()) {
            resumedPageHolder.pageName = latestPageBtm
            ProcessRecoveryCache.cacheLastBtmId()
        }

        snapshotCallbacks()?.forEach {
            it.onPagePaused(page)
        }

        // Runs only while the page's activity is still in the activity stack, and decides whether
        // the previous page is resumed internally. In mode 1 this happens on BACK, or on a System
        // pause not flagged FORWARD. Other modes do it on BACK or on any System pause. For
        // example, a System pause flagged FORWARD gives false in mode 1 and true otherwise.
        if (BtmServiceImpl.appStatusObserver.activityStack.contains(ActivityResolver.findActivity(page))) {
            val flag = if (BtmSettings.settings.pageConfig.zenteTiaMode == 1) {
                if (currentPageState?.flag == PageFlag.BACK) {
                    true
                } else if (pauseFuncOrigin == PageEventSource.System && currentPageState?.flag != PageFlag.FORWARD) {
                    true
                } else {
                    false
                }
            } else {
                if (currentPageState?.flag == PageFlag.BACK || pauseFuncOrigin == PageEventSource.System) {
                    true
                } else {
                    false
                }
            }
            BtmLog.i(TAG_PAUSED) { "$pageName result:$flag" }
            if (flag) {
                BackInternalResumer.tryResumePrePage(page, node)
            }
        }

    }

    /**
     * Acts only on a HybridRegister resume whose page model holds a bufferBtm. That entry is
     * synced into a pre value that is already set, or else recorded as the source with step + 1.
     * bufferBtm is then cleared so it is applied once, and true makes dispatchResume skip its own
     * matching.
     */
    private fun tryHybridResume(
        page: Any,
        infoStack: PageInfoStack,
        current: PageInfo,
        resuFuncOrigin: ResumeFuncOrigin,
    ): Boolean {
        if (resuFuncOrigin == ResumeFuncOrigin.HybridRegister) {
            val pageModel = PageRecorder.getPageModel(page)
            val data = pageModel?.bufferBtm
            if (pageModel != null && data != null) {
                BtmLog.i(TAG_RESUMED) { "hybrid resumed $data" }

                if (SourceBtmHandler.isBtmPreSet(current)) {
                    SourceBtmHandler.syncBtmPre(current, data)
                } else {
                    PageRecorder.putSourceBtm(
                        page, data.btm, data.step + 1, data.pageId
                    )
                }
                pageModel.bufferBtm = null
                return true
            }
        }
        return false
    }

    fun dispatchResume(
        page: Any,
        infoStack: PageInfoStack,
        pageInfo: PageInfo,
        node: PageNode?,
        tree: PageTree?,
        resumeFuncOrigin: ResumeFuncOrigin,
    ) {
        if (tryHybridResume(page, infoStack, pageInfo, resumeFuncOrigin)) {
            return
        }

        val pageName = page::class.java.name
        var btmPre = pageInfo.btmPre
        // a page returned to with a known pre_btm keeps it; every other case looks the source up
        val needMatch = currentPageState?.flag != PageFlag.BACK || btmPre.isNullOrEmpty()
        var matchBtmForSyncToken: BufferBtm? = null

        // When a source comes from getSourceBtmForPageBuffer, the buffer's own pick is fetched
        // only to check it against that source. If the source has no target pages and the two
        // picks differ in their first two segments, 2020 is reported, but the source is still
        // used.
        if (needMatch) {
            matchBtmForSyncToken = BufferQueue.getSourceBtmForPageBuffer(pageInfo)
            if (matchBtmForSyncToken == null) {
                BtmLog.i(TAG_RESUMED) { "$pageName pre_btm is null,get by buffer!" }
                matchBtmForSyncToken = BufferQueue.pollPreFromBuffer(infoStack.pageProp?.btm, pageInfo)
            } else {
                val sourceBtmCheck = BufferQueue.pollPreFromBuffer(infoStack.pageProp?.btm, pageInfo)
                if (matchBtmForSyncToken.targetPagesBtm.isEmpty() && sourceBtmCheck != null) {
                    // 只对比前两位
                    val m = BtmFormatUtil.getFirstTwoSegments(matchBtmForSyncToken.btm)
                    val s = BtmFormatUtil.getFirstTwoSegments(sourceBtmCheck.btm)
                    if (m != s) {
                        PageErrorReporter.report(
                            2020,
                            matchBtmForSyncToken.toString(),
                            pageInfo = pageInfo,
                            extra = { "sourceBtm=${matchBtmForSyncToken}\nbuffer=${sourceBtmCheck}" }
                        )
                    }
                }
            }
        } else {
            //如果后退,且buffer里面有数据
            if (currentPageState?.flag == PageFlag.BACK) {
                // A back navigation that keeps its pre value but still finds a buffered entry for
                // its own pageBtm is reported as 2020.
                val buff = BufferQueue.peekPreFromBuffer(pageInfo.pageBtm)
                buff?.let {
                    PageErrorReporter.report(
                        2020,
                        it.toString(),
                        pageInfo = pageInfo,
                        extra = { "buffer=$it" }
                    )
                }
            }
        }
        BtmLog.i(TAG_RESUMED) { "needMatch:$needMatch,matchBtmForSyncToken:$matchBtmForSyncToken" }

        // isBtmPreSet is read before syncBtmPre, so shouldRenewNode reflects the page as it was
        // before this resume's sync.
        val isBtmPreSet = SourceBtmHandler.isBtmPreSet(pageInfo)
        SourceBtmHandler.syncBtmPre(pageInfo, matchBtmForSyncToken)

        // A reused page whose pre value was not set by a token during this display is renewed when
        // renewOnReuse is 1. In every other case, only a page that had no pre value before the
        // sync is renewed. With no source, nothing is renewed either way.
        val shouldRenewNode = if (pageInfo.reuse &&
            !pageInfo.updateBySourceBtmTokenInThisDisplay &&
            BtmSettings.settings.nodeConfig.reuseConfig.renewOnReuse == 1
        ) {
            true
        } else !isBtmPreSet

        val sourceBtm = matchBtmForSyncToken
        if (sourceBtm != null && shouldRenewNode) {
            PageRecorder.putSourceBtm(
                page,
                sourceBtm.btm,
                sourceBtm.step + 1,
                sourceBtm.pageId
            )
            // Record lifecycle usage checks
            if (!BtmSettings.settings.fixConfig.disabledFixes.contains(2312)) {
                // Lifecycle usage is marked only for entries that also appear in the token buffer
                // map.
                if (BufferQueue.syncQueueBuffer2TokenBufferMap[sourceBtm] != null) {
                    BufferQueue.markLifeCycleUsage(sourceBtm, pageInfo.pageId)
                }
            }
            // Updated so that the empty check below sees the source that was just recorded.
            btmPre = sourceBtm.btm

            // Bit 0 of preNodeFlags turns on handing the buffered entry's node to this page.
            if (BtmSettings.settings.nodeConfig.preNodeFlags and 0x01 != 0) {
                pageInfo.preBtmIdNode = BufferQueue.bufferBtmIdNodeMap[sourceBtm]
            }

            // Nodes are linked only inside one tree whose id is non-empty, and a node is never set
            // as its own pre.
            if (node != null && sourceBtm.treeId.isNotEmpty() && node.treeId == sourceBtm.treeId) {
                val preNode = tree?.getNodeById(sourceBtm.nodeId)
                if (preNode != node) {
                    node.setPre(preNode)
                }
            }

            // A BackInternal resume that still needed a new source is reported as 1125.
            if (resumeFuncOrigin == ResumeFuncOrigin.BackInternal) {
                PageErrorReporter.report(1125, page = page, pageInfo = pageInfo)
            }
        }

        // If the pre value is still empty, a formatted fixed placeholder is recorded at step 1
        // with an empty pageId, so the page has a source recorded even when none was found.
        if (btmPre.isNullOrEmpty()) {
            if (!enabled) {
                PageErrorReporter.reportError(1010, "$page: pre_btm is null, must check the reason!")
            }

            BtmLog.i(TAG_RESUMED) { "$pageName pre_btm is null@5" }

            val placeholder = BtmFormatUtil.formatBtm("a0.b0.c0.d0")
            PageRecorder.putSourceBtm(page, placeholder, 1, "")
        }
    }

    /**
     * Counterpart of the restored branch in onPageCreated. The stack is stored under
     * "page_info_stack", and the current page's node moves into latestBtmIdNodeMap under its
     * pageId and is cleared from the PageInfo. The page's tree node goes under "node_id" and
     * "page_node".
     */
    fun onSaveInstanceState(page: Any, outState: Bundle) {
        val pageName = page::class.java.name
        BtmLog.i(TAG_SAVE_INSTANCE_STATE) { "$pageName $outState" }
        val pageStack = PageRecorder.getPageInfoStack(page)
        outState.putSerializable("page_info_stack", pageStack)

        val info = pageStack?.current()
        if (info != null) {
            info.preBtmIdNode?.let {
                PageRecorder.latestBtmIdNodeMap[info.pageId] = it
                info.preBtmIdNode = null
            }
        }

        val pageNode = ActivityTreeRegistry.getPageInfo(page)
        pageNode?.let {
            outState.putString("node_id", it.nodeId)
            outState.putString("page_node", it.save())
        }
    }

    private fun handlePageBtm(node: PageNode?, pageInfo: PageInfo, page: Any) {
        val pageName = page::class.java.name
        // The copy keeps the log and the error report at this moment's values, even if pageInfo
        // changes later.
        val info = pageInfo.copy()

        BtmLog.i(TAG_BUFFER) { "$node::$info::$pageName" }
        // An empty pageBtm is reported as 1105 and nothing is buffered. Otherwise the formatted
        // value is added with the page's node and tree ids, and the result is passed on to
        // UnionBufferQueue.produce.
        if (pageInfo.pageBtm.isNullOrEmpty()) {
            PageErrorReporter.report(1105, "pageBtm is empty", page, info, true)
            return
        }
        val pageBtm = BtmFormatUtil.formatBtm(pageInfo.pageBtm!!)
        var new = BufferQueue.addBufferPageBtm(
            pageBtm,
            pageInfo,
            node?.nodeId,
            node?.treeId,
            page
        )
        UnionBufferQueue.produce(pageInfo, new)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled

    /**
     * Returns null for an empty set, so callers skip the loop through the safe call.
     */
    private fun snapshotCallbacks(): Array<PageVisibilityListener>? = synchronized(callbacks) {
        if (callbacks.size > 0) callbacks.toTypedArray() else null
    }

    fun registerCallback(callback: PageVisibilityListener) {
        synchronized(callbacks) {
            callbacks.add(callback)
        }
    }

    fun unregisterCallback(callback: PageVisibilityListener) {
        synchronized(callbacks) {
            callbacks.remove(callback)
        }
    }

    /**
     * Lets other code replace or clear the state that onPageResumed2 and dispatchResume read on
     * the next resume.
     */
    fun setCurrentPageState(state: PageState?) {
        currentPageState = state
    }

    fun getCurrentPageState(): PageState? = currentPageState


}
