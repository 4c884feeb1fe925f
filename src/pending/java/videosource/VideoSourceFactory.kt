/*
 * Builds URL processors from the media box config. Both factories assemble the same hook list,
 * with configured hooks first and then one preloader hook, and differ only in the processor class
 * they wrap it in. Config is read through getMediaBox() on every call, so each new processor
 * reflects the config at the moment it is built.
 */
package videosource

import com.ss.android.ugc.aweme.simkit.getMediaBox
import com.ss.android.ugc.aweme.video.preload.PreloadChecker
import com.ss.android.ugc.aweme.video.preload.PreloadManager
import preloader.PreloaderVendor
import renvorio.PreloaderRenvoRio
import renvorio.VideoCacheRenvoRio
import videourl.DefaultUrlProcessor
import videourl.PlayUrlProcessor
import videourl.UrlProcessor
import videourl.VideoUrlHook
import app.video.url.VideoUrlProcessor

object VideoSourceFactory {

    /**
     * 根据当前模式创建url loader
     *
     * @return 创建url loader url拉取器
     */
    fun createLoader(): UrlProcessor {
        val hooks = ArrayList<VideoUrlHook>()
        // A null hook list from config is skipped rather than added.
        if (getMediaBox().config.videoUrlConfig.videoUrlHooks != null) {
            hooks.addAll(getMediaBox().config.videoUrlConfig.videoUrlHooks)
        }
        if (getMediaBox().config.preloadConfig.preloaderType == PreloadChecker.PreloaderType.VideoCache) {
            // The VideoCache hook is added only inside runIfSupported, so whether it is added
            // depends on that call.
            PreloaderVendor.VideoCache.runIfSupported { PreloadManager.getInstance().let { hooks.add(VideoCacheRenvoRio(it)) } }
        } else {
            hooks.add(PreloaderRenvoRio(PreloadManager.getInstance(), getMediaBox().config.videoUrlConfig.renvoRioOption))
        }
        return DefaultUrlProcessor(hooks, getMediaBox().config.videoUrlConfig.urlProcessorOption)
    }

    fun createPreloader(): PlayUrlProcessor {
        val hooks = ArrayList<VideoUrlHook>()
        if (getMediaBox().config.videoUrlConfig.videoUrlHooks != null) {
            hooks.addAll(getMediaBox().config.videoUrlConfig.videoUrlHooks)
        }
        if (getMediaBox().config.preloadConfig.preloaderType == PreloadChecker.PreloaderType.VideoCache) {
            PreloaderVendor.VideoCache.runIfSupported { PreloadManager.getInstance().let { hooks.add(VideoCacheRenvoRio(it)) } }
        } else {
            hooks.add(PreloaderRenvoRio(PreloadManager.getInstance(), getMediaBox().config.videoUrlConfig.renvoRioOption))
        }
        // Same hooks as createLoader, but wrapped in VideoUrlProcessor.
        return VideoUrlProcessor(hooks, getMediaBox().config.videoUrlConfig.urlProcessorOption)
    }
}
