/*
 * Turns page lifecycle callbacks into btm_page_show events and manages their caching. onPageResume
 * and onPagePaused pick which PageInfo to send and reset it afterwards; sendEvent copies it, and a
 * CPU task builds the params through buildEventParams, buildPageShowParams and appendUnknownPages,
 * runs the callback if one is set and BtmPageShowChecker, then passes the params to appLog and
 * ModelDispatcher. With killFlag 1, onBackground stores the unsent current page under a scene key,
 * and onForeground bumps foregroundCount and clears that key under one lock; sendCachedPages later
 * replays the stored lists. savePageInfo, sendBackPageInfo and takeSavePageInfo keep a second
 * store, keyed per synBtmId, whose entries are merged into back navigations before BtmReporter
 * sends them.
 */
package app.pageshow

import android.app.Activity
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import activity.tracker.ActivitySwitchListener
import com.bytedance.android.btm.api.util.LazyKt
import com.bytedance.android.btm.impl.BtmServiceImpl
import com.bytedance.android.btm.impl.page.model.PageFlag
import com.bytedance.android.btm.impl.page.model.PageInfo
import com.bytedance.android.btm.impl.page.model.PageState
import com.bytedance.android.btm.impl.page.model.PageTree
import com.bytedance.android.btm.impl.page.unknown.UnknownPageHandler
import com.bytedance.android.btm.impl.page.unknown.ChainType
import app.page.BtmConfigHolder
import app.log2.PageErrorReporter
import btm.model.EventModelV3 as LogEvent
import btm.util.Dispatcher
import app.btm.EventParamsHook
import app.btm.lifecycle.PageLifecycleDispatcher
import bcm.cache.ServiceLocator
import logger.BtmLogger
import btm.events.ModelDispatcher
import org.json.JSONArray
import org.json.JSONObject
import app.btm.page.ActivityTreeRegistry
import app.btm.page.PageRecorder
import app.pagestate.ResumeFuncOrigin
import app.settings.BtmSettings
import app.btm.util.BtmFormatUtil
import app.btm.util.BtmSwitch
import app.btm.util.PrefsStore
import app.quality.BtmReporter

/**
 * 页面展示（btm_page_show）相关逻辑处理类
 */
object PageShowManager : ActivitySwitchListener {

    /**
     * cacheKeyFor maps the crash scene to the crash key and every other scene, including kill, to
     * the kill key; KEY_PAGE_LIST names the JSON array inside each stored object.
     */
    private const val KEY_PAGE_SHOW_KILL = "key_btm_page_show_kill"
    private const val KEY_PAGE_SHOW_CRASH = "key_btm_page_show_crash"
    private const val KEY_PAGE_LIST = "list"

    /**
     * Foreground generation counter. It is written under the object's lock in onForeground and
     * read by saveAsync to drop saves that were queued before the app came back.
     */
    @Volatile
    private var foregroundCount = 0

    /**
     * Resolved from ServiceLocator on first read and may be null. When set, it can edit the event
     * params before they are checked and sent.
     */
    var callback: PageEventListener? by LazyKt.lazyNullable { ServiceLocator.getPageEventListener() }

    /**
     * Null when BtmConfigHolder has no app. In that case save, saveSync and loadCachedPages do
     * nothing, and clearCache skips its removal.
     */
    private val cacheManager: PrefsStore? by lazy { BtmConfigHolder.getApp()?.let { PrefsStore(it, "btm_page_show_cache") } }

    @MainThread
    fun sendEvent(
        pageInfo: PageInfo,
        isBack: Boolean = false,
        resumeFuncOrigin: ResumeFuncOrigin?,
        resumedPageId: String? = null
    ) {
        // The send runs on a CPU task from this copy, because callers reset the original with
        // resetDataAfterPageShow right after this returns.
        val pic = pageInfo.copy()
        BtmLogger.logDebug("send") {
            "pageInfo: $pic, isBack: $isBack, " +
                    "ResumeFuncOrigin: $resumeFuncOrigin, resumedPageId: $resumedPageId"
        }
        // The double checker receives the live PageInfo, together with the origin and the id of
        // the page whose resume caused the send.
        EventDoubleChecker.onSendPageShow(pageInfo, resumeFuncOrigin, resumedPageId)
        pic.sendPageShowAsync(isBack)
    }

