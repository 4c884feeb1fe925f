/*
 * Hosts one hybrid card view inside a FrameLayout and re-renders it whenever the bound
 * CardViewModel reports a new CardModel. Each change runs through bindItem, which builds the view
 * and its SparkContext on first use and reuses them afterwards. It then applies render data at
 * once, parks it in pendingCell while the template loads, or reloads on failure. A per-context
 * load listener forwards page events to the LoadCallback, flushes parked data and reports timing
 * and error parameters. cardCoreDepend must be set through the secondary constructor before the
 * first bind, because createSparkContext reads it.
 */
package ralbedex

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.FrameLayout
import app.bridge2.BridgeHost
import app.hybrid.kit.KitView
import app.hybrid.kit.LoadState.LoadStatus
import app.hybrid.runtime.HybridParams
import bridge3.BridgeMethod
import bridge.sendcard.SendCardDependency
import bridge.sendcard.SendCardEventHandler
import bridges.BridgeMethodProvider
import card.CardPayload
import card.api.CardContainer
import card.api.CardModel
import card.api.CardViewModel
import card.api.ChangeListener
import card.api.LoadCallback
import card.api.LynxCard
import card.api.StatusViewProvider
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.n_2
import com.bytedance.hybrid.spark.page.SparkView
import com.zenlafen.tasm.LynxError
import initdata.LynxInitData
import logging.logDebug
import logging.logPlain
import render.mapper.RenderDataMapper

