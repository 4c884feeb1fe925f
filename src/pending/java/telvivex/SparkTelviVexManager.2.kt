package telvivex

// The rest of SparkTelviVexManager's companion (in the build): the default lite Lynx view and the
// template predecode, which wait on the lite view and the Lynx resource layer.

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


    }
}
