/*
 * Keeps process-wide registries that tie pages (any object used as a key) to their page-info
 * stacks, lifecycle models, views and fragments, and that map btm ids to the page details they
 * were recorded on. Pages are wrapped in WeakKey. A removed stack can move into a small LRU cache
 * of destroyed pages, and page lookups check the live map first and that cache second. Recording a
 * btm id builds a BtmPageInfo from the page's current PageInfo. It goes either into the main
 * btm-id map, which is mirrored into the persistent store, or into a separate event map. Several
 * settings are read on every call to choose a map, so a put and its later get only meet if the
 * setting did not change between them.
 */
package app.btm.page

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.collection.LruCache
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.bytedance.android.btm.api.util.LazyKt
import com.bytedance.android.btm.impl.BtmPersistentStore as BtmInfoStore
import com.bytedance.android.btm.impl.BtmServiceImpl
import com.bytedance.android.btm.impl.page.model.PageInfo
import com.bytedance.android.btm.impl.page.model.PageInfoStack
import com.bytedance.android.btm.impl.page.model.PageLifecycleInfo
import com.bytedance.android.btm.impl.page.model.PageNode
import app.settings.BtmSettings
import logger.BtmLogger as BtmLog
import app.btm.util.BtmFormatUtil
import app.btm.util.WeakKey
import btm.model.BtmIdNode
import btm.model.BtmItem
import btm.model.BtmPageInfo
import app.btm.util.ViewPagerHelper
import app.log2.PageErrorReporter as BtmMonitor
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

object PageRecorder {
    /**
     * Set once the main btm-id map first reaches its cap, so the size report in BtmIdInfoMap goes
     * out only once. Nothing in this object sets it back to false.
     */
    internal var skipPageRecordFlag = false
    internal var skipEventRecordFlag = false

    private var currentPageInfoStack: PageInfoStack? = null

    /**
     * The store is created on first use through getBtmInfoService, so the init block and the map
     * classes can refer to it without building it early.
     */
    private val btmServiceLazy = lazy { PageInfoCacheProvider() }

    /**
     * Each lookup wraps the page in a new WeakKey, so lookups only find an entry if WeakKey
     * equality and hashing follow the wrapped object.
     */
    private val pageInfoStackMap: ConcurrentHashMap<WeakKey<Any>, PageInfoStack> = ConcurrentHashMap()

    /** Each page's page infos, as the lifecycle dispatcher puts a restored stack in. */
    internal val pageStackMap: MutableMap<WeakKey<Any>, PageInfoStack> get() = pageInfoStackMap

    /**
     * Holds up to 10 stacks of removed pages, filled only by removePageInfoStack when
     * cacheDestroyedPage is 1. Adding an eleventh drops the least recently used one, and a get on
     * this cache also counts as a use.
     */
    private val destroyedPageBtmMap: LruCache<WeakKey<Any>, PageInfoStack> = LruCache(10)

    /**
     * Lifecycle models are created on demand by getOrCreatePageModel and dropped only by
     * removePageModel.
     */
    private val pageModelMap: ConcurrentHashMap<WeakKey<Any>, PageLifecycleInfo> = ConcurrentHashMap()

    /**
     * Views are weak keys in a WeakHashMap, so an entry goes away once its view is collected. The
     * synchronized wrapper guards single calls, not iteration.
     */
    private val viewToPageMap: MutableMap<View, WeakKey<Any>> = Collections.synchronizedMap(WeakHashMap())

    internal val btmIdPageRelatedInfoMap by lazy { BtmIdInfoMap() }
    internal val eventBtmIdPageRelatedInfoMap by lazy { EventBtmIdInfoMap() }

    /**
     * Starts as the plain LinkedHashMap. The init block swaps in a synchronized wrapper unless
     * openPerfOpt is on. Both forms share the same underlying entries and eviction rule.
     */
    var synBtmIdPageRelatedInfoMap: MutableMap<String, BtmPageInfo> by LazyKt.lazyNonNull { btmIdPageRelatedInfoMap }

    private var synEventBtmIdPageRelatedInfoMap: MutableMap<String, BtmPageInfo> by LazyKt.lazyNonNull { eventBtmIdPageRelatedInfoMap }