class RalbeDexContainer constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CardContainer,
    ChangeListener<CardModel> {
    private var sparkView: SparkView? = null
    // Render data that arrived while the template was still loading; applied in onLoadFinish.
    private var pendingCell: CardPayload? = null
    /**
     * Elapsed-realtime timestamp of the latest page start, shared by every listener this container
     * creates. If no page start has happened, it stays 0 and the durations below equal the whole
     * device uptime.
     */
    private var firstLoadStart: Long = 0
    private lateinit var cardCoreDepend: BridgeHost
    /**
     * When null, bindItem falls back to the default builder chain.
     */
    private var sparkViewCreator: ((Context, SparkContext) -> SparkView)? = null

    /**
     * Only this constructor initializes cardCoreDepend. A container built with the primary
     * constructor throws on its first bind.
     */
    constructor(context: Context, cardCoreDepend: BridgeHost) : this(context) {
        this.cardCoreDepend = cardCoreDepend
    }

    private var loadCallback: LoadCallback? = null
    private var statusViewProvider: StatusViewProvider? = null

    override fun setLoadCallback(callback: LoadCallback) {
        loadCallback = callback
    }

    override fun setStatusViewProvider(provider: StatusViewProvider?) {
        statusViewProvider = provider
    }

    fun setSparkViewCreator(creator: (Context, SparkContext) -> SparkView) {
        sparkViewCreator = creator
    }

    private var currentItem: CardModel? = null
    private var viewModel: CardViewModel? = null
    /**
     * Detaches from the previous view model first, so the container listens to one model at a
     * time. Nothing renders until onChanged fires.
     */
    override fun bind(vm: CardViewModel) {
        viewModel?.removeListener(this)
        viewModel = vm
        vm.addListener(this)
    }

    override fun onChanged(oldModel: CardModel?, newModel: CardModel) {
        bindItem(newModel)
    }

    /**
     * Clears pendingCell first so that data parked for an earlier item is never applied to this
     * one. A null item leaves currentItem and the view untouched.
     */
    private fun bindItem(item: CardModel?) {
        pendingCell = null
        if (item == null) return
        val url = item.templateUrl
        // The payload is null whenever the model has no eventBus. A null payload still flows into
        // the status branches below.
        val cellPayload = item.eventBus?.let {
            with(RenderDataMapper) { it.withModelId(item) }
        }
        val model = RenderDataMapper.toModel(cellPayload)
        // Only the first bind creates a view. Later binds reuse it and reload only on a URL
        // change. For example, item A then item B with the same templateUrl skips the reload and
        // goes straight to the status check.
        val sparkView = if (this.sparkView == null) {
            val context = createSparkContext(item, model)
            val sparkView = sparkViewCreator?.invoke(this.context, context)
                ?: n_2.c(
                    this.context, context
                ).o()
            removeView(this.sparkView)
            this.sparkView = sparkView
            addView(sparkView)
            sparkView.p()
            sparkView
        } else {
            if (currentItem?.templateUrl != item.templateUrl) {
                this.sparkView?.t0(
                    url, model?.templateData
                )
            }
            this.sparkView
        }

        // Statuses outside these three do nothing, and the payload is then dropped.
        when (sparkView?.k0()) {

            LoadStatus.SUCCESS -> {
                sparkView?.kitView?.apply {
                    with(RenderDataMapper) { applyRenderData(cellPayload) }
                }
                logPlain(
                    TAG, "bindCell(update): ${cellPayload}"
                )
            }

            // A newer bind during the same load overwrites this, so only the latest payload is
            // applied when loading ends.
            LoadStatus.LOADING -> {
                pendingCell = cellPayload
            }

            // On failure, the same template is requested again with the current item's data.
            LoadStatus.FAIL -> {
                sparkView?.t0(
                    url, model?.templateData
                )
            }

            else -> {}

        }
        // Updated last so that the next bind compares its URL against this item.
        currentItem = item
    }

    /**
     * Each listener owns one eventBuilder, so parameters added in earlier callbacks ride along
     * with every later send.
     */
    private fun createLoadListener(originUrl: String): LynxCard {
        return object : LynxCard(originUrl) {
            override fun onCardUrlChange(view: KitView, url: String) {
                loadCallback?.onUrlChange(view.getView(), url)
                eventBuilder.withParam("error_code", -1)
                    .send()
                logPlain(TAG, "onLoadFailed: $url")
            }

            override fun onCardLoadStart(view: KitView) {
                loadCallback?.onLoadFinish(view.getView())
                eventBuilder.withParam("load_duration", SystemClock.elapsedRealtime() - firstLoadStart)
                pendingCell?.also {
                    sparkView?.kitView?.also { kitView ->
                        with(RenderDataMapper) { kitView.applyRenderData(it) }

                    }
                    pendingCell = null
                    logPlain(TAG, "update: $it")
                }

                logPlain(TAG, "onLoadFinish")
            }


            /**
             * Initialized when the object is constructed, before any callback can run.
             */
            private val eventBuilder = cardCoreDepend.getConfig().newEvent().withName("rd_lynx_card")
            override fun onCardPageStart(view: KitView, url: String) {

                loadCallback?.onLoadCommit(view.getView(), url)
                // Resets the reference point for load_duration and first_screen_duration on every
                // page start.
                firstLoadStart = SystemClock.elapsedRealtime()
                eventBuilder.withParam("schema", sparkView?.getUrl() ?: "")
                logPlain(TAG, "onLoadStart: $url")

            }

            override fun onError(error: LynxError?) {
                // A null error gives the string "null" as the code and null as the message.
                loadCallback?.onError(error?.c().toString(), error?.e())
                eventBuilder.withParam("error_code", -2)
                    .withParam("error_message", error?.e() ?: "")
                    .send()
                logDebug(TAG, "onReceivedError: $error")
            }

            override fun getCurrentUrl(): String {
                return sparkView?.getUrl() ?: ""
            }

            override fun onFirstScreen() {
                loadCallback?.onLoadStart()
                // Error code 0 is sent together with the time from the latest page start to the
                // first screen.
                eventBuilder.withParam("error_code", 0)
                    .withParam("first_screen_duration", SystemClock.elapsedRealtime() - firstLoadStart)
                    .send()
            }

        }
    }

    /**
     * Builds the context from the card's template URL. The same listener supplies both the
     * multi-load callback and the hybridParams client, so both report through one eventBuilder.
     */
    private fun createSparkContext(cardModel: CardModel, lynxInitData: LynxInitData?): SparkContext {
        val url = cardModel.templateUrl
        val schema = Uri.parse(url)
        val hybridParams = HybridParams(uri = schema).apply { setLynxInitData(lynxInitData) }
        val listener = createLoadListener(url)
        return injectDependencies(cardCoreDepend.getHandler().create(url))
            .withStatusViewProvider(StatusViewAdapter(statusViewProvider))
            .withMultiLoadCallback(listener.viewClient)
            .withParam("enable_memory_cache", "1").also {
                hybridParams.lynxViewClient = listener.lynxClient
                it.hybridParams = hybridParams
                // Tags the context with the model's ID as a parameter.
                it.withParam("modelID", cardModel.modelID)
            }
    }

    private fun injectDependencies(sparkContext: SparkContext): SparkContext {
        sparkContext.putDependency(SendCardDependency::class.java, object : SendCardDependency {
            // Reads viewModel at call time, so the page always reaches the model from the latest
            // bind.
            override fun getEventSender(): CardViewModel? {
                return viewModel
            }
        })
        sparkContext.putDependency(BridgeMethodProvider::class.java, DependencyModule())
        return sparkContext
    }

    // Registers the bridge methods available to the card's page.
    private class DependencyModule : BridgeMethodProvider() {
        override fun getBridgeMethods(): List<Class<out BridgeMethod>> {
            return listOf(SendCardEventHandler::class.java)
        }
    }

    companion object {
        private const val TAG = "RalbeDexContainer"
    }
}
