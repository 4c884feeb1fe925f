/*
 * A FrameLayout shows one CardModel at a time inside a SparkView and follows a CardViewModel as an
 * observer, so each model change runs bindCard. On the first card, bindCard creates the SparkView
 * from a SparkContext. On later cards it reloads the view only when the schema changes, then
 * applies the card's data according to the view's load state. While a load is running, the data
 * waits in pendingData until the lifecycle listener's onLoadFinish applies it. That listener also
 * forwards every load event to loadCallback and records timings on a monitor event. The creator,
 * status provider and cardCoreDepend must be in place before the first bind, because the
 * SparkContext reads them when it is created.
 */
package com.bytedance.tts.card.core.view

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.FrameLayout

import com.bytedance.hybrid.spark.Spark
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.page.SparkView
import com.bytedance.lynx.hybrid.bridge.a_2
import com.bytedance.lynx.hybrid.d_2
import com.bytedance.lynx.hybrid.model.LynxInitData
import bridge3.BridgeMethod as IDLXBridgeMethod
import com.zenlafen.tasm.LynxError

import logging.Logger2

import cardcore.CardContainer
import cardcore.CardLifecycle
import cardcore.CardLoadCallback
import cardcore.CardModel
import cardcore.CardObserver
import cardcore.CardStatusViewProvider
import cardcore.CardViewModel

import cardbinding.CardDataBinder
import cardbridge.CardViewModelProvider
import cardbridge.SendCardEventMethod
import carddata.CardData
import carddepend.CardCoreDepend
import cardstatus.StatusViewProviderAdapter

import w80.p_2
import w80.v_2

