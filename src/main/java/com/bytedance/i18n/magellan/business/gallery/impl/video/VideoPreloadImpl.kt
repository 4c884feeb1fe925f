package com.bytedance.i18n.magellan.business.gallery.impl.video

import android.webkit.URLUtil
import com.bytedance.i18n.magellan.business.gallery.impl.settings.VideoSetting
import gallery.media.VideoPlayerService as IPlayerService
import gallery.media.IVideoPreload
import app.registry.ServiceRegistry as ServiceLocator
import logging.Logger2

class VideoPreloadImpl : IVideoPreload {
  /**
   * Records URLs already sent for preload, which avoids duplicate requests. The set is emptied
   * only by cancelAll().
   */
  private val preloadedUrls = mutableSetOf<String>()

  /**
   * Reads the setting once. A failure or missing value disables preloading.
   */
  private val lazyPreloadEnabled = lazy {
    kotlin.runCatching { VideoSetting.fetchVideoConfig().preloadEnable }.getOrNull() ?: false
  }

  private val preloadEnabled: Boolean
    get() = lazyPreloadEnabled.value

  // Falls back to 10 when the setting is missing or cannot be read
  private val lazyMaxCount = lazy {
    kotlin.runCatching { VideoSetting.fetchVideoConfig().preloadCount }.getOrNull() ?: 10
  }

  private val maxPreloadCount: Int
    get() = lazyMaxCount.value

  override fun cancelAll() {
    // The player service is only asked to cancel when something was preloaded.
    if (preloadedUrls.isNotEmpty()) {
      ServiceLocator.getService(
        IPlayerService::class.java,
        "com/bytedance/i18n/magellan/business/gallery/service/IPlayerService"
      ).release()
      preloadedUrls.clear()
    }
  }

  override fun preload(url: String) {
    if (!preloadEnabled) {
      return
    }

    // Up to maxPreloadCount URLs are recorded before new ones are refused.
    if (preloadedUrls.size >= maxPreloadCount) {
      Logger2.log("VideoPreloadImpl", "preloadVideo size to max")
      return
    }

    if (preloadedUrls.contains(url)) {
      Logger2.log("VideoPreloadImpl", "preloadVideo match cache")
      return
    }

    // Only http or https URLs are preloaded. Other URLs are dropped without a log line and are not
    // recorded.
    if (URLUtil.isNetworkUrl(url)) {
      Logger2.log("VideoPreloadImpl", "preloadVideo $url")
      preloadedUrls.add(url)
      ServiceLocator.getService(
        IPlayerService::class.java,
        "com/bytedance/i18n/magellan/business/gallery/service/IPlayerService"
      ).preload(url, 500)
    }
  }

  companion object
}