    @Suppress("ComplexMethod")
    @MainThread
    fun onPageResume(resumedPageInfo: PageInfo, resumeFuncOrigin: ResumeFuncOrigin) {
        val lastPageState = PageLifecycleDispatcher.getCurrentPageState()
        val lastPageInfo = lastPageState?.pageInfo
        // With cacheMode on, a resume of the page that is already current is normally not
        // dispatched again; otherwise every resume reaches BtmPageDispatcher.
        if (BtmSettings.getSettings().pageShowConfig.cacheMode != 0
            && lastPageInfo?.pageId == resumedPageInfo.pageId
        ) {
            // The same page resumed again: dispatch only when an earlier union buffer is ahead of it
            if (BtmSettings.getSettings().pageShowConfig.unionMode == 1) {
                val earlierUnionBuffer = resumedPageInfo.earlierUnionBuffer
                // Example: an earlier buffer at unionStep 3 and a resumed page at unionStep 2
                // causes a dispatch; equal steps do not.
                if (earlierUnionBuffer != null && earlierUnionBuffer.unionStep > resumedPageInfo.unionStep) {
                    BtmPageDispatcher.onPageShown(resumedPageInfo, resumeFuncOrigin)
                }
            }
        } else {
            BtmPageDispatcher.onPageShown(resumedPageInfo, resumeFuncOrigin)
        }

        val pic = resumedPageInfo.copy()

        // Under the perf option the state string is built only when BtmSwitch is enabled; without
        // the option it is always built.
        if (BtmServiceImpl.openPerfOpt) {
            if (BtmSwitch.isEnabled()) {
                val lastPageState_ = lastPageState?.toString()
                BtmLogger.logDebug("onPageResumeV2") {
                    "pageInfo: $pic, " +
                            "resumeFuncOrigin: $resumeFuncOrigin, " +
                            "lastPageInfo: ${lastPageState_}"
                }
            }
        } else {
            val lastPageState_ = lastPageState?.toString()
            BtmLogger.logDebug("onPageResumeV2") {
                "pageInfo: $pic, " +
                        "resumeFuncOrigin: $resumeFuncOrigin, " +
                        "lastPageInfo: ${lastPageState_}"
            }
        }

        // Without a previous page, only a step 1 page is expected; any other step is reported as
        // 1110.
        if (lastPageState == null || lastPageInfo == null) {
            if (resumedPageInfo.step != 1) {
                PageErrorReporter.reportMessage(
                    1110, page = PageRecorder.findPageByPageInfo(pic), pageInfo = pic, printPageList = true
                )
            }
        } else if (lastPageState.sentEvent) {
            // The previous page was already sent by a pause or an earlier resume, so sending it
            // again would duplicate the event.
            BtmLogger.logDebug("onPageResumeV2") { "当前页面已上报，不再处理..." }
        } else if (lastPageInfo.pageId == resumedPageInfo.pageId) {
            BtmLogger.logDebug("onPageResumeV2") { "当前页面相同，不再上报..." }
        } else {
            // In both branches the previous page, not the resumed one, is sent, reset and marked,
            // so the sentEvent checks here and in onBackground skip it afterwards.
            if (lastPageState.flag == PageFlag.BACKGROUND) {
                BtmLogger.logDebug("onPageResumeV2") { "当前为后台页面，主动触发上一个前台页面上报..." }
                // A page left in the background is never treated as a back navigation.
                sendEvent(lastPageInfo, false, resumeFuncOrigin, resumedPageInfo.pageId)
                resetDataAfterPageShow(lastPageInfo)
                lastPageState.sentEvent = true
            } else {
                BtmLogger.logDebug("onPageResumeV2") { "非后台页面，主动触发上一个页面上报..." }
                // isBack is true when the resumed page has a lower step, for example resuming step
                // 2 after step 3.
                sendEvent(
                    lastPageInfo,
                    resumedPageInfo.step < lastPageInfo.step,
                    resumeFuncOrigin, resumedPageInfo.pageId,
                )
                resetDataAfterPageShow(lastPageInfo)
                lastPageState.sentEvent = true
            }
        }
    }