class RalbeDexContainer(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CardContainer, CardObserver<CardModel> {

    /**
     * This is the only place cardCoreDepend is assigned. It must be set before the first card
     * binds, because building the SparkContext reads it.
     */
    constructor(
        context: Context, cardCoreDepend: CardCoreDepend
    ) : this(context) {
        this.cardCoreDepend = cardCoreDepend
    }

    private var sparkView: SparkView? = null
    /**
     * Holds data that arrived while the view was still loading. onLoadFinish applies it once and
     * then clears it.
     */
    private var pendingData: CardData? = null
    /**
     * Holds the previously bound model. Its schema is compared with the next model's schema to
     * decide whether to reload.
     */
    private var currentCard: CardModel? = null
    private lateinit var cardCoreDepend: CardCoreDepend

    private var viewModel: CardViewModel? = null
    /**
     * Uses elapsedRealtime milliseconds, set in onLoadStart and subtracted for both the load and
     * the first-screen durations.
     */
    private var loadStartTime: Long = 0L
    /**
     * When set before the first bind, this creator replaces Spark.build for making the view.
     */
    private var sparkViewCreator: ((Context, SparkContext) -> SparkView)? = null
    private var loadCallback: CardLoadCallback? = null
    private var statusViewProvider: CardStatusViewProvider? = null

    private fun bindCard(model: CardModel?) {
        // Clearing this first stops data from an earlier card being applied when a later load
        // finishes. A null model leaves the view unchanged.
        pendingData = null
        model ?: return
        val cardUrl = model.schema()
        val bindData = model.cardData()?.let { data ->
            CardDataBinder.attachModel(data, model)
        }
        var lynxInitData = CardDataBinder.toInitData(bindData)
        // For example, a first card with schema A creates the view. A next card with schema A
        // skips both branches and only updates data, while a card with schema B reloads the
        // existing view.
        when {
            sparkView == null -> {
                val sparkContext = createSparkContext(model, lynxInitData)
                val view = sparkViewCreator?.invoke(context, sparkContext)
                    ?: Spark.build(context, sparkContext).t()
                removeView(sparkView)
                sparkView = view
                addView(view)
                view.p()
            }
            currentCard?.schema() != model.schema() -> {
                sparkView?.t0(cardUrl, lynxInitData?.b())
            }
        }
        // SUCCESS pushes the data into the kit view at once, LOADING stores it for onLoadFinish,
        // and FAIL reloads with the same url and init data. A null or other state does nothing.
        when (sparkView?.k0()) {
            v_2.b_2.SUCCESS -> {
                sparkView?.kitView?.let {
                    CardDataBinder.update(it, bindData)
                }
                Logger2.info(TAG, "bindCell(update): $bindData")
            }
            v_2.b_2.LOADING -> {
                pendingData = bindData
            }
            v_2.b_2.FAIL -> {
                sparkView?.t0(cardUrl, lynxInitData?.b())
            }
        }
        // This is assigned last, so the schema comparison above sees the previous card.
        currentCard = model
    }

    /**
     * One listener is made per SparkContext and creates a single monitor event. onLoadFailed sends
     * error_code -1, onReceivedError sends -2 with the message, and onFirstScreen sends 0.
     */
    private fun createLifecycleListener(cardUrl: String): CardLifecycle {
        return object : CardLifecycle(cardUrl) {
            private val monitor = cardCoreDepend.monitorDepend().eventMonitor().newEvent("rd_lynx_card")

            override fun currentUrl(): String {
                // Returns an empty string when no view exists yet.
                return sparkView?.url ?: ""
            }

            override fun onLoadStart(view: p_2, url: String) {
                loadCallback?.onLoadStart(view.s(), url)
                loadStartTime = SystemClock.elapsedRealtime()
                monitor.put("schema", sparkView?.url ?: "")
                Logger2.info(TAG, "onLoadStart: $url")
            }

            override fun onLoadFailed(view: p_2, url: String) {
                loadCallback?.onLoadFailed(view.s(), url)
                monitor.put("error_code", -1).send()
                Logger2.info(TAG, "onLoadFailed: $url")
            }

            override fun onFirstScreen() {
                loadCallback?.onFirstScreen()
                // For example, a load started at 1000 and a first screen at 1350 records 350.
                monitor.put("error_code", 0)
                    .put("first_screen_duration", SystemClock.elapsedRealtime() - loadStartTime).send()
            }

            override fun onReceivedError(e: LynxError?) {
                loadCallback?.onReceivedError(e?.c().toString(), e?.e())
                monitor.put("error_code", -2).put("error_message", e?.e() ?: "").send()
                Logger2.error(TAG, "onReceivedError: $e")
            }

            override fun onLoadFinish(view: p_2) {
                loadCallback?.onLoadFinish(view.s())
                // This value is only put on the event, with no send() in this method.
                monitor.put("load_duration", SystemClock.elapsedRealtime() - loadStartTime)
                pendingData?.let { data ->
                    sparkView?.let { sparkView ->
                        sparkView.kitView?.let {
                            CardDataBinder.update(it, data)
                        }
                    }
                    pendingData = null
                    Logger2.info(TAG, "update: $data")
                }
                Logger2.info(TAG, "onLoadFinish")
            }
        }
    }

    /**
     * The status provider is wrapped at creation time, so a provider set later does not reach a
     * view already built. The hybrid params carry the url, the init data and the listener's
     * lifecycle, and modelID is added as a context param.
     */
    private fun createSparkContext(model: CardModel, data: LynxInitData?): SparkContext {
        val cardUrl = model.schema()
        val params = d_2(url = Uri.parse(cardUrl), data = data)
        val view = createLifecycleListener(cardUrl)
        return attachDependencies(cardCoreDepend.sparkDepend().createContext(cardUrl))
            .withStatusViewProvider(StatusViewProviderAdapter(statusViewProvider))
            .withMultiLoadCallback(view.multiLoadCallback()).withParam("enable_memory_cache", "1").apply {
                params.h(view.hybridLifecycle())
                hybridParams = params
                withParam("modelID", model.modelID)
            }
    }

    override fun bindViewModel(vm: CardViewModel) {
        // Unregisters from the previous view model first, so only one model drives the container.
        viewModel?.removeObserver(this)
        viewModel = vm
        vm?.addObserver(this)
    }

    override fun onChanged(old: CardModel?, new: CardModel) {
        bindCard(new)
    }

    private fun attachDependencies(context: SparkContext) =
        context.apply {
            // 向桥接方法提供当前的 viewModel
            putDependency(CardViewModelProvider::class.java, object : CardViewModelProvider {
                override fun provideViewModel(): CardViewModel? {
                    return viewModel
                }
            })


            // Registers the bridge provider under the a_2 class key.
            putDependency(a_2::class.java, CardBridgeProvider())
        }

    override fun setLoadCallback(callback: CardLoadCallback) {
        this.loadCallback = callback
    }

    fun setSparkViewCreator(creator: (Context, SparkContext) -> SparkView) {
        sparkViewCreator = creator
    }

    override fun setStatusViewProvider(provider: CardStatusViewProvider?) {
        this.statusViewProvider = provider
    }

    /**
     * Lists SendCardEventMethod as the only bridge method class.
     */
    class CardBridgeProvider : a_2() {
        override fun f(): List<Class<out IDLXBridgeMethod>> {
            return listOf(
                SendCardEventMethod::class.java
            )
        }
    }

    companion object {
        private const val TAG = "RalbeDexContainer"
    }
}
