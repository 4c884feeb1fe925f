/*
 * Preloads network video URLs through the registered VideoPlayerService, at most once per URL and
 * up to a setting-defined count. preloadedUrls records every URL handed to the service.
 * cancelAll() releases the service's preloads and empties that set, which frees the count again.
 * Both settings are read once, on first use.
 */
package video.player

import android.webkit.URLUtil
import com.bytedance.i18n.magellan.business.gallery.impl.settings.VideoSetting
import app.compat.CompatHelper
import gallery.media.VideoPlayerService
import app.registry.ServiceRegistry
/**
 * 视频预加载.
 *
 */
@Suppress("UNUSED")
class VideoPreloader : gallery.VideoPreloader {

    companion object {
        /**
         * 读取预加载视频功能开关
         */
        private fun readPreloadEnabled(): Boolean = kotlin.runCatching {
            // Any exception or null result while reading the setting turns preloading off.
            VideoSetting.get().isPreloadEnabled()
        }.getOrNull() ?: false

        /**
         * 最大预加载数量
         */
        private fun readMaxPreloadCount(): Int = kotlin.runCatching {
            // Falls back to 10 when reading fails or yields null.
            VideoSetting.get().getMaxPreloadCount()
        }.getOrNull() ?: 10
    }

    /**
     * 已经加载过的 URl
     */
    private val preloadedUrls = mutableSetOf<String>()

    /**
     * 是否开启预加载
     */
    private val preloadEnabled = lazy {
        readPreloadEnabled()
    }

    /**
     * 最大预加载数量,首次使用时读取
     *
     */
    private val maxPreloadCount = lazy {
        readMaxPreloadCount()
    }

    /**
     * 最大预加载数量
     */
    @Suppress("PrivatePropertyName")
    private val getMaxPreloadCount
        get() = maxPreloadCount.getValue()

    /**
     * 是否启动预加载功能
     */
    @Suppress("PrivatePropertyName")
    private val isPreloadEnabled
        get() = preloadEnabled.getValue()

    /**
     * 取消所有的预加载
     */
    override fun cancelAll() {
        // With nothing recorded, the service is left alone.
        if (preloadedUrls.isNotEmpty()) {
            ServiceRegistry.first(
                VideoPlayerService::class.java,
                "com/bytedance/i18n/magellan/business/gallery/service/IPlayerService"
            )
                .release()
            preloadedUrls.clear()
        }
    }

    /**
     * Checks run in order: switch, cap, duplicate, scheme. With a cap of 2 after a and b, a repeat
     * of a is turned away by the cap first. Non-network URLs such as file paths are dropped
     * without being recorded.
     */
    override fun preload(url: String) {
        if (!isPreloadEnabled) {
            return
        }
        // The check uses >=, so with a maximum of 10 at most 10 URLs are preloaded.
        if (preloadedUrls.size >= getMaxPreloadCount) {
            CompatHelper.logPlain("VideoPreloadImpl", "preloadVideo size to max")
            return
        }
        if (preloadedUrls.contains(url)) {
            CompatHelper.logPlain("VideoPreloadImpl", "preloadVideo match cache")
            // 预加载过的不需要在预加载
            return
        }
        if (URLUtil.isNetworkUrl(url)) {
            CompatHelper.logPlain("VideoPreloadImpl", "preloadVideo $url")
            preloadedUrls.add(url)
            ServiceRegistry.first(
                VideoPlayerService::class.java,
                "com/bytedance/i18n/magellan/business/gallery/service/IPlayerService"
            ).preload(url, 500)
        }
    }
}