    @MainThread
    fun onPagePaused(pageInfo: PageInfo, pausedInfo: PageState?, isBack: Boolean) {
        val pic = pageInfo.copy()
        BtmLogger.logDebug("sendEventOnPaused") { "pic: $pic, isBack: $isBack" }
        // Sent with no resume origin. pausedInfo is marked only when it is given, so a null state
        // leaves nothing flagged.
        sendEvent(pageInfo, isBack, null)
        resetDataAfterPageShow(pageInfo)
        pausedInfo?.sentEvent = true
    }

    private fun resetDataAfterPageShow(pageInfo: PageInfo) {
        pageInfo.resetDataAfterPageShow()
    }

    @WorkerThread
    fun sendCachedPages(scene: String) {
        // The stored list is not removed here; it stays until clearCache deletes the key for the
        // scene.
        val list = loadCachedPages(scene)
        // Each entry goes through the settings-gated sendPageShow, so with switchHighVersion 0
        // they are all dropped.
        list.forEach { params ->
            sendPageShow(params)
        }
        BtmLogger.logDebug("sendBtmPageShowCacheSync") {
            "list: $list"
        }
    }

    fun clearCache(scene: String) {
        cacheManager?.let {
            it.removeKey(cacheKeyFor(scene))
            BtmLogger.logDebug("cleanBtmPageShowCache") { "clear btm_page_show cache $scene" }
        }
    }

    override fun onForeground(activity: Activity) {
        val name = activity::class.java.name
        BtmLogger.logDebug("onAppForeground") { name }
        // Only killFlag 1 enables the kill cache; any other value leaves both the counter and the
        // cache untouched.
        if (1 != BtmSettings.getSettings().pageShowConfig.killFlag) {
            return
        }
        // The increment and the clear happen under the same lock that saveAsync takes. A queued
        // save therefore either finishes before the clear or sees the new count and skips.
        synchronized(this) {
            foregroundCount++
            clearCache("kill")
        }
    }

    override fun onBackground(activity: Activity) {
        val name = activity::class.java.name
        BtmLogger.logDebug("onAppBackground") { name }
        if (1 != BtmSettings.getSettings().pageShowConfig.killFlag) {
            return
        }
        // Only a current page whose show has not been sent yet is stored, and it is stored as a
        // copy so that its scene can be changed.
        val info = PageLifecycleDispatcher.getCurrentPageState()?.pageInfo
        if (info != null && !PageLifecycleDispatcher.getCurrentPageState()!!.sentEvent
        ) {
            // killMode 1 writes on the calling thread; any other value defers to a CPU task
            // guarded by foregroundCount.
            if (BtmSettings.getSettings().pageShowConfig.killMode == 1) {
                info.copy().saveSync("kill")
            } else {
                info.copy().saveAsync("kill")
            }
        }
    }

    private fun PageInfo.buildDebugParams(): JSONObject {
        return JSONObject().apply {
            // btm_pre_from_token appears only with tokenFlag 1, as the string 1 or 0.
            if (BtmSettings.getSettings().pageShowConfig.tokenFlag == 1) {
                put("btm_pre_from_token", if (this@buildDebugParams.btmPreSetFromSourceBtmToken) "1" else "0")
            }
            if (BtmLogger.initOptTag().isNotEmpty()) {
                put("btm_init_opt_tag", BtmLogger.initOptTag())
            }
        }
    }

