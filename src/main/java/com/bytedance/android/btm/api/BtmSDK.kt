package com.bytedance.android.btm.api

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.view.View
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.android.btm.impl.RegisterBtmPageHelper
import com.bytedance.android.btm.impl.page.model.PageInfo
import androidx.fragment.app.Fragment
import app.btm.page.BufferQueue
import app.btm.page.PageFinderHelper
import app.btm.page.PageRecorder
import app.btm.util.BtmFormatUtil
import app.btm.util.SourceBtmHandler
import app.lifecycle.tracking.PageRegistrationCallback
import app.page.BtmConfigHolder
import app.page.BtmPageInstance
import app.page.HybridContainerRegistrar
import app.page.PageContainerType
import app.registry.ServiceRegistry
import btm.model.BtmItem
import btmtoken.JumpSourceTokenParams
import com.bytedance.android.btm.impl.BtmIdCreator
import com.bytedance.android.btm.api.model.BtmItemBuilder
import app.page.FragmentPageInstance
import app.bcm2.BcmFacade
import btm.model.BtmContext
import com.bytedance.android.bcm.api.model.BcmParams
import page.chain.PageChain
import btm.model.BtmModel
import logger.ErrorReporter
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.Executors

/**
 * Page tracking (BTM): each page registers its btm (page code) when it is created, into the page
 * lifecycle (PageRecorder), which follows the page as it is shown and places it in the page chain.
 * Reports read a page's place in the chain back through [createReportParams]; nothing is sent from here.
 */
object BtmSDK {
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

    /**
     * Registers [page] under [btm] in the page lifecycle, as created; a non-empty [sourceBtmToken] names the btm it
     * was opened from. The lifecycle then shows the page, reports its show and keeps its place in the chain.
     */
    @JvmStatic
    fun registerBtmPageOnCreate(page: Any, btm: String, sourceBtmToken: String?) {
        val instance = (page as? Fragment)?.let { FragmentPageInstance(it, btm, sourceBtmToken = sourceBtmToken).toPageInstance() }
            ?: BtmPageInstance(WeakReference(page), btm, sourceBtmToken = sourceBtmToken)
        PageRegistrationCallback.onRegisterPage(instance)
    }

    /** Points a registered page's source at the btm that [sourceBtmToken] names, if one is buffered under it. */
    @JvmStatic
    fun updateBtmPage(page: Any, sourceBtmToken: String?) {
        val source = BufferQueue.takeBySourceBtmToken(sourceBtmToken, null) ?: return
        PageRecorder.putSourceBtm(page, source.btm, source.step + 1, source.pageId, fromSourceBtm = true)
        SourceBtmHandler.applySourceBtmToken(PageRecorder.getPageInfo(page), sourceBtmToken)
    }

    /** The page info of the registered page that [finder] leads to, or null. */
    @JvmStatic
    fun getBtmPageInfo(finder: PageFinder?): PageInfo? =
        PageFinderHelper.findByFinder(finder)?.let { PageRecorder.getPageInfo(it) }

    @JvmStatic
    fun getPageId(finder: PageFinder?): String? = getBtmPageInfo(finder)?.pageId

    /** The params that tie an event of [btm] to its page: the btm, the page's source (as page shows send it) and show id. */
    @JvmStatic
    fun createReportParams(btm: String, finder: PageFinder?): Map<String, Any?> {
        val params = LinkedHashMap<String, Any?>()
        params["btm"] = btm
        getBtmPageInfo(finder)?.let {
            params["btm_pre"] = BtmFormatUtil.getNonDefaultKey(it.btmPre)
            params["btm_show_id"] = it.pageShowId
        }
        return params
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

    /** Where a hybrid container reports the schema it loads. */
    @JvmField
    val onHybridContainerLoadSchemaCallback = HybridContainerLoadSchemaCallback()

    /**
     * The source token for a jump that a bridge call makes from the page that [params]' finder finds: the page's
     * btm item for [params]' btm is buffered under it, with its bcm params, for the page that the jump opens.
     */
    @JvmStatic
    fun createJumpSourceBtmTokenForJSB(params: JumpSourceTokenParams): String {
        val item: BtmItem = BtmItemBuilder(params.btm, true).withPageFinder(params.pageFinder).build()
        return BtmIdCreator.createBtmIdFromSourceBtmToken(item, params.bcmParams, true)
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

        /** The page lifecycle keeps its pages weakly and its caches bounded: nothing is held here to free. */
        fun onLowMemory() {
        }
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

    /**
     * Registers the page of a hybrid container as it loads [openUrl]: the schema rules' registrar (when one is bound)
     * finds the page btm that the url's schema gives it, entered from [btmSourceToken].
     */
    class HybridContainerLoadSchemaCallback internal constructor() {
        fun sendSchema(openUrl: String, hostView: View, btmSourceToken: String?, hostType: PageContainerType) {
            ServiceRegistry.firstOrNull(HybridContainerRegistrar::class.java)?.registerHybridContainerSchemaPageAsync(
                openUrl, hostView, sourceBtmToken = btmSourceToken, containerType = hostType
            )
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
