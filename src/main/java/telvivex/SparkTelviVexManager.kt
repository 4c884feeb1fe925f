/*
 * Acts as a page event hub and template pre-decode launcher. Pages subscribe to event names in
 * pageSubscribers, and sendEvent passes an event's params to each page listed under its name;
 * removing a subscription or destroying a container drops entries by containerId. saveData writes
 * TemplateData to a memory or a persistent store, each created on first use. The companion
 * registers the event bridge methods when the class loads, holds the shared instance, and
 * pre-decodes schema lists in parallel coroutines, reporting all results to a callback once every
 * coroutine has finished.
 */
package telvivex

import android.net.Uri
import app.bridge.event.JsEventListener
import app.compat.CompatHelper
import app.hybrid.runtime.ContainerManager
import app.hybrid.runtime.DeferredLynxTemplateTool as PredecodeRunner
import app.hybrid.runtime.HybridParams as LiteWelveFenInitParams
import app.hybrid.runtime.TemplateLoadResult as PredecodeResult
import bridge.event.PublishPageEventHandler as BaseEventMethod
import bridge.event.SubscribeEventMethod
import bridge.event.UnsubscribeEventMethod
import bridge3.BridgeRegistry
import com.bytedance.forest.Forest
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.lynx.hybrid.lite.LiteWelveFenView
import com.zenlafen.tasm.TemplateData
import com.zenlafen.tasm.z0_2
import executors.ExecutorFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import lazy.core.UriParser
import predecode.AbParamsLoader
import predecode.PreDecodeConfig as PredecodeConfig
import predecode.PredecodeCallback
import pageevent.PageEvent as BridgeEvent
import subscription.EventRequest
import store.MemoryStore
import store.PersistentStore

class SparkTelviVexManager {

    /**
     * Created on the first persistent save from ContainerManager's context, so the container
     * manager must be ready by then.
     */
    private val persistentStore: Lazy<PersistentStore> = lazy { PersistentStore(ContainerManager.instance.context) }
    private val memoryStore: Lazy<MemoryStore> = lazy { MemoryStore() }

    private fun getMemoryStore() = memoryStore.value
    private fun getPersistentStore() = persistentStore.value

    /**
     * One listener per event name: registering the same name again replaces the earlier listener.
     */
    private val subscribers = ConcurrentHashMap<String, JsEventListener>()

    /** The pages subscribed to each page event, by event name. */
    private val pageSubscribers = ConcurrentHashMap<String, CopyOnWriteArrayList<EventRequest>>()

    /** Publishes [event]: each page subscribed to its name gets its params. */
    fun sendEvent(event: BridgeEvent) {
        // An event with no list for its name is dropped, and entries whose jsEventDelegate is null
        // are skipped; CopyOnWriteArrayList iterates a snapshot, so subscriptions changing during
        // delivery cause no exception.
        pageSubscribers[event.eventName]?.forEach { it.jsEventDelegate?.onEvent(event.eventName, event.params) }
    }

    /**
     * The flag chooses the store per call, so the same key can hold different values in memory and
     * in persistent storage.
     */
    fun saveData(key: String, value: TemplateData, `persistent`: Boolean) {
        if (`persistent`) {
            getPersistentStore().put(key, value)
        } else {
            getMemoryStore().put(key, value)
        }
    }

    fun registerSubscriber(eventName: String, subscriber: JsEventListener) {
        subscribers.put(eventName, subscriber)
    }

    /** Ends the subscription of [subscriber]'s page to [eventName]. */
    fun removeSubscriber(subscriber: EventRequest, eventName: String) {
        // Entries are matched by containerId, not by object identity, so every entry of that page
        // under this name goes; the emptied list stays in the map.
        pageSubscribers[eventName]?.removeAll { it.containerId == subscriber.containerId }
    }

    /** Ends every subscription of the page [containerId] (its bridge is released). */
    fun destroyContainer(containerId: String) {
        // Walks the list of every event name; lists left empty keep their key.
        pageSubscribers.values.forEach { list -> list.removeAll { it.containerId == containerId } }
    }

    /**
     * Subscribes [subscriber]'s page to [eventName] (the subscribe method's call); the page's
     * earlier subscription to that name is replaced.
     */
    fun unregisterSubscriber(subscriber: EventRequest, eventName: String) {
        // Removing before adding keeps at most one entry per page and name: page "c1" subscribing
        // to "refresh" twice ends with only its latest request.
        val list = pageSubscribers.getOrPut(eventName) { CopyOnWriteArrayList() }
        list.removeAll { it.containerId == subscriber.containerId }
        list.add(subscriber)
    }