    fun PageInfo.buildPageShowParams(): JSONObject = JSONObject().apply {
        val btm = pageBtm
        // This local shadows the property, so the raw btmPre is reached through the labelled
        // receiver below.
        val btmPre = BtmFormatUtil.getNonDefaultKey(btmPre)
        val btmPPre: String? = BtmFormatUtil.getNonDefaultKey(
            BtmServiceImpl.chainRecorderExp.getPreBtm(this@buildPageShowParams.btmPre)
        )
        btm?.let { putOpt("btm", btm) }
        // btm_pre_show_id is looked up from the raw btmPre and is added only when a non-default
        // btm_pre exists.
        if (btmPre != null) {
            putOpt("btm_pre", btmPre)
            putOpt("btm_pre_show_id", PageRecorder.getBtmPageId(this@buildPageShowParams.btmPre))
        }
        btmPPre?.let { putOpt("btm_ppre", it) }
        putOpt("step", step)
        putOpt("launch_id", BtmServiceImpl.launchIdExp)
        putOpt("btm_show_id", pageShowId)
        // btm_instance_id is left out when removeNeedlessEventKey is 1.
        if (BtmSettings.getSettings().optimize.removeNeedlessEventKey != 1) putOpt("btm_instance_id", instanceId)
        putOpt("scene", scene)
        putOpt("enter_time", enterTime)
        putOpt("btm_sdk_version", "2.0.0")
        // A null firstShow counts as not first and gives 0.
        put("first_show", if (firstShow == true) "1" else "0")

        put("debug_params", buildDebugParams())

        // Adds the from_unknown fields, so every built param set carries from_unknown as 0 or 1.
        appendUnknownPages(this, this@buildPageShowParams)
    }

    fun buildPageJson(pageInfo: PageInfo, pageTree: PageTree? = null, json: JSONObject = JSONObject()): String {
        // When no tree is passed, it is found through the recorded page for this PageInfo; it is
        // left out when none exists.
        val tree = pageTree ?: ActivityTreeRegistry.getTreeByObject(PageRecorder.findPageByPageInfo(pageInfo))
        try {
            json.put("pageInfo", "$pageInfo")
            if (tree != null) {
                json.put("pageTree", "$tree")
            }
        } catch (t: Throwable) {
            // Whatever was put before the failure stays in the json
        }
        return "$json"
    }

    /**
     * Adds the paused PageInfo string under pausedInfo, ahead of the page and tree entries.
     */
    private fun buildPageJson(pageInfo: PageInfo, pausedPageInfo: PageInfo): String =
        buildPageJson(pageInfo, json = JSONObject().put("pausedInfo", "$pausedPageInfo"))

    private fun PageInfo.buildEventParams(isBack: Boolean = false): JSONObject {
        val pic = this@buildEventParams.copy()
        BtmLogger.logDebug("getEventParams") { buildPageJson(pic, json = JSONObject().apply { put("isBack", isBack) }) }
        val params = buildPageShowParams()
        // A failure here is reported as 1020 with its throwable, yet the params are still returned
        // with whatever was put before the failure.
        runCatching {
            params.put("duration", duration)
            params.put("scene", scene)
            params.put("is_back", if (isBack) "1" else "0")
            params.put("is_from_background", if (isFromBackground) "1" else "0")
        }.onFailure {
            val pic_ = PageRecorder.findPageByPageInfo(this@buildEventParams)
            PageErrorReporter.reportMessage(
                1020, "${this@buildEventParams}", pic_, this@buildEventParams, true, thr = it
            )
        }
        // The callback runs before the checker, so the checker validates the params as the
        // callback left them, against a copy of the PageInfo.
        callback?.handlePageParams(this@buildEventParams, params)
        BtmPageShowChecker.check(copy(), params)
        return params
    }

