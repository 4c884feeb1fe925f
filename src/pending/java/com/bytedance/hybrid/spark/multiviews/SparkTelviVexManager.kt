/*
 * Sends template data either to an in-memory data store or to a persistent share-data processor,
 * and keeps one subscriber for each event name. The companion runs template predecoding. When the
 * class is initialized, the companion init registers three bridge classes.
 * predecodeTemplatesIfNeed registers the config first, then launches one coroutine per schema,
 * each tagging the URL with the business name and preloading it. A final coroutine joins all of
 * them and passes the collected results to the callback.
 */
package com.bytedance.hybrid.spark.multiviews

import bridgeregistry.BridgeRegistry
import executors.ExecutorFactory
import com.bytedance.forest.Forest
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.SparkLynxTemplateTool
import com.bytedance.hybrid.spark.multiviews.event.bridge.PublishPageEventBridge
import com.bytedance.hybrid.spark.multiviews.event.bridge.SharedDataBridge
import com.bytedance.hybrid.spark.multiviews.event.bridge.SubscribePageEventBridge
import com.bytedance.hybrid.spark.multiviews.sharedata.PersistentShareDataProcessor
import com.bytedance.lynx.hybrid.HybridEnvironment
import com.bytedance.lynx.hybrid.HybridPreloader
import com.zenlafen.tasm.TemplateData
import datastore.DataStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import kotlin.math.min
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import logging.Logger2
import welvefen.PredecodeResult
import welvefen.PredecodeSetting
import predecode.PredecodeCallback
import sparkevent.SparkEvent
import sparkevent.SparkEventSubscriber
import subscription.EventSubscriber
import uriutils.UriUtils

/**
 * Manager of SparkTelviVex
 * as a shortcut to:
 * - put (persistent data) dataStore
 * - predecode templates
 * - clean predecode templates
 */
class SparkTelviVexManager {

  // quick subscribers
  private val subscribers: ConcurrentHashMap<String, EventSubscriber> = ConcurrentHashMap()

  /**
   * Reading .value before these are assigned throws UninitializedPropertyAccessException. Each
   * Lazy builds its store only on first use.
   */
  private lateinit var dataStoreLazy: Lazy<DataStore>
  private lateinit var shareDataProcessorLazy: Lazy<PersistentShareDataProcessor>

  /**
   * Puts [value] under [key], into the persistent processor when [persistent] is set.
   */
  fun putTemplateData(key: String, value: TemplateData, persistent: Boolean) {
    // When persistent is true the value goes to the share-data processor, otherwise to the data
    // store. Whichever Lazy is chosen is resolved on this first access.
    if (persistent) {
      shareDataProcessor().put(key, value)
    } else {
      dataStore().put(key, value)
    }
  }

  fun subscribe(eventName: String, subscriber: EventSubscriber) {
    // The map holds one subscriber per name, so subscribing again with the same eventName replaces
    // the earlier one. ConcurrentHashMap lets calls come from any thread.
    subscribers[eventName] = subscriber
  }

  private fun dataStore() = dataStoreLazy.value

  private fun shareDataProcessor() = shareDataProcessorLazy.value

  fun publishEvent(event: SparkEvent) {
    throw NullPointerException()
  }

  fun subscribeEvent(subscriber: SparkEventSubscriber, eventName: String) {
    throw NullPointerException()
  }

  fun unsubscribeEvent(subscriber: SparkEventSubscriber, eventName: String) {
    throw NullPointerException()
  }

  fun clearContainer(containerId: String) {
    throw NullPointerException()
  }

  companion object {
    // placeholder view, created on first use
    private val dummyLiteWelveFenViewLazy = lazy(DummyLiteWelveFenViewFactory)
    private val DUMMY_LITE_LYNX_KIT_VIEW get() = dummyLiteWelveFenViewLazy.value

    private val executor: ExecutorService =
      ExecutorFactory.newFixedExecutor(Runtime.getRuntime().availableProcessors())

    /**
     * This runs once during class initialization, so the three bridges are registered before any
     * method of the class executes.
     */
    init {
      registerBridges()
    }

    private fun registerBridges() {
      BridgeRegistry.register(SubscribePageEventBridge::class.java)
      BridgeRegistry.register(SharedDataBridge::class.java)
      BridgeRegistry.register(PublishPageEventBridge::class.java)
    }

    private fun logChunked(tag: String, message: String) {
      // Nothing is logged until HybridEnvironment reports that it is initialized; messages sent
      // before then are dropped.
      if (!HybridEnvironment.getInstance().isInitialized) return

      // 定义每段的最大长度
      val MAX_LOG_SIZE = 4000

      // 如果日志长度超过最大长度，分段输出
      if (message.length > MAX_LOG_SIZE) {
        var i = 0
        while (i < message.length) {
          // 确保分段结束时不会越界
          val end = min(i + MAX_LOG_SIZE, message.length)
          val chunk = message.substring(i, end)
          Logger2.d(tag, chunk)
          i = end
        }
      } else {
        // 长度在最大范围内，直接输出
        Logger2.d(tag, message)
      }
    }

    /**
     * Clears the predecoded template cache for the given biz key through SparkLynxTemplateTool.
     */
    fun cleanPredecodeTemplates(biz: String) {
      SparkLynxTemplateTool.clearPreDecodeCache(biz)
    }

    /**
     * predecode templates if necessary
     */
    fun predecodeTemplatesIfNeed(
      config: PredecodeSetting,
      schemaList: List<String>,
      callback: PredecodeCallback? = null,
      forest: Forest? = null,
      skipIfExists: Boolean = false,
    ) {
      // 已存在配置，且被标志可跳过，直接返回
      if (skipIfExists && SparkLynxTemplateTool.isConfigExist(config)) {
        logChunked("Spark-SMM", "skip predecodeTemplatesIfNeed due to config existed ")
        return
      }
      // The config is registered synchronously before any preload coroutine is launched, so it is
      // already in place when they run.
      SparkLynxTemplateTool.registerPreDecodeConfig(config)
      // A copy-on-write list is used because GlobalScope coroutines run on the default
      // multi-threaded dispatcher and may add results at the same time.
      val predecodeResults = CopyOnWriteArrayList<PredecodeResult>()
      // There is one job per schema. An empty schemaList gives no jobs, so the final coroutine
      // calls back at once with an empty list.
      val jobs = schemaList.map { schema ->
        GlobalScope.launch {
          val schemaUri = UriUtils.parse(schema)
          // spark_perf_biz is appended whenever either spark_perf_biz or spark_perf_bid is missing
          // or empty. For example, a URL carrying only spark_perf_biz=x lacks the bid, so a second
          // spark_perf_biz=config.biz is added beside the existing one.
          val schema = if (schemaUri.getQueryParameter("spark_perf_biz")
              .isNullOrEmpty() || schemaUri.getQueryParameter(
              "spark_perf_bid"
            ).isNullOrEmpty()
          ) {
            schemaUri.buildUpon()
              .appendQueryParameter("spark_perf_biz", config.biz).build()
              .toString()
          } else {
            schema
          }
          val context = SparkContext().withUrl(schema)
          // await suspends this coroutine until the preload finishes. A job that throws adds no
          // result, so the callback list can be shorter than schemaList.
          predecodeResults.add(HybridPreloader.preload(context, forest, false).await())
        }
      }
      // This runs once every launched coroutine has finished; results arrive in completion order.
      GlobalScope.launch {
        jobs.joinAll()
        callback?.onComplete(predecodeResults)
      }
    }
  }
}