    companion object {
        private val executor: ExecutorService =
            ExecutorFactory.newFixedExecutor(Runtime.getRuntime().availableProcessors())

        /**
         * Runs when the companion is initialized, before instance below is created, so the bridge
         * methods are registered before the hub is first used.
         */
        init {
            registerModules()
        }

        /** The one hub that every page's bridge hands its event methods. */
        @JvmStatic
        val instance = SparkTelviVexManager()

        /**
         * Registers the publish, subscribe and unsubscribe method classes with BridgeRegistry;
         * reached only through the init block, so once per class load.
         */
        private fun registerModules() {
            BridgeRegistry.register(BaseEventMethod::class.java)
            BridgeRegistry.register(SubscribeEventMethod::class.java)
            BridgeRegistry.register(UnsubscribeEventMethod::class.java)
        }

        private val defaultContext: Lazy<LiteWelveFenView> = lazy {
            LiteWelveFenView(
                ContainerManager.instance.context,
                SparkContext(),
                z0_2(),
                LiteWelveFenInitParams(uri = Uri.EMPTY),
                null
            )
        }

        /** Drops the pre-decode config of [biz], so its templates are no longer pre-decoded. */
        fun clearBizCache(biz: String) {
            // After removal, a later predecodeTemplatesIfNeed for this biz is no longer skipped,
            // and putIfAbsent stores its new config.
            AbParamsLoader.configs().remove(biz)
        }

        /**
         * Returns at once; all pre-decoding runs in GlobalScope coroutines, so it is not cancelled
         * with any caller's scope.
         */
        fun predecodeTemplatesIfNeed(
            config: PredecodeConfig,
            schemaList: List<String>,
            callback: PredecodeCallback? = null,
            forest: Forest? = null,
            skipWhenConfigExisted: Boolean = false
        ) {
            // With the skip flag set and a config already stored for bizName, the call ends here:
            // nothing is pre-decoded and the callback is never invoked.
            if (skipWhenConfigExisted && AbParamsLoader.configs().containsKey(config.bizName)) {
                SparkTelviVexManager.logChunked(
                    "Spark-SMM",
                    "skip predecodeTemplatesIfNeed due to config existed "
                )
                return
            }
            // A config already registered under the business's name is kept.
            AbParamsLoader.configs().putIfAbsent(config.bizName, config)
            // Filled asynchronously by the launched coroutines; the callback receives this live list.
            val results: MutableList<PredecodeResult> = CopyOnWriteArrayList()

            // One coroutine per schema string, all launched together; an empty schemaList makes
            // the callback run with an empty list.
            val jobs = schemaList.map { schemaStr ->
                GlobalScope.launch {
                    val schemaUri = UriParser.parse(schemaStr)
                    val existingBiz = schemaUri.getQueryParameter("spark_perf_biz")
                    // The bid is read only when a biz is present; otherwise it stays null.
                    val existingBid =
                        if (existingBiz.isNullOrEmpty()) null else schemaUri.getQueryParameter("spark_perf_bid")
                    val finalSchema = if (!existingBiz.isNullOrEmpty() && !existingBid.isNullOrEmpty()) {
                        schemaStr
                    } else {
                        schemaUri.buildUpon().appendQueryParameter("spark_perf_biz", config.bizName)
                            .build().toString()
                    }
                    val context = SparkContext().withUrl(finalSchema)
                    val deferred = PredecodeRunner.preDecode(context, forest, false)
                    // Suspends this coroutine until the pre-decode finishes; if await throws, this
                    // schema adds no result, yet joinAll still returns, so the callback gets a
                    // shorter list.
                    val result = deferred.await()
                    results.add(result)
                }
            }

            // Called once every launched coroutine has finished; results arrive in completion
            // order, not schema order.
            GlobalScope.launch {
                jobs.joinAll()
                // With no callback, the results are simply discarded.
                callback?.onComplete(results)
            }
        }

        // Long messages are logged in pieces of at most 4000 characters.
        private fun logChunked(tag: String, message: String) {
            // When the container manager is disabled nothing is logged at all.
            if (!ContainerManager.instance.isEnabled) {
                return
            } else {
                val maxLogSize = 4000
                if (message.length > maxLogSize) {
                    // A 9000-character message is logged as three pieces: 0 to 4000, 4000 to 8000
                    // and 8000 to 9000.
                    for (i in 0 until message.length step maxLogSize) {
                        val min = Math.min(i + maxLogSize, message.length)
                        val substring = message.substring(i, min)
                        CompatHelper.logPlain(tag, substring)

                    }
                } else {
                    // A message of exactly 4000 characters is logged in a single call.
                    CompatHelper.logPlain(tag, message)
                }
            }
        }
    }

}