    /**
     * Collects the unknown pages before this one. It repeatedly extracts the unknown suffix from
     * unionPre and steps to the predecessor through UnknownPageHandler, stopping at the first btm
     * that has no suffix.
     */
    private fun appendUnknownPages(json: JSONObject, pageInfo: PageInfo) {
        var unionPre = pageInfo.unionPre
        var suffix = BtmFormatUtil.extractAUnknownSuffix(unionPre)
        // With showUnknownPageScheme off, this starts empty and is never refreshed, so no item
        // gets a schema.
        var schema: CharSequence? =
            if (BtmSettings.getSettings().bcmConfig().showUnknownPageScheme == 1) ChainType.findByToken(unionPre)?.path else ""
        val list = mutableListOf<JSONObject>()
        // Walk back through the chain of unknown pages
        while (suffix != null) {
            runCatching {
                val item = JSONObject()
                item.put("class", suffix)
                if (!schema.isNullOrEmpty() && BtmSettings.getSettings().bcmConfig().showUnknownPageScheme == 1) {
                    item.put("schema", schema)
                }
                list.add(item)
            }
            unionPre = UnknownPageHandler.getPreBtm(unionPre)
            suffix = BtmFormatUtil.extractAUnknownSuffix(unionPre)
            if (BtmSettings.getSettings().bcmConfig().showUnknownPageScheme == 1) {
                schema = ChainType.findByToken(unionPre)?.path
            }
        }
        // The list holds the nearest page first and is reversed so that pages_name runs oldest
        // first. Example: suffixes X then Y give pages_name [Y, X] and page_count 2.
        if (list.size > 0) {
            json.putOpt("from_unknown", 1)
            val array = JSONArray()
            for (i in (list.size - 1) downTo 0) {
                array.put(list[i])
            }
            val info = JSONObject().apply {
                putOpt("page_count", list.size)
                putOpt("pages_name", array)
            }
            json.putOpt("from_unknown_info", info)
        } else {
            json.putOpt("from_unknown", 0)
        }

        val earlierUnionBuffer = pageInfo.earlierUnionBuffer
        // The back fields appear only when the earlier buffer is ahead in unionStep and its btm
        // has an unknown suffix; otherwise they are absent rather than set to 0.
        if (earlierUnionBuffer != null && earlierUnionBuffer.unionStep > pageInfo.unionStep) {
            BtmFormatUtil.extractAUnknownSuffix(earlierUnionBuffer.btm)?.let { unknownSuffix ->
                json.putOpt("from_unknown_back", 1)
                val backInfo = JSONObject().apply {
                    putOpt("pages_name", JSONArray().put(unknownSuffix))
                }
                json.putOpt("from_unknown_back_info", backInfo)
            }
        }
    }

    private fun PageInfo.saveAsync(scene: String) {
        // Captured on the calling thread; the task saves only if no onForeground ran in between.
        // Example: a save queued at count 4 is skipped if a foreground raises the count to 5.
        val count = foregroundCount
        Dispatcher.submitCPUTask {
            synchronized(this@PageShowManager) {
                if (count == foregroundCount) save(scene)
            }
        }
    }

    private fun PageInfo.save(scene: String) {
        val pageBtm = this@save.pageBtm
        // A page with no btm, or with a b0 second segment, is reported as 2301 and not cached.
        if (pageBtm.isNullOrEmpty() || ".b0." in pageBtm) {
            val pic = PageRecorder.findPageByPageInfo(this@save)
            PageErrorReporter.reportMessage(
                2301, "saveBtmPageShowToCache", pic, this@save, true, sync = false
            )
            return
        }
        val manager = cacheManager ?: return
        // Set before the params are built, so the stored event carries the cache scene.
        this@save.scene = scene
        val eventParams = buildEventParams()
        val key = cacheKeyFor(scene)
        // The new params are appended to the list already stored under the key, so several pages
        // can collect before sendCachedPages replays them.
        val content = manager.getValue(key, "{}") ?: "{}"
        var json = JSONObject()
        try {
            json = JSONObject(content)
            val list = if (json.has(KEY_PAGE_LIST)) json.getJSONArray(KEY_PAGE_LIST) else JSONArray().also {
                json.put(KEY_PAGE_LIST, it)
            }
            list.put(eventParams)
        } catch (e: Exception) {
            PageErrorReporter.log(1111, "scene: $scene, params: $eventParams", thr = e, sync = false)
        }
        // Written back asynchronously; saveSync uses the blocking write instead.
        manager.putValueAsync(key, json.toString())
        BtmLogger.logDebug("saveBtmPageShowToCache", false) { "store event params: $eventParams" }
    }

