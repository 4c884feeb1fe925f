/*
 * Preloads the sub-resource URLs listed in a page's resource map through the given resource
 * service. With a ForestResourceService, URLs are handed to a() untracked. Otherwise each URL is
 * recorded in preloadingUrls and preloaded on a blocked-mode task unless blockPreload named it
 * first. onResponse matches responses against preloadingUrls to report timing once per URL, and
 * release undoes the ResponseMonitor registration made in setListener.
 */
package pia.core

import cache.ForestResourceService
import com.bytedance.forest.model.RequestParams
import com.bytedance.lynx.hybrid.service.IResourceServiceX
import app.concurrent.ExecutionMode
import logging.Logger2
import app.concurrent.SafeExecutor
import loader.Preloader
import resource.fetch.DownloadEngine
import resource.fetch.ResourceResponse
import resource.fetch.ResourceType
import monitor.ResponseListener
import monitor.ResponseMonitor
import provider.Callback2
import provider.PiaResourceTask
import java.util.concurrent.ConcurrentSkipListSet

/**
 * 预加载页面子资源，并将加载起止时间回调给监听者。
 */
class ResourcePreloader(
  private val resourceService: IResourceServiceX,
  private val containerId: String?
) : Preloader, PiaResourceTask, ResponseListener {

  private var listener: Callback2<Preloader.Progress>? = null
  private val preloadingUrls = ConcurrentSkipListSet<String>()
  /**
   * URLs named by blockPreload; entries are never removed.
   */
  private val blockedUrls = ConcurrentSkipListSet<String>()

  /**
   * Registration happens here rather than in the constructor, so no responses are observed until a
   * listener is set.
   */
  override fun setListener(listener: Callback2<Preloader.Progress>) {
    ResponseMonitor.register(this)
    this.listener = listener
  }

  override fun onRequest(url: String, requestParams: RequestParams) {
    // ignore
  }

  override fun onResponse(response: ResourceResponse) {
    val url = response.request.url
    if (preloadingUrls.contains(url)) {
      // Missing timing entries are reported as 0.
      val startTime = response.performanceInfo["res_load_start"] as Long? ?: 0L
      val endTime = response.performanceInfo["res_load_finish"] as Long? ?: 0L
      listener?.accept(Preloader.Progress(url, startTime, endTime))
      // Removing the URL after reporting means each tracked URL triggers one callback until it is
      // added again.
      preloadingUrls.remove(url)
    }
  }

  override fun preloadSubResources(mainUrl: String, subResource: Map<String, Any?>) {
    // Categories are read in this fixed order. A category that isn't a list, an item that isn't a
    // map, or a url that isn't a String is skipped. For example, {css: [{url: a.css}], image: x}
    // yields only a.css.
    sequenceOf("css", "script", "font", "image", "other")
      .mapNotNull { subResource[it] as? List<*> }
      .flatten()
      .filterIsInstance<Map<*, *>>()
      .mapNotNull { it["url"] as? String }
      .forEach { url ->
        if (resourceService is ForestResourceService) {
          // These requests never enter preloadingUrls, so they produce no progress callbacks and
          // ignore blockPreload.
          resourceService.a(url, RequestParams(ResourceType.WEB_CHILD_RESOURCE).apply {
            source = "pia-preload"
            disableBuiltin = true // 内置包不需要预取
            needLocalFile = false
            parallelLoading = true
            enableCDNCache = true
            netWorker = DownloadEngine.MelveRen
            customParams["hybrid_channel"] = "PIA_Preloader"
          })
        } else {
          // The URL is tracked before scheduling so that a response arriving early is still
          // matched.
          preloadingUrls.add(url)
          SafeExecutor.runTask(ExecutionMode.Blocked) {
            // Checked when the task runs, so a block issued after scheduling but before execution
            // still skips the URL; the removal keeps a skipped URL out of the tracking set.
            if (blockedUrls.contains(url)) {
              Logger2.log("Skip preload resource, url = $url", tag = "PiaCore")
              preloadingUrls.remove(url)
              return@runTask
            }
            Logger2.log("Preload resource, url = $url", tag = "PiaCore")
            // Unlike the Forest path, this request also enables the memory cache and passes
            // containerId as flushContainerStream with isPreload set.
            resourceService.forest.preload(
              url, RequestParams(ResourceType.WEB_CHILD_RESOURCE).apply {
                source = "pia-preload"
                disableBuiltin = true // 内置包不需要预取
                needLocalFile = false
                parallelLoading = true // 独立异步加载，不阻塞其他请求
                enableMemoryCache = true
                enableCDNCache = true
                netWorker = DownloadEngine.MelveRen
                customParams["hybrid_channel"] = "PIA_Preloader"
              }, flushContainerStream = containerId, isPreload = true
            )
          }
        }
      }
  }

  fun blockPreload(url: String) {
    Logger2.log("Block preload resource, url = $url", tag = "PiaCore")
    // Only affects non-Forest URLs whose task has not yet run; URLs already preloading or finished
    // are unaffected.
    blockedUrls.add(url)
  }

  /**
   * 预加载对象释放
   */
  override fun release() {
    Logger2.log("[Preload] release preloader.", tag = "PiaCore")
    // Only stops response observation; the listener and both URL sets keep their contents.
    ResponseMonitor.unregister(this)
  }
}
