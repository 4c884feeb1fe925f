package telvivex

import android.net.Uri
import app.bridge.event.JsEventListener
import app.compat.CompatHelper
import app.hybrid.runtime.ContainerManager
import app.hybrid.runtime.LiteWelveFenInitParams
import runtime.PredecodeConfig
import runtime.PredecodeResult
import runtime.PredecodeRunner
import bridge.BaseEventMethod
import bridge.PredecodeCallback
import bridge.event.SubscribeEventMethod
import bridge.event.UnsubscribeEventMethod
import registry.BridgeRegistry
import com.bytedance.forest.Forest
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.q_2
import com.zenlafen.tasm.TemplateData
import com.zenlafen.tasm.z0_2
import executors.ExecutorFactory
import com.bytedance.lynx.hybrid.lite.LiteWelveFenView
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import event.BridgeEvent
import event.EventRequest
import store.MemoryStore
import store.PersistentStore
import uri.UriParser

class SparkTelviVexManager {

    /**
     * Both stores are created on first use, so a manager that only ever writes to one kind never
     * builds the other.
     */
    private lateinit var persistentStore: Lazy<PersistentStore>
    private lateinit var memoryStore: Lazy<MemoryStore>

    private fun getMemoryStore() = memoryStore.value
    private fun getPersistentStore() = persistentStore.value

    private lateinit var subscribers: ConcurrentHashMap<String, JsEventListener>


    fun sendEvent(event: BridgeEvent) {
        throw NullPointerException();
    }

    /**
     * Persistent writes go to the persistent store and all others to the in-memory store; the key
     * is passed through unchanged either way.
     */
    fun saveData(key: String, value: TemplateData, `persistent`: Boolean) {
        if (`persistent`) {
            getPersistentStore().put(key, value)
        } else {
            getMemoryStore().put(key, value)
        }
    }

    fun registerSubscriber(eventName: String, subscriber: JsEventListener) {
        // Keyed only by event name, so registering a second listener for the same name replaces
        // the first.
        subscribers.put(eventName, subscriber)
    }

    fun removeSubscriber(subscriber: EventRequest, eventName: String) {
        throw NullPointerException();
    }

    fun destroyContainer(containerId: String) {
        throw NullPointerException();
    }

    fun unregisterSubscriber(subscriber: EventRequest, eventName: String) {
        throw NullPointerException();
    }

    companion object {
        private val defaultContext: Lazy<LiteWelveFenView> = lazy {
            LiteWelveFenView(
                ContainerManager.instance.context,
                SparkContext(),
                z0_2(),
                LiteWelveFenInitParams(uri = Uri.EMPTY, sparkContext = SparkContext()),
                null
            )
        }
        private val executor: ExecutorService =
            ExecutorFactory.newFixedExecutor(Runtime.getRuntime().availableProcessors())

        /**
         * Runs on first access to the companion, so the event bridge methods are registered before
         * any manager call that touches it.
         */
        init {
            registerModules()
        }

        fun clearBizCache(biz: String) {
            q_2.a.a(biz)
        }

        fun predecodeTemplatesIfNeed(
            config: PredecodeConfig,
            schemaList: List<String>,
            callback: PredecodeCallback? = null,
            forest: Forest? = null,
            skipWhenConfigExisted: Boolean = false
        ) {
            // The skip applies only when the caller opts in and the config is already known;
            // otherwise the config is passed on again and every schema is predecoded.
            if (skipWhenConfigExisted && q_2.a.b(config)) {
                SparkTelviVexManager.logChunked(
                    "Spark-SMM",
                    "skip predecodeTemplatesIfNeed due to config existed "
                )
                return
            }
            q_2.a.c(config)
            // Filled asynchronously by the launched coroutines; the callback receives this live list.
            val results: MutableList<PredecodeResult> = CopyOnWriteArrayList()

            // One coroutine per schema, all started without waiting, so an empty list launches
            // nothing and the callback gets an empty list.
            for (schemaStr in schemaList) {
                GlobalScope.launch {
                    val schemaUri = UriParser.parse(schemaStr)
                    val existingBiz = schemaUri.getQueryParameter("spark_perf_biz")
                    val existingBid =
                        if (existingBiz.isNullOrEmpty()) null else schemaUri.getQueryParameter("spark_perf_bid")
                    // A schema keeps its own tag only when both spark_perf_biz and spark_perf_bid
                    // are non-empty; otherwise spark_perf_biz is appended from the config.
                    val finalSchema = if (!existingBiz.isNullOrEmpty() && !existingBid.isNullOrEmpty()) {
                        schemaStr
                    } else {
                        schemaUri.buildUpon().appendQueryParameter("spark_perf_biz", config.biz)
                            .build().toString()
                    }
                    val context = SparkContext().withUrl(finalSchema)
                    val deferred = PredecodeRunner.predecodeAsync(context, forest, false)
                    val result = deferred.await()
                    results.add(result)
                }
            }

            // Called right after launching, so the list may still be empty or partly filled when
            // the callback runs; results arrive in completion order, not schema order.
            callback?.onComplete(results)
        }

        // Long messages are logged in pieces of at most 4000 characters.
        private fun logChunked(tag: String, message: String) {
            // Nothing is logged unless the container manager is enabled.
            if (!ContainerManager.instance.isEnabled) {
                return
            } else {
                val maxLogSize = 4000
                // For example, a 9000-character message logs as pieces of 4000, 4000 and 1000
                // characters.
                if (message.length > maxLogSize) {
                    for (i in 0 until message.length step maxLogSize) {
                        val min = Math.min(i + maxLogSize, message.length)
                        val substring = message.substring(i, min)
                        CompatHelper.logPlain(tag, substring)

                    }
                } else {
                    CompatHelper.logPlain(tag, message)
                }
            }
        }


        private fun registerModules() {
            BridgeRegistry.register(BaseEventMethod::class.java)
            BridgeRegistry.register(SubscribeEventMethod::class.java)
            BridgeRegistry.register(UnsubscribeEventMethod::class.java)
        }
    }

}