    /**
     * Same flow as save, but it reports and writes synchronously; onBackground uses it with
     * killMode 1.
     */
    fun PageInfo.saveSync(scene: String) {
        val pageBtm = this@saveSync.pageBtm
        if (pageBtm.isNullOrEmpty() || ".b0." in pageBtm) {
            val pic = PageRecorder.findPageByPageInfo(this@saveSync)
            PageErrorReporter.reportMessage(
                2301, "saveBtmPageShowToCache", pic, this@saveSync,
                printPageList = true, sync = true
            )
            return
        }
        val manager = cacheManager ?: return
        this@saveSync.scene = scene
        val eventParams = buildEventParams()
        val key = cacheKeyFor(scene)
        val content = manager.getValue(key, "{}") ?: "{}"
        var json = JSONObject()
        try {
            json = JSONObject(content)
            val list = if (json.has(KEY_PAGE_LIST)) json.getJSONArray(KEY_PAGE_LIST) else JSONArray().also {
                json.put(KEY_PAGE_LIST, it)
            }
            list.put(eventParams)
        } catch (e: Exception) {
            PageErrorReporter.log(1111, "scene: $scene, params: $eventParams", thr = e, sync = true)
        }
        manager.putValue(key, json.toString())
        BtmLogger.logDebug("saveBtmPageShowToCache", true) { "store event params: $eventParams" }
    }

    private fun cacheKeyFor(scene: String) = if (scene == "crash") KEY_PAGE_SHOW_CRASH else KEY_PAGE_SHOW_KILL

    private fun loadCachedPages(scene: String): List<JSONObject> {
        val output = mutableListOf<JSONObject>()
        // No store, or no list under the key, yields an empty result.
        val manager = cacheManager ?: return output
        val key = cacheKeyFor(scene)
        val content = manager.getValue(key, "{}") ?: "{}"
        try {
            val obj = JSONObject(content)
            if (obj.has(KEY_PAGE_LIST)) {
                val array = obj.getJSONArray(KEY_PAGE_LIST)
                for (i in 0 until array.length()) {
                    // A non-object entry or a parse error ends the loop; the error is logged as
                    // 1109 and the entries read so far are returned.
                    output += array.get(i) as JSONObject
                }
            }
        } catch (e: Exception) {
            PageErrorReporter.log(1109, "scene: $scene", thr = e)
        }
        return output
    }

    @WorkerThread
    private fun sendPageShow(params: JSONObject) {
        // Logged before the switch check, so dropped events still appear in the log.
        BtmLogger.logInfo("pageShow") {
            "real send btm_page_show data: ${params.toString(4)}"
        }
        if (0 == BtmSettings.getSettings().bcmConfig().btmPageShow.switchHighVersion) {
            return
        }
        val logEvent = LogEvent("btm_page_show", params)
        BtmServiceImpl.appLogExp.onEvent(logEvent)
        // The event always goes to appLog; ModelDispatcher gets it only when the app is not
        // offline.
        if (!BtmConfigHolder.isOffline()) {
            ModelDispatcher.onModelV2(logEvent)
        }
    }

    fun PageInfo.sendPageShowAsync(isBack: Boolean) {
        // Pages with no btm send nothing, and the params are built on the CPU task rather than on
        // the calling thread.
        if (pageBtm.isNullOrEmpty()) return
        Dispatcher.submitCPUTask { sendPageShow(isBack) }
    }

    private fun PageInfo.sendPageShow(isBack: Boolean) {
        // Resolves to the JSONObject overload; EventParamsHook receives the same params after the
        // send.
        val params = buildEventParams(isBack)
        sendPageShow(params)
        EventParamsHook.onPageEnter(params)
    }

    /**
     * A store separate from cacheManager, keyed by synBtmId and holding one pending page show JSON
     * per page.
     */
    private val prefsStore: PrefsStore? by lazy {
        BtmConfigHolder.getApp()?.let { PrefsStore(it, "btm_page_show") }
    }

