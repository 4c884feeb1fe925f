// Stand-in for the Spark hybrid container's page view: a frame holding the page's kit view and context, handing page lifecycle events to a web kit view; it opens a page context the way the container does (its kit view made by the hybrid kit, its bridge bound, its url loaded); a Lynx card page renders at once and its load status (loading, success, fail) is kept, a failed one showing the context's error view.
package com.bytedance.hybrid.spark.page

import android.content.Context
import android.net.Uri
import android.widget.FrameLayout
import app.dispatch.KitInitParamHandler
import app.dispatch.ListNode
import app.dispatch.PullRefreshHost
import app.dispatch.SparkLoadCallback
import app.hybrid.kit.BaseKitLifecycle
import app.hybrid.kit.KitType
import app.hybrid.kit.KitView
import app.hybrid.kit.LoadState.LoadStatus
import app.hybrid.kit.ResourceInfoProvider
import app.hybrid.kit.SessionInfo
import app.hybrid.runtime.HybridKit
import app.hybrid.runtime.HybridParams
import app.service2.ServiceHub
import bridge6.ResourceInfo
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.lynx.hybrid.webkit.k_2
import sparkcallback.LoadCallback
import sparkcallback.MultiLoadCallback
import com.zenlafen.tasm.TemplateData
import initdata.LynxInitData
import java.util.UUID

open class SparkView(context: Context) : FrameLayout(context) {
    var kitView: KitView? = null
        private set
    private var sparkContext: SparkContext? = null

    /** Shows [kitView] as this page, opened with [sparkContext]. */
    fun bind(kitView: KitView, sparkContext: SparkContext?) {
        removeAllViews()
        this.kitView = kitView
        this.sparkContext = sparkContext
        kitView.getView()?.let { addView(it) }
    }

    fun getSparkContext(): SparkContext? = sparkContext

    /** The url of the page opened here (its schema's url, else its surl); null before one is. */
    fun getUrl(): String? = sparkContext?.getSchemaParams()?.let { it.url.ifEmpty { it.surl } }

    /**
     * Opens [context]'s page here: the schema gives the kit (web for a webview schema, Lynx for a
     * lynxview one) and its url; the context's kit-init handler sees the kit's params, the hybrid
     * kit makes the kit view, a web view gets the page's bridge (the kit's resource info binds it;
     * a Lynx view binds its own as it is built), the context's view callbacks hear of the view and
     * its load callback of the load, which starts unless the context turned auto load off.
     * Returns the kit view, or null when no kit takes the page.
     */
    fun open(context: SparkContext): KitView? {
        if (context.containerId.isEmpty()) context.containerId = UUID.randomUUID().toString()
        HybridContext.putHybridContext(context.containerId, context)
        val schema = context.getSchemaParams() ?: return null
        val page = Uri.parse(schema.url.ifEmpty { schema.surl })
        val params = if (schema.engineType == KitType.LYNX) HybridParams(schema, page) else k_2(page)
        params.updateParams(schema)
        context.hybridParams = params
        context.getDependency(KitInitParamHandler::class.java)?.handleKitInitParam(params)
        context.getDependency(PullRefreshHost::class.java)?.onAttachContext(getContext())
        // The container's warm-up: the kit's web and Lynx engines start once.
        HybridKit.destroyContext()
        HybridKit.releaseContext()
        val resourceInfo = context.getDependency(ResourceInfo::class.java)
            ?: ServiceHub.getInstance().findService(context.bidFrom, ResourceInfoProvider::class.java)?.resourceInfo
        context.putDependency(ResourceInfo::class.java, resourceInfo)
        val kitView = HybridKit.createView(schema, context, getContext(), loadLifecycle(context)) ?: return null
        if (kitView is WebKitView) {
            resourceInfo?.bindKitView(getContext(), kitView, SessionInfo(context.containerId))
        }
        bind(kitView, context)
        var node = context.getDependency(ListNode::class.java)
        while (node != null) {
            (node as? MultiLoadCallback)?.onSparkViewCreated(context, SparkViewInfo(this))
            node = node.next()
        }
        if (context.autoLoad) p()
        return kitView
    }

    /** The page's load, as its context's load callback hears it. */
    private fun loadLifecycle(context: SparkContext) = object : BaseKitLifecycle() {
        private val callback get() = context.getDependency(SparkLoadCallback::class.java) as? LoadCallback

        override fun onPageStart(view: KitView, url: String) {
            callback?.onLoadStart(view, url)
        }

        override fun onPageFinished(view: KitView, url: String) {
            callback?.onLoadFinished(view, url)
        }

        override fun onLoadFailed(view: KitView, url: String, reason: String?) {
            callback?.onLoadFailed(view, url, reason)
        }
    }

    private var loadStatus = LoadStatus.LOADING

    /** Where the page's load stands. */
    fun k0(): LoadStatus = loadStatus

    /** Loads [url]'s page again, first rendered with [templateData]. */
    fun t0(url: String, templateData: TemplateData?) {
        val context = sparkContext ?: return
        context.withUrl(url)
        (context.hybridParams as? HybridParams)?.setLynxInitData(templateData?.let { LynxInitData(it) })
        p()
    }

    /**
     * Loads the page into its kit view. A Lynx card page renders here at once: the context's load
     * callbacks hear of its start, then of its load (the page shown) or of its failure (the status
     * views' header, the error view, shown instead), and the page's Lynx client of its first
     * screen or its error.
     */
    fun p() {
        val view = kitView as? TemplateKitView ?: return run { kitView?.load() }
        val context = sparkContext ?: return
        val url = context.url
        val nodes = generateSequence(context.getDependency(ListNode::class.java)) { it.next() }.toList()
        val params = context.hybridParams as? HybridParams
        loadStatus = LoadStatus.LOADING
        nodes.forEach { it.onPageStart(view, url) }
        val error = view.render(url, params?.getLynxInitData()?.templateData)
        removeAllViews()
        if (error == null) {
            addView(view)
            loadStatus = LoadStatus.SUCCESS
            nodes.forEach { it.onLoadStart(view) }
            params?.lynxViewClient?.j()
        } else {
            context.getDependency(PullRefreshHost::class.java)?.createHeaderView()?.let { addView(it) }
            loadStatus = LoadStatus.FAIL
            nodes.forEach { it.onUrlChange(view, url) }
            params?.lynxViewClient?.e(error)
        }
    }

    /** Releases the page: its kit view is released and taken off this view. */
    fun X() {
        kitView?.release()
        removeAllViews()
        kitView = null
    }

    /** Sends a page lifecycle event ("foreground", ...) to a web page, with its url among the params. */
    fun sendLifecycleEvent(eventName: String, kitView: KitView, url: String, params: Map<String, Any?>?) {
        (kitView as? WebKitView)?.sendEvent(eventName, (params ?: emptyMap()) + ("url" to url))
    }
}
