/*
 * Registers preload configs for each configured scene with PreloadManager and drives
 * pre-rendering. start reads the settings, then registers the render configs before the create
 * configs. triggerPreRender cancels the scene's earlier job under jobMutex, then starts a chain on
 * the main dispatcher that activates the scene's urls one at a time. The chain moves on after each
 * load result, whether it succeeded or failed. Before each activation it opens a ContainerLogQueue
 * for the container, and render completion flushes that queue. clearAllCaches releases the cached
 * views and removes every cache config from PreloadManager.
 */
package app.preload2

import settings.SettingsManager2
import android.content.Context
import app.compat.CompatHelper
import app.dispatch.ListNode
import hybridkit.KitView
import app.registry.ServiceRegistry
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.n_2
import com.bytedance.hybrid.spark.page.SparkView
import com.bytedance.hybrid.spark.page.h_2
import com.bytedance.i18n.magellan.spark_kit.opt.pre.HybridContainerPreloadSettings
import com.bytedance.i18n.magellan.spark_kit.spark.SparkContextFactory
import com.bytedance.lynx.hybrid.param.HybridContext
import executor.ExecutorDispatchers
import hybrid.preload.PreloadConfig
import preloadmanager.PreloadManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import preloadconfig.ContainerPreloadConfig
import preloadconfig.PreloadConfig2
import preloadconfig.PreloadOptimizer
import preloadconfig.PreloadUrlConfig

object ContainerPreLoadOptimizer : PreloadOptimizer {
  /**
   * A one-shot flag: once set, no later trigger is skipped for as long as the object lives.
   */
  private var skippedFromPush = false
  /**
   * Read when the object is created and re-read by start; init uses whatever value is current.
   */
  private var config: PreloadConfig2 =
      SettingsManager2.getSettings(HybridContainerPreloadSettings::class.java).config
  private val preloadContainerIds = mutableSetOf<String>()
  private val renderContainerIds = mutableSetOf<String>()
  /**
   * Holds the latest launched job per key "render-<scene>"; it is read and written under jobMutex.
   */
  private val jobsByKey = mutableMapOf<String, Job>()
  private val jobMutex = Mutex()
  // The url list of the newest render chain per job key; older chains stop at their next step.
  private val activeRenderChains = mutableMapOf<String, List<PreloadUrlConfig>>()

  /**
   * Returns a new options object on each call, so every scene registration gets its own instance
   * that the callers then fill in.
   */
  private fun createContainerOptions(): PreloadConfig =
      PreloadConfig().apply {
        preloadEnabled = true
        poolLimit = Int.MAX_VALUE
        keyMatcher = this@ContainerPreLoadOptimizer::isSameSchema
        viewFactory = this@ContainerPreLoadOptimizer::buildSparkView
        strict = true
      }

  /**
   * Plain string equality, so a schema only matches a key that is character-for-character the
   * same.
   */
  private fun isSameSchema(schema1: String, schema2: String): Boolean {
    return schema1 == schema2
  }

  private fun buildSparkView(
      context: Context,
      schema: String,
      params: HybridContext?,
  ): SparkView {
    // A SparkContext passed in is reused with preload switched on; any other params are ignored
    // and a fresh context is built from the schema url.
    return if (params is SparkContext) {
      n_2.c_4.c(context, params.withUsePreload(true)).o()
    } else {
      n_2.c_4.c(context, SparkContext().withUrl(schema).withUsePreload(true)).o()
    }
  }

  private fun initPreCreate(configs: List<ContainerPreloadConfig>) {
    configs.forEach { config ->
      createContainerOptions()
          .also { its ->
            its.ttl = config.ttl
            // Each create-scene config is labelled "create-<scene>", for example "create-home" for
            // scene "home".
            its.label = "create-${config.scene}"
            its.isPreCreate = true
            its.schemas = config.urls.map { it.url }
            PreloadManager.register(its)
            CompatHelper.logPlain(
                "ContainerPreRenderOptimizer",
                "init pre create ${config.scene}",
            )
          }
    }
  }

  private fun initPreRender(configs: List<ContainerPreloadConfig>) {
    configs.forEach { config ->
      createContainerOptions()
          .also { its ->
            its.ttl = config.ttl
            // The label "render-<scene>" must equal the one renderAt passes to activatePreRender,
            // or the activation will not match this registration.
            its.label = "render-${config.scene}"
            its.isPreCreate = false
            its.schemas = config.urls.map { it.url }
            PreloadManager.register(its)
            CompatHelper.logPlain(
                "ContainerPreRenderOptimizer",
                "init pre render ${config.scene}",
            )
          }
    }
  }