    fun sendCache() {
        val cacheList = PageShowConsumer.getCacheList()
        // A null or empty list returns without logging.
        if (cacheList.isNullOrEmpty()) {
            return
        }
        BtmLogger.d(namespace = "page-cache") {
            "send btm_page_show cache $cacheList"
        }
        cacheList.forEach {
            BtmReporter.send(it, "btm_page_show")
        }
    }

    fun savePageInfo(pageInfo: PageInfo, json: JSONObject) {
        val prefsStore = prefsStore
        // Without a store nothing can be held back, so the page goes out immediately.
        if (prefsStore == null) {
            sendRealTime(pageInfo, json)
            return
        }

        BtmLogger.y("savePageInfo2") {
            "save pageInfo：$json"
        }
        BtmLogger.y("savePageInfo") {
            buildPageJson(pageInfo, json = JSONObject().apply {
                put("isBack", pageInfo.isBack)
                put("resumeFuncOrigin", pageInfo.resumeFuncOrigin)
                put("resumedPageId", pageInfo.resumedPageId)
            })
        }
        // 回退页面直接上报，其余页面先缓存
        if (pageInfo.isBack || pageInfo.resumeFuncOrigin == ResumeFuncOrigin.ON_FRAGMENT_RESUMED) {
            BtmLogger.y("back page savePageInfo") {
                buildPageJson(pageInfo, json = json)
            }
            sendBackPageInfo(pageInfo, json)
        } else {
            // Kept until a later back page names this synBtmId as its resumedPageId and
            // takeSavePageInfo removes it.
            prefsStore.putString(pageInfo.synBtmId, json.toString()).apply()
        }
    }