    /**
     * Only one of the two fragment-view stores is used per call, picked by the weakFragmentViewMap
     * setting: this one holds views through WeakKey, while weakFragmentViewMap below is a
     * WeakHashMap.
     */
    private val fragmentViewMap: ConcurrentHashMap<WeakKey<View>, WeakKey<Fragment>> = ConcurrentHashMap()
    private val weakFragmentViewMap: MutableMap<View, WeakKey<Fragment>> = WeakHashMap<View, WeakKey<Fragment>>()
    private val syncWeakFragmentViewMap: MutableMap<View, WeakKey<Fragment>> =
        Collections.synchronizedMap<View, WeakKey<Fragment>>(weakFragmentViewMap)

    /**
     * These two maps and fragmentViewMap are handed out through getters, and callers fill them
     * directly.
     */
    private val dialogFragmentMap: ConcurrentHashMap<WeakKey<View>, WeakKey<DialogFragment>> = ConcurrentHashMap()
    private val dialogMap: ConcurrentHashMap<WeakKey<View>, WeakKey<Dialog>> = ConcurrentHashMap()

    /**
     * A plain ArrayList returned as-is by getViewList, so every caller edits this same list.
     */
    private val viewList = ArrayList<WeakKey<View>>()

    //将btm最后绑定的事件信息保存在此处，要注意内存使用。
    internal val latestBtmIdNodeMap: ConcurrentHashMap<String, BtmIdNode> = ConcurrentHashMap<String, BtmIdNode>()

    /**
     * A LinkedHashMap keeps activities in insertion order.
     */
    internal val activityFlagMap = LinkedHashMap<WeakKey<Activity>, Boolean>()