  private suspend fun registerPreloadJob(jobKey: String, job: Job) {
    jobMutex.withLock {
      // Replaces any job stored under the same key, cancelling it first, so the map never keeps a
      // superseded job running.
      jobsByKey[jobKey]?.cancel()
      jobsByKey[jobKey] = job
    }
  }

  // Renders the urls one after another; each load result moves on to the next index.
  private fun renderAt(
      config: ContainerPreloadConfig,
      urls: List<PreloadUrlConfig>,
      index: Int,
  ) {
    // A chain replaced by a newer trigger of the same scene stops here.
    if (activeRenderChains["render-${config.scene}"] !== urls) return
    // An index past the end ends the chain, so an empty url list activates nothing.
    val urlConfig = urls.getOrNull(index) ?: return

    val context =
        SparkContextFactory.createSparkContext(urlConfig.url)
            .withMultiLoadCallback(
                object : ListNode() {
                  override fun onLoadSuccess(view: KitView) {
                    super.onLoadSuccess(view)
                    CompatHelper.logPlain(
                        "ContainerPreRenderOptimizer",
                        "preload render load success, load next",
                    )
                    // Success and failure both advance the chain. For urls [a, b, c], if b fails,
                    // c is still rendered.
                    renderAt(config, urls, index + 1)
                  }

                  override fun onLoadFailed(
                      view: KitView,
                      url: String,
                  ) {
                    super.onLoadFailed(view, url)
                    CompatHelper.logPlain(
                        "ContainerPreRenderOptimizer",
                        "preload render load failed, load next",
                    )
                    renderAt(config, urls, index + 1)
                  }

                  override fun onRenderComplete(
                      sparkContext: SparkContext?,
                      sparkViewInfo: h_2,
                  ) {
                    super.onRenderComplete(sparkContext, sparkViewInfo)
                    // Runs the actions that were held for this container while it was
                    // pre-rendering.
                    ContainerLogQueue.flush(sparkContext?.getContainerId() ?: "")
                  }
                }
            )
    if (urlConfig.enablePendingJsTask) {
      context.withParam("enable_pending_js_task", "1")
    }
    // The queue must open before activation, so that events raised during the pre-render wait
    // until onRenderComplete flushes them.
    ContainerLogQueue.beginQueue(context.containerId)
    PreloadManager.activatePreRender(urlConfig.url, "render-${config.scene}", context)
    CompatHelper.logPlain("ContainerPreRenderOptimizer", "active pre render ${context.containerId} ${urlConfig.url}")
  }

  override fun start() {
    config = SettingsManager2.getSettings(HybridContainerPreloadSettings::class.java).config
    initPreRender(config.preRender)
    initPreCreate(config.preCreate)
  }

  override fun triggerPreRender(scene: String) {
    // The first trigger is skipped once while the runtime provider reports true.
    if (ServiceRegistry
        .first(
            com.bytedance.i18n.magellan.infra.appcontext.IAppRuntimeInfoProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppRuntimeInfoProvider",
        )
        .isEnabled && !skippedFromPush) {
      CompatHelper.logPlain("ContainerPreRenderOptimizer", "skip from push")
      skippedFromPush = true
      return
    }
    // An unknown scene does nothing. If scenes repeat in the config, only the first matching entry
    // is used.
    val renderConfig = config.preRender.firstOrNull { it.scene == scene } ?: return
    val jobKey = "render-${renderConfig.scene}"
    CoroutineScope(ExecutorDispatchers.calcDispatcher).launch {
      // Cancel a pending render of the same scene before starting a new one.
      jobMutex.withLock { jobsByKey[jobKey]?.cancel() }
      val job =
          CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
            // toList gives a fresh list for non-empty urls, so the identity check tells chains
            // apart even when their urls are identical.
            val urls = renderConfig.urls.toList()
            // Written on the main dispatcher, where the load callbacks of renderAt also read it.
            activeRenderChains[jobKey] = urls
            renderAt(renderConfig, urls, 0)
          }
      // The job is stored only after launch, so a trigger that arrives in between may cancel the
      // older key entry without seeing this job.
      registerPreloadJob(jobKey, job)
    }
  }

  /**
   * Works on a snapshot of each cache, releasing views whose references still resolve and emptying
   * their lists. It then removes the whole config entry from PreloadManager.
   */
  fun clearAllCaches() {
    val iterator = PreloadManager.cacheConfigs.entries.iterator()
    while (iterator.hasNext()) {
      iterator.next().value.cache.snapshot().forEach { (_, value) ->
        value.forEach { it.get()?.release() }
        value.clear()
      }
      iterator.remove()
    }
  }

  /**
   * Unlike start, this does not re-read the settings before registering.
   */
  override fun init() {
    initPreRender(config.preRender)
    initPreCreate(config.preCreate)
  }
}
