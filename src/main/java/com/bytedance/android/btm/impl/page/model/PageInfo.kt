package com.bytedance.android.btm.impl.page.model

import btm.model.BtmIdNode
import com.bytedance.android.btm.api.cache.ISavable
import org.json.JSONObject

/**
 * One shown page in the BTM page chain: its id, its btm (page code), the btm it was entered from
 * (btmPre, a source token when the page was opened with one) and its place in the chain (step).
 */
data class PageInfo(
    var pageId: String = "",
    var pageBtm: String = "",
    var btmPre: String? = null,
    var step: Int = 0,
    var className: String? = null,
    var pageTag: String? = null,
    var pageShowId: String? = null,
    var enterTime: Long = 0L,
    var recovered: Boolean = false
) : ISavable<PageInfo> {

    /** Tells apart two shows of the same page object. */
    var instanceId: String = ""

    /** The show id of the page this one was entered from. */
    var lastPageShowId: String? = null

    /** The btm of the unknown page this one was entered from, when there was one. */
    var unionPre: String? = null

    /** Where this page's info was restored from, null when it is new. */
    var recoveryFrom: RecoveryFrom? = null

    /** The last btm node bound on this page by an event, and by the page itself, and the one before. */
    var latestBtmIdNode: BtmIdNode? = null
    var latestPageBtmIdNode: BtmIdNode? = null
    var preBtmIdNode: BtmIdNode? = null

    /** The page id of the page the source btm was made on. */
    var sourcePageId: String? = null

    var fromSourceBtm: Boolean = false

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

    /** Where a page's info was restored from. */
    enum class RecoveryFrom(val value: String) {
        SAVED_INSTANCE_STATE("saved_instance_state"),
        SINGLETON_CACHE("singleton_cache"),
    }
}
