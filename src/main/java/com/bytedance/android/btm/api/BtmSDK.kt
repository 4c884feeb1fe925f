package com.bytedance.android.btm.api

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.view.View
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.android.btm.impl.RegisterBtmPageHelper
import com.bytedance.android.btm.impl.page.model.PageInfo
import app.page.BtmConfigHolder
import app.bcm2.BcmFacade
import btm.model.BtmContext
import com.bytedance.android.bcm.api.model.BcmParams
import page.chain.PageChain
import btm.model.BtmModel
import logger.ErrorReporter
import org.json.JSONObject
import java.util.WeakHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/**
 * Page tracking (BTM): each page registers its btm (page code) when it is created. The registered
 * pages form the page chain: a page's btmPre is the source token it was opened with, else the btm
 * of the page registered before it. Reports read a page's place in the chain back through
 * [createReportParams]; nothing is sent from here.
 */
object BtmSDK {
    private const val MAX_CHAIN = 50
    private const val MIN_CHAIN = 10

    private val pages = WeakHashMap<Any, PageInfo>()
    private val chain = ArrayList<PageInfo>()
    private val ids = AtomicLong()

    @get:JvmName("service")
    val service = Service()

    private val executor = ThreadExecutor()

    @JvmStatic
    fun getService(): Service = service

    @JvmStatic
    fun getThreadExecutor(): ThreadExecutor = executor

    /** The bcm chain that [context] finds (its page source and params standing for the first page's), from the BCM service. */
    @JvmStatic
    fun getBcmChainByBtmModel(context: BtmContext, chainLength: Int, isDomainStandard: Boolean): PageChain =
        BcmFacade.getChainByBtmModel(context, chainLength, isDomainStandard)

    /** The domain-standard bcm chain of the page that [finder] finds, with [btm] and [bcm] for its first page, as JSON text. */
    @JvmStatic
    fun getBcmChainStandardStringByFinder(btm: String, finder: PageFinder, bcm: BcmParams?): String =
        getBcmChainByBtmModel(BtmContext().apply {
            pageSource = btm
            bcmParams = bcm
            pageFinder = finder
        }, 20, true).toJson().toString()

    /** What the host hands the SDK: its config holder, where hybrid containers are registered. */
    @JvmStatic
    fun getDepend(): BtmConfigHolder = BtmConfigHolder

    /** Registers [page] under [btm]; a non-empty [sourceBtmToken] names the page it was opened from. */
    @JvmStatic
    fun registerBtmPageOnCreate(page: Any, btm: String, sourceBtmToken: String?) {
        synchronized(this) {
            val previous = chain.lastOrNull()
            val id = ids.incrementAndGet()
            val info = PageInfo(
                pageId = "${page.javaClass.simpleName}_$id",
                pageBtm = btm,
                btmPre = sourceBtmToken?.takeIf { it.isNotEmpty() } ?: previous?.pageBtm,
                step = (previous?.step ?: 0) + 1,
                className = page.javaClass.name,
                pageTag = page.javaClass.simpleName,
                pageShowId = "${System.currentTimeMillis()}_$id",
                enterTime = System.currentTimeMillis()
            )
            pages[page] = info
            chain.add(info)
            if (chain.size > MAX_CHAIN) chain.removeAt(0)
        }
    }

    /** Points a registered page's source at [sourceBtmToken]. */
    @JvmStatic
    fun updateBtmPage(page: Any, sourceBtmToken: String?) {
        if (sourceBtmToken.isNullOrEmpty()) return
        synchronized(this) { pages[page]?.btmPre = sourceBtmToken }
    }

    /** The registered page that [finder] leads to, or null. */
    @JvmStatic
    fun getBtmPageInfo(finder: PageFinder?): PageInfo? {
        finder ?: return null
        synchronized(this) {
            finder.btmPageId?.let { id -> chain.lastOrNull { it.pageId == id }?.let { return it } }
            finder.page?.let { page -> (pages[page] ?: (page as? Context)?.let(::activityOf)?.let { pages[it] })?.let { return it } }
            finder.fragment?.let { fragment -> (pages[fragment] ?: fragment.activity?.let { pages[it] })?.let { return it } }
            var view: View? = finder.view
            while (view != null) {
                pages[view]?.let { return it }
                view = view.parent as? View
            }
            return finder.view?.context?.let(::activityOf)?.let { pages[it] }
        }
    }