    private fun sendBackPageInfo(backPageInfo: PageInfo, json: JSONObject) {
        // 读取上一个页面缓存的 page show 数据
        val preJson = takeSavePageInfo(backPageInfo.resumedPageId)
        // Both branches change the caller's json in place. With no stored entry, the origin pre
        // and ppre are NOT_AVAILABLE, the origin step is the current step, and btm_pre and
        // btm_ppre are dropped.
        val realTimeJson = if (preJson == null) {
            val temp = json.apply {
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_BACK_PARAM_ORIGIN_PRE,
                    com.jallelor.sdk.bridge.OptionsBridge.NOT_AVAILABLE)
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_BACK_PARAM_ORIGIN_PPRE,
                    com.jallelor.sdk.bridge.OptionsBridge.NOT_AVAILABLE)
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_BACK_PARAM_ORIGIN_STEP,
                    backPageInfo.step)
                remove(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_PRE)
                remove(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_PPRE)
            }
            temp
        } else {
            val preStep = preJson.optInt(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_STEP, -1)
            json.apply {
                // The origin values are read from json before btm_pre and btm_ppre are overwritten
                // with the stored page's values, so this order matters.
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_BACK_PARAM_ORIGIN_PRE,
                    optString(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_PRE))
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_BACK_PARAM_ORIGIN_PPRE,
                    optString(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_PPRE))
                // The origin step is one less than the back page's step.
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_BACK_PARAM_ORIGIN_STEP,
                    backPageInfo.step - 1)
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_PRE,
                    preJson.optString(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_PRE))
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_PPRE,
                    preJson.optString(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_PPRE))
                // Answered only when the stored page's id equals the Activity class name. Then,
                // for example, step 5 against a stored step 3 gives true, since 5 > 4; a missing
                // stored step reads as -1.
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_BACK_PARAM_ISSEVERAL_STEPBACK,
                    if (preJson.optString(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_ID)
                        != Activity::class.java.name
                    ) {
                        com.jallelor.sdk.bridge.OptionsBridge.NOT_AVAILABLE
                    } else {
                        backPageInfo.step > preStep + 1
                    }
                )
                put(com.bytedance.android.btm.impl.constants.Contants.EVENT_BTM_EXTRA_IS_BACK, backPageInfo.isBack.toString())
            }
        }
        BtmLogger.y("sendBackPageInfo") {
            buildPageJson(backPageInfo, json = realTimeJson)
        }
        sendRealTime(backPageInfo, realTimeJson)
    }

    private fun sendRealTime(pageInfo: PageInfo, json: JSONObject) {
        // The log lambda recomputes updateJsonIfNeed instead of reusing this value, and falls back
        // to an empty object when the result is null.
        val realTimeJson = updateJsonIfNeed(pageInfo, json)
        BtmLogger.d(namespace = "btm_page_show", message = {
            buildPageJson(
                pageInfo, json = updateJsonIfNeed(pageInfo, json)
                    ?: JSONObject()
            )
        })
        BtmReporter.send(
            realTimeJson, "btm_page_show"
        )
    }

    fun takeSavePageInfo(synBtmId: String): JSONObject? {
        val json: String? = prefsStore?.getString(synBtmId)
        // A missing or empty entry returns null without touching the store. A present entry is
        // removed before parsing, so it is handed out at most once, and an entry that fails to
        // parse is dropped with null returned.
        return if (json.isNullOrEmpty()) {
            null
        } else {
            prefsStore?.remove(synBtmId)?.apply()
            try {
                JSONObject(json)
            } catch (e: Throwable) {
                null
            }
        }
    }

    fun sendWhenActFrgDestroyed(pageInfo: PageInfo) {
        // Canceled pages, and pages without a previous show id, stop here.
        if (pageInfo.canceled) {
            return
        }

        val prevShowId = pageInfo.prevShowId
        if (prevShowId.isNullOrEmpty()) return

        val pageInfoPaused = PageRecorder.getPageInfoMapPaused()[prevShowId] ?: return
        // The destroyed page takes over the paused page's prevShowId and synBtmId, linking past
        // it, before that paused entry is removed.
        pageInfo.prevShowId = pageInfoPaused.prevShowId

        pageInfo.synBtmId = pageInfoPaused.synBtmId
        removePageMap(pageInfoPaused)
        BtmLogger.d(namespace = "btm_page_show", message = {
            buildPageJson(
                pageInfo,
                pageInfoPaused
            )
        })
    }

    fun sendAfterDelay(pageInfo: PageInfo) {
        // Runs after PAGE_POST_DELAY; if loader is null, the block is never posted.
        PageStackManager.loader?.post({
            val pausedPageInfo = PageRecorder.getPausedPageInfoById(pageInfo.pageIdHash)
            if (pausedPageInfo != null) {
                // The pageShowCount of the page that scheduled this is carried over before any
                // branch runs.
                pausedPageInfo.pageShowCount = pageInfo.pageShowCount

                // 延时过程中已取消的页面，在这清理
                if (pausedPageInfo.canceled) {
                    pausedPageInfo.clear()
                } else {
                    // When SuccessResumed is false, the paused page becomes an effective page
                    // under its synBtmId and its step is kept in KeepStep.
                    if (!SuccessResumed) {
                        BtmLogger.y("paused page 1") {
                            buildPageJson(pausedPageInfo, json = JSONObject().apply {
                                put("resumeFuncOrigin", pageInfo.resumeFuncOrigin)
                                put("pausedInfo", pausedPageInfo.toString())
                            })
                        }
                        // delay 页面加入有效页面
                        PageRecorder.getEffectivePageInfos()[pausedPageInfo.synBtmId] = pausedPageInfo
                        KeepStep = pausedPageInfo.step
                    } else if (pausedPageInfo != pageInfo) {
                        // A different paused object is only logged here.
                        BtmLogger.y("paused page 2") {
                            buildPageJson(pausedPageInfo, json = JSONObject().apply {
                                put("resumeFuncOrigin", pageInfo.resumeFuncOrigin)
                                put("pausedInfo", pausedPageInfo.toString())
                            })
                        }
                    } else {
                        BtmLogger.y("paused page") {
                            "pausedInfo has sent "
                        }
                    }
                }
                // Every paused page that is found is removed from the page map, whichever branch
                // ran.
                removePageMap(pausedPageInfo)
            }
        }, PAGE_POST_DELAY)
    }

    fun resetPageShowParams(pageInfo: PageInfo) {
    }
}