    /**
     * Uses insertion order, so the eldest entry is the first btm id put. LinkedHashMap calls
     * removeEldestEntry after each put, with size already counting the new entry.
     */
    internal class BtmIdInfoMap : LinkedHashMap<String, BtmPageInfo>() {
        // 达到上限时淘汰最旧的记录，上限只上报一次
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, BtmPageInfo>?): Boolean {
            // Because the test is >=, eviction starts when size equals the cap. With a cap of 500,
            // the 500th put evicts the eldest entry and leaves 499, so after any put the map holds
            // fewer entries than the cap.
            val maxSize = size >= BtmSettings.settings.btmIdMapConfig.maxBtmIdCount

            if (maxSize && !skipPageRecordFlag) {
                BtmMonitor.report(
                    1038,
                    BtmSettings.settings.btmIdMapConfig.maxBtmIdCount.toString()
                )

                skipPageRecordFlag = true
            }

            // The evicted btm id is also removed from the persistent store, so the store does not
            // keep entries the map has dropped.
            if (maxSize && eldest != null) {
                eldest.key?.let {
                    getBtmInfoService().remove(it)
                }
            }

            return maxSize
        }
    }

    /**
     * The synchronized wrappers lock on themselves, which is why filterBtmIds and
     * getAllBtmIdsInPage synchronize on these same fields while they iterate.
     */
    init {
        if (!BtmServiceImpl.openPerfOpt) {
            synBtmIdPageRelatedInfoMap = Collections.synchronizedMap(btmIdPageRelatedInfoMap)
            synEventBtmIdPageRelatedInfoMap =
                Collections.synchronizedMap(eventBtmIdPageRelatedInfoMap)
        }
    }

    internal fun getBtmInfoService(): BtmInfoStore<BtmPageInfo> {
        return btmServiceLazy.value
    }

    /**
     * Matches a pageId against every entry in each live stack, not just the top one, and returns
     * the first matching page's referent. The destroyed-page cache is not searched.
     */
    fun findPageByPageInfo(pageInfo: PageInfo): Any? {
        return pageInfoStackMap.entries.find {
            it.value.all().any { eachPageInfo ->
                eachPageInfo.pageId == pageInfo.pageId
            }
        }?.key?.get()
    }

    fun getLatestBtmIdNodeMap() = latestBtmIdNodeMap

    /**
     * Returns the top of the page's stack, or null if neither the live map nor the destroyed cache
     * has a stack for it. The miss is logged.
     */
    fun getPageInfo(page: Any?): PageInfo? {
        if (page == null) {
            BtmLog.w("BtmPageRecorder_getPageInfo") { "page is null" }
            return null
        }
        val name = page.javaClass.name
        val pageInfo = getPageInfoStack(page)?.current()
        if (pageInfo == null) {
            BtmLog.w("BtmPageRecorder_getPageInfo", msg = LogNoPageInfo(name))
        }
        return pageInfo
    }

    fun getPageInfoStack(page: Any?): PageInfoStack? {
        if (page == null) return null
        // The live stack wins. The destroyed cache is consulted only for pages whose stack was
        // moved there by removePageInfoStack.
        return pageInfoStackMap[WeakKey(page)] ?: destroyedPageBtmMap[WeakKey(page)]
    }

    fun getCurrentPageInfoStack(): PageInfoStack? {
        return currentPageInfoStack
    }

    fun getViewList(): MutableList<WeakKey<View>> {
        return viewList
    }

    /** Paused pages waiting for the next page's resume, by show id. */
    private val pageInfoMapPaused: MutableMap<String, PageInfo> = ConcurrentHashMap()

    /** Paused pages that count as shown again (no page resumed after them), by synced btm id. */
    private val effectivePageInfos: MutableMap<String, PageInfo> = ConcurrentHashMap()

    fun getPageInfoMapPaused(): MutableMap<String, PageInfo> = pageInfoMapPaused

    /**
     * Linear scan over the paused pages that returns the first one whose hash matches.
     */
    fun getPausedPageInfoById(pageIdHash: Int): PageInfo? = pageInfoMapPaused.values.find { it.pageIdHash == pageIdHash }

    fun getEffectivePageInfos(): MutableMap<String, PageInfo> = effectivePageInfos

    fun getOrCreatePageModel(page: Any): PageLifecycleInfo {
        var pageModel = pageModelMap.get(WeakKey(page))
        if (pageModel == null) {
            pageModel = PageLifecycleInfo()
            pageModelMap[WeakKey(page)] = pageModel
        }
        return pageModel
    }

    /**
     * isContainer only matters when the stack is first created. An existing stack is returned
     * unchanged whatever flag is passed.
     */
    fun getOrCreatePageInfoStack(page: Any, isContainer: Boolean): PageInfoStack {
        var pageInfoStack = pageInfoStackMap[WeakKey(page)]

        if (pageInfoStack == null) {
            pageInfoStack = PageInfoStack.create(isContainer)
            pageInfoStackMap[WeakKey(page)] = pageInfoStack
        }

        return pageInfoStack
    }

    fun putSourceBtm(
        page: Any,
        sourceBtm: String,
        btmIdStep: Int,
        step1SegmentAPageId: String?,
        preActivityIntentAvailable: Boolean = true,
        fromSourceBtm: Boolean = false
    ) {
        val pageName = page.javaClass.name
        BtmLog.w(
            "BtmPageRecorder_putSourceBtm",
            msg = SourceBtmJson(
                pageName, sourceBtm, btmIdStep, step1SegmentAPageId
            )
        )
        // Only the current (top) PageInfo gets the source btm. A page with no stack in either map
        // is logged, and nothing else happens.
        getPageInfoStack(page)?.current()
            ?.putSourceBtm(
                sourceBtm,
                btmIdStep,
                step1SegmentAPageId,
                preActivityIntentAvailable,
                fromSourceBtm
            )
    }

    /**
     * Hands the event map to the store's getAll and returns whatever it reports.
     */
    fun flushEventBtmIdInfo(): Boolean = getBtmInfoService().getAll(synEventBtmIdPageRelatedInfoMap)

    fun removePageModel(page: Any?) {
        if (page == null) return
        pageModelMap.remove(WeakKey(page))
    }

    /**
     * 更新btm与页面信息映射表
     */
    fun updateLatestBtmIdNode(
        btmId: String,
        pageInfo: PageInfo,
        btmItem: BtmItem,
        trackInfo: PageNode?
    ) {
        // Non-event items are recorded with isEvent false, so they always go to the main map and
        // the store. Event items may go to the separate event map instead.
        recordBtmPageInfo(
            btmId,
            pageInfo,
            !btmItem.isNonEvent,
            trackInfo?.nodeId,
            trackInfo?.treeId
        )
        if (!btmItem.isNonEvent) {
            return
        }

        // Bit 0 of latestNodeFlags gates this. Flags 3 gives 3 and 1 = 1, so the node is set,
        // while flags 2 gives 0, so it is skipped.
        if ((BtmSettings.settings.sourceBtmConfig.latestNodeFlags and 1) != 0) {
            val latestBtmIdNode = BtmIdNode().apply {
                this.pageShowId = pageInfo.pageShowId
                this.btmId = btmId
            }

            pageInfo.latestBtmIdNode = latestBtmIdNode
        }
    }

    fun setCurrentPageInfoStack(pageInfoStack: PageInfoStack?) {
        currentPageInfoStack = pageInfoStack
    }

    fun putBtmPageInfo(btmId: String, btmPageInfo: BtmPageInfo, isEvent: Boolean) {
        //1为独立Map
        if (isEvent && BtmSettings.settings.btmIdMapConfig.separateEventMap == 1) {
            synEventBtmIdPageRelatedInfoMap[btmId] = btmPageInfo
        } else {
            synBtmIdPageRelatedInfoMap[btmId] = btmPageInfo
            getBtmInfoService().put(btmId, btmPageInfo)
        }
    }

    fun recordBtmPageInfo(
        btmId: String,
        pageInfo: PageInfo,
        isEvent: Boolean,
        rootKeyToken: String?,
        currentKeyToken: String?
    ) {
        // realTimeUnionPre holds the page btm only when the btm id's default form differs from it,
        // and is null when they match.
        val realTimeUnionPre = if (BtmFormatUtil.toDefaultBtm(btmId) != pageInfo.pageBtm) pageInfo.pageBtm else null
        // aUnknown is "1" when the page's unionPre carries the suffix that extractAUnknownSuffix
        // looks for, and "0" otherwise.
        val aUnknown = if (BtmFormatUtil.extractAUnknownSuffix(pageInfo.unionPre) == null) "0" else "1"
        val btmPageInfo = BtmPageInfo(
            pageShowId = pageInfo.pageShowId,
            pageBtm = pageInfo.pageBtm ?: "",
            pageId = pageInfo.pageId,
            instanceId = pageInfo.instanceId,
            fromPageShowId = pageInfo.lastPageShowId,
            recovered = false,
            step = pageInfo.step,
            rootKeyToken = rootKeyToken,
            currentKeyToken = currentKeyToken,
            aUnknown = aUnknown,
            realTimeUnionPre = realTimeUnionPre,
            sourceBtmToken = pageInfo.recoveryFrom?.value
        )

        putBtmPageInfo(btmId, btmPageInfo, isEvent)
    }

    /**
     * Looks only in the main map, so a token recorded in the event map is never marked. The
     * flagged copy replaces the entry in both the map and the store.
     */
    fun markSourceBtmRecovered(sourceBtmToken: String?) {
        if (sourceBtmToken.isNullOrEmpty()) {
            return
        }
        if (BtmSettings.settings.sourceBtmConfig.markRecovered != 1) {
            return
        }
        val sourcePageInfo = synBtmIdPageRelatedInfoMap[sourceBtmToken] ?: return
        val updated = sourcePageInfo.copy(recovered = true)
        synBtmIdPageRelatedInfoMap[sourceBtmToken] = updated
        getBtmInfoService().put(sourceBtmToken, updated)
    }

    fun hasPageInfoStack(page: Any): Boolean {
        // Reading the destroyed cache here also refreshes that stack's LRU position.
        return pageInfoStackMap.containsKey(WeakKey(page)) || destroyedPageBtmMap[WeakKey(page)] != null
    }

    fun removePageInfoStack(page: Any): Boolean {
        val removed = pageInfoStackMap.remove(WeakKey(page))
        // When caching is off, the removed stack is dropped, and later lookups for the page return
        // null.
        if (removed != null && BtmSettings.settings.pageStackConfig.cacheDestroyedPage == 1) {
            destroyedPageBtmMap.put(WeakKey(page), removed)
        }
        return removed != null
    }

    fun findPageByItem(item: BtmItem): Any? {
        BtmLog.w("BtmPageRecorder_findPageByItem", msg = LazyToString(item))
        // The view-based lookup runs first. The ViewPager path runs only if it finds nothing, and
        // fallbackPage is used only when there is also no ViewPager.
        val realPage = item.view?.let { PageFinderHelper.findByView(it) }

        if (realPage != null) {
            BtmLog.w(
                "BtmPageRecorder_findPageByItem",
                msg = LogFinalPage(
                    realPage.javaClass.name
                )
            )
            return realPage
        }

        //headerview然后再去判断viewpager
        if (item.viewPager != null) {
            val component = ViewPagerHelper.findPage(
                item.viewPager!!,
                item.viewPagerItem
            )

            BtmLog.w(
                "BtmPageRecorder_findPageByItem",
                msg = LogFinalPageFromViewPager(
                    component?.javaClass?.name
                )
            )

            // Returned even when ViewPagerHelper finds nothing, so fallbackPage is not tried on
            // this path.
            return component
        }

        return item.fallbackPage
    }

    fun findPageByPageId(pageId: String?): Any? {
        if (pageId == null) return null

        // Unlike findPageByPageInfo, only each stack's current entry is compared, and destroyed
        // pages are searched next.
        val targetBtmPageRelatedInfo = pageInfoStackMap.entries.find {
            it.value.current().pageId == pageId
        }

        if (targetBtmPageRelatedInfo != null) {
            return targetBtmPageRelatedInfo.key.get()
        } else {
            val targetDestroyedBtmPageRelatedInfo =
                destroyedPageBtmMap.snapshot().entries.find {
                    it.value.current().pageId == pageId
                }

            if (targetDestroyedBtmPageRelatedInfo != null) {
                return targetDestroyedBtmPageRelatedInfo.key.get()
            }
        }

        return null
    }

    fun getFragmentByView(view: View): Fragment? {
        // The setting is read on every call. A view stored under one setting is not found once the
        // setting changes.
        if (BtmSettings.settings.btmIdMapConfig.weakFragmentViewMap == 1) {
            return syncWeakFragmentViewMap[view]?.get()
        }

        return fragmentViewMap[WeakKey(view)]?.get()
    }

    fun putFragmentView(f: Fragment, v: View) {
        if (BtmSettings.settings.btmIdMapConfig.weakFragmentViewMap == 1) {
            syncWeakFragmentViewMap[v] = WeakKey(f)
        } else {
            fragmentViewMap[WeakKey(v)] = WeakKey(f)
        }
    }

    fun getActivityFlagMap(): MutableMap<WeakKey<Activity>, Boolean> {
        return activityFlagMap
    }

    /**
     * Collects matching btm ids from the main map and, when separateEventMap is 1, from the event
     * map. Each map is locked while it is walked.
     */
    fun filterBtmIds(condition: (BtmPageInfo) -> Boolean): Set<String> {
        val buttonsSet = hashSetOf<String>()

        synchronized(synBtmIdPageRelatedInfoMap) {
            synBtmIdPageRelatedInfoMap.forEach {
                if (condition.invoke(it.value)) {
                    buttonsSet.add(it.key)
                }
            }
        }

        //优化后，需要单独将Event Map中的数据也要筛出来
        if (BtmSettings.settings.btmIdMapConfig.separateEventMap == 1) {
            synchronized(
                synEventBtmIdPageRelatedInfoMap
            ) {
                synEventBtmIdPageRelatedInfoMap.forEach {
                    if (condition.invoke(it.value)) {
                        buttonsSet.add(it.key)
                    }
                }
            }
        }

        return buttonsSet
    }

    /**
     * Null or empty ids return null. The main map is checked before the event map, so a btm id
     * present in both resolves to the main entry.
     */
    fun getBtmPageInfo(btmId: String?): BtmPageInfo? {
        if (btmId.isNullOrEmpty()) return null
        return synBtmIdPageRelatedInfoMap[btmId]
            ?: synEventBtmIdPageRelatedInfoMap[btmId]
    }

    /** The btm ids recorded on the pages that [filter] picks, from the main map. */
    fun getAllBtmIdsInPage(filter: BtmPageInfo.() -> Boolean): List<String> =
        synchronized(synBtmIdPageRelatedInfoMap) {
            // The keys are copied into a list inside the lock, so the result stays fixed after the
            // map changes.
            synBtmIdPageRelatedInfoMap.filterValues { it.filter() }.keys.toList()
        }

    fun getBtmPageId(btmId: String?): String? {
        return getBtmPageInfo(btmId)?.pageId
    }

    fun getDialogMap(): ConcurrentHashMap<WeakKey<View>, WeakKey<Dialog>> = dialogMap

    fun getDialogFragmentMap(): ConcurrentHashMap<WeakKey<View>, WeakKey<DialogFragment>> = dialogFragmentMap

    fun getFragmentViewMap(): ConcurrentHashMap<WeakKey<View>, WeakKey<Fragment>> = fragmentViewMap

    fun getPageModel(page: Any?): PageLifecycleInfo? {
        if (page == null) return null
        return pageModelMap[WeakKey(page)]
    }

    fun getViewToPageMap(): MutableMap<View, WeakKey<Any>> {
        return viewToPageMap
    }

    fun getPageStackMap(): ConcurrentHashMap<WeakKey<Any>, PageInfoStack> = pageInfoStackMap
}
