package com.bytedance.android.btm.impl.page.model

import app.pagestate.ResumeFuncOrigin
import app.btm.util.ProcessHolder
import btm.model.BtmIdNode
import com.bytedance.android.btm.impl.ShowIdUpdateReason
import logger.BtmLogger
import com.bytedance.android.btm.api.PageProp
import com.bytedance.android.btm.api.cache.ISavable
import com.bytedance.android.btm.impl.page.unknown.UnionBufferBtm
import com.bytedance.android.btm.impl.page.unknown.UnionData
import org.json.JSONObject

/**
 * One shown page in the BTM page chain: its id, its btm (page code), the btm it was entered from
 * (btmPre, a source token when the page was opened with one) and its place in the chain (step).
 */
open class PageInfo(
    pageId: String = "",
    pageBtm: String? = "",
    var btmPre: String? = null,
    var step: Int = 0,
    className: String? = null,
    var pageTag: String? = null,
    var pageShowId: String? = null,
    var enterTime: Long = 0L,
    var recovered: Boolean = false
) : UnionData(), ISavable<PageInfo> {

    init {
        // A new page keeps the id that UnionData gives it unless one is handed in.
        if (pageId.isNotEmpty()) this.pageId = pageId
        this.pageBtm = pageBtm
        this.className = className
    }

    /** Tells apart two shows of the same page object. */
    var instanceId: String = ""

    /** The show id of the page this one was entered from. */
    var lastPageShowId: String? = null

    /** Where this page's info was restored from, null when it is new. */
    var recoveryFrom: RecoveryFrom? = null

    /** The last btm node bound on this page by an event, and by the page itself, and the one before. */
    var latestBtmIdNode: BtmIdNode? = null
    var latestPageBtmIdNode: BtmIdNode? = null
    var preBtmIdNode: BtmIdNode? = null

    /** The page id of the page the source btm was made on. */
    var sourcePageId: String? = null

    var fromSourceBtm: Boolean = false

    /** The btm pre was set from a source token, and it was so in this display of the page. */
    var btmPreSetFromSourceBtmToken: Boolean = false
    var updateBySourceBtmTokenInThisDisplay: Boolean = false

    /** The page object is reused for another show (its prop says so). */
    var reuse: Boolean = false

    /** The page entered another page since it resumed; the pause that follows counts as forward. */
    var enterPage: Boolean = false

    /** Until the page's first resume ends. */
    var isFirstResumeV2: Boolean = true

    /** How the page was last resumed. */
    var resumeFuncOrigin: ResumeFuncOrigin? = null

    /** The last btm made on this page by an event, and by the page itself. */
    var latestBtmId: String? = null
    var latestPageBtmId: String? = null

    /** The page's first show (null: not known), whether it came back from the background, and how long it showed (ms). */
    var firstShow: Boolean? = null
    var isFromBackground: Boolean = false
    var duration: Long = 0L

    /** Why the show is sent from the cache ("kill" or "crash"); null for a live show. */
    var scene: String? = null

    /** btm_enter_page went out for this show. */
    var hasSendEnterPage: Boolean = false

    /** A union buffer from an earlier unknown page, kept when the page resumes after it. */
    var earlierUnionBuffer: UnionBufferBtm? = null

    /** The paused-page model: the show is a return, the page that resumed after it, its synced btm id, cancelled during the delay, the show it followed, and how often it showed. */
    var isBack: Boolean = false
    var resumedPageId: String = ""
    var synBtmId: String = ""
    var canceled: Boolean = false
    var prevShowId: String? = null
    var pageShowCount: Int = 0

    /** The page id's hash, under which a paused page is looked up. */
    val pageIdHash: Int get() = pageId.hashCode()

    /** The first page of its chain: nothing led to it. */
    val isFirstPage: Boolean get() = step <= 1

    /** The page class's simple name, without its package. */
    val classSimpleName: String? get() = className?.substringAfterLast('.')

    /** The page was entered from [sourceBtm] (a jump or a source token), as step [btmIdStep] of the chain. */
    fun putSourceBtm(
        sourceBtm: String,
        btmIdStep: Int,
        step1SegmentAPageId: String?,
        preActivityIntentAvailable: Boolean,
        fromSourceBtm: Boolean
    ) {
        btmPre = sourceBtm
        step = btmIdStep
        sourcePageId = step1SegmentAPageId
        this.fromSourceBtm = fromSourceBtm
    }

    override fun save(): String = JSONObject().apply {
        put("page_id", pageId)
        put("page_btm", pageBtm)
        putOpt("btm_pre", btmPre)
        put("step", step)
        putOpt("class_name", className)
        putOpt("page_tag", pageTag)
        putOpt("page_show_id", pageShowId)
        put("enter_time", enterTime)
        put("recovered", recovered)
    }.toString()

    /** Fills this page from [data] as written by save(); malformed data leaves it unchanged. */
    override fun parse(data: String): PageInfo {
        runCatching {
            val json = JSONObject(data)
            pageId = json.optString("page_id")
            pageBtm = json.optString("page_btm")
            btmPre = json.optString("btm_pre").ifEmpty { null }
            step = json.optInt("step")
            className = json.optString("class_name").ifEmpty { null }
            pageTag = json.optString("page_tag").ifEmpty { null }
            pageShowId = json.optString("page_show_id").ifEmpty { null }
            enterTime = json.optLong("enter_time")
            recovered = json.optBoolean("recovered")
        }
        return this
    }

    override fun toString(): String = save()

    /** A new page info of the same kind holding this one's fields. */
    open fun copy(): PageInfo = copy(PageInfo())

    /** Writes this page info's fields into [info] and returns it. */
    fun copy(info: PageInfo): PageInfo {
        info.pageId = pageId
        info.pageBtm = pageBtm
        info.btmPre = btmPre
        info.step = step
        info.className = className
        info.pageTag = pageTag
        info.pageShowId = pageShowId
        info.enterTime = enterTime
        info.recovered = recovered
        info.instanceId = instanceId
        info.lastPageShowId = lastPageShowId
        info.unionPre = unionPre
        info.recoveryFrom = recoveryFrom
        info.latestBtmIdNode = latestBtmIdNode
        info.latestPageBtmIdNode = latestPageBtmIdNode
        info.preBtmIdNode = preBtmIdNode
        info.sourcePageId = sourcePageId
        info.fromSourceBtm = fromSourceBtm
        info.firstShow = firstShow
        info.isFromBackground = isFromBackground
        info.duration = duration
        info.scene = scene
        return info
    }

    /** The page takes [prop] (its btm and reuse) as its stack's prop. */
    fun setProp(prop: PageProp, page: Any, stack: PageInfoStack) {
        stack.pageProp = prop
        pageBtm = prop.btm
        reuse = prop.reuse
        className = page.javaClass.name
    }

    /** The page resumed by [origin]; its first resume is over. */
    open fun onResume(origin: ResumeFuncOrigin) {
        resumeFuncOrigin = origin
        updateBySourceBtmTokenInThisDisplay = false
        isFirstResumeV2 = false
    }

    /** The page pauses with [pausedInfo] as its state; a kind of page info that keeps more state updates it here. */
    open fun onPause(page: Any, pausedInfo: PageState?) {
    }

    /** The show was sent: the next show of the page starts without this one's show data. */
    fun resetDataAfterPageShow() {
        firstShow = false
        isFromBackground = false
        duration = 0L
        scene = null
    }

    /** A page cancelled while paused: its show data and paused-page state are dropped. */
    fun clear() {
        resetDataAfterPageShow()
        isBack = false
        resumedPageId = ""
        canceled = false
        prevShowId = null
        pageShowCount = 0
    }

    /** A new show of the page begins: it gets a new show id, and the one before is kept as the last. */
    fun updateShowIdIfNeed(reason: ShowIdUpdateReason) {
        lastPageShowId = pageShowId
        pageShowId = ProcessHolder.nextTimedId()
        BtmLogger.log("PageInfo_updateShowId", msg = ShowIdUpdateJson(this, reason))
    }

    /** The page is destroyed; the btm nodes it held go with it. */
    open fun onDestroy() {
        latestBtmIdNode = null
        latestPageBtmIdNode = null
        preBtmIdNode = null
    }

    /** Where a page's info was restored from. */
    enum class RecoveryFrom(val value: String) {
        SAVED_INSTANCE_STATE("saved_instance_state"),
        SINGLETON_CACHE("singleton_cache"),
    }
}