    @JvmStatic
    fun getPageId(finder: PageFinder?): String? = getBtmPageInfo(finder)?.pageId

    /** The params that tie an event of [btm] to its page: the btm, the page's source and show id. */
    @JvmStatic
    fun createReportParams(btm: String, finder: PageFinder?): Map<String, Any?> {
        val params = LinkedHashMap<String, Any?>()
        params["btm"] = btm
        getBtmPageInfo(finder)?.let {
            params["btm_pre"] = it.btmPre
            params["btm_show_id"] = it.pageShowId
        }
        return params
    }

    /** Frees memory: the chain keeps only its latest pages. */
    internal fun trim() {
        synchronized(this) {
            while (chain.size > MIN_CHAIN) chain.removeAt(0)
        }
    }

    private fun activityOf(context: Context): Activity? {
        var c: Context? = context
        while (c != null) {
            if (c is Activity) return c
            c = (c as? ContextWrapper)?.baseContext
        }
        return null
    }

    /**
     * The event with the BTM params of the page it was sent from (btm_pre, btm_show_id), added
     * where the event names a btm and doesn't carry them already.
     */
    fun addBtmEventParam(model: BtmModel): BtmModel {
        val params = model.ext_json ?: return model
        val btm = params.optString("btm")
        if (btm.isEmpty()) return model
        val page = model.context?.let(::activityOf) ?: return model
        for ((key, value) in createReportParams(btm, PageFinder.via(page))) {
            if (!params.has(key)) params.putOpt(key, value)
        }
        return model
    }

    /** Hands a sent event on to the event processors; none are registered here. */
    fun processEventModel(model: BtmModel) {
    }

    class Service internal constructor() {
        val monitor = BtmMonitor()

        /** Checks an event's BTM params before sending; no checkers are registered here. */
        fun checkEventParam(model: BtmModel) {
        }

        /**
         * Registers [btm] as the page of the hybrid container that [view] is shown in, entered from the source token
         * that its [h5Url] names; fails without a btm or without a container.
         */
        fun registerBtmPage(view: View, btm: String?, h5Url: String?): Pair<Boolean, String> {
            if (btm.isNullOrEmpty()) return false to "btm is empty"
            val token = h5Url?.let { runCatching { Uri.parse(it).getQueryParameter("source_btm_token") }.getOrNull() }
            val (registered, reason) = RegisterBtmPageHelper.registerView(view, btm, token)
            return registered to (reason ?: "")
        }

        fun onLowMemory() = trim()
    }

    /** Keeps each monitor log with its category so it can be read back; sends nothing. */
    class BtmMonitor : ErrorReporter {
        val logs: MutableList<Pair<Int, JSONObject>> = java.util.Collections.synchronizedList(ArrayList())

        override fun logWithPage(code: Int, msg: String, page: Any?, thr: Throwable?, sync: Boolean) =
            logWithCallback(code, msg, page, thr, sync) {}

        override fun logWithCallback(
            code: Int,
            msg: String,
            page: Any?,
            thr: Throwable?,
            sync: Boolean,
            categoryCallback: (JSONObject) -> Unit
        ) {
            val category = JSONObject()
            if (msg.isNotEmpty()) category.put("msg", msg)
            thr?.let { category.put("error", it.toString()) }
            runCatching { categoryCallback(category) }
            logs.add(code to category)
        }

        override fun logIfFalse(value: Boolean, lazyMessage: () -> Any) {
            if (!value) log(0, lazyMessage().toString())
        }
    }

    /** Runs BTM work off the main thread on one worker, or at once when not [async]. */
    class ThreadExecutor internal constructor() {
        private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "btm-worker").apply { isDaemon = true } }

        fun post(task: Runnable, async: Boolean) {
            if (async) worker.execute(task) else task.run()
        }
    }
}
