/*
 * Provides video playback through the engine returned by SimKit.get(), configured once from the
 * app context. The configuration is built lazily, and the engine is initialised on the first
 * getPlayer() or clearCache() call. preload() and release() reach the engine through getPlayer(),
 * so initialisation happens before them too. Preloads go to the engine's preloader and release()
 * cancels them, while getCacheManager() hands out an independent PlayerImpl per call.
 */
package video.player

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.business.gallery.impl.video.ObvaTiaWrapper
import com.bytedance.i18n.magellan.business.gallery.impl.video.reporter.Reporter
import com.ss.android.ugc.aweme.simkit.IObvaTia
import com.ss.android.ugc.aweme.simkit.MediaBox
import com.ss.android.ugc.aweme.simkit.SimKit
import com.ss.android.ugc.aweme.simkit.config.builder.PlayerType
import com.ss.android.ugc.aweme.simkit.config.builder.ObvaTiaBuilder
import dependency.PlayerDependencies
import player2.PlayerImpl
import gallery.media.VideoPlayerService
import app.registry.ServiceRegistry
import app.player.api.VideoPlayer

/**
 * 使用 SimKit 的视频播放器服务.
 */
@Suppress("UNUSED")
class SimKitPlayerService : VideoPlayerService {
    /**
     * 配置
     */
    private var obvaTia: IObvaTia? = null

    /**
     * 懒加载的播放器配置
     */
    private val lazyConfig = lazy {
        // Kotlin's default lazy is synchronized, so buildObvaTia() runs at most once even with
        // concurrent first reads.
        buildObvaTia()
    }

    private fun buildObvaTia(): IObvaTia {
        // Each setting reads the app context provider from the registry again. A sub-builder's
        // build() returns to the outer builder, and the last build()!! throws if the result is null.
        val configration = ObvaTiaBuilder()
            // 使用 TTPlayer 内核
            .setPlayerType(PlayerType.TTPlayer)
            .setDebugMode(
                ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).isTestMode
            )
            .setReporter(Reporter())
            .appConfigBuilder.setPriority(
                ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).sdkVersion
            )
            .setUrl(
                ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).appName
            )
            .setName(
                ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).channel
            )
            .setEnabled(true)
            .setPath(
                ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).versionName
            )
            .build()
            .playerConfigBuilder.setStartPosition(1)
            .setOffset(1).build()
            .build()!!
        // The wrapper, not the raw built config, is what clearCache() passes to the engine's init.
        return ObvaTiaWrapper(configration)
    }

    /**
     * Reading this property is what triggers the lazy build.
     */
    @Suppress("PrivatePropertyName")
    private val getObvaTia: IObvaTia
        get() = lazyConfig.value

    /**
     * 播放器
     */
    override fun getPlayer(): MediaBox {
        // clearCache() here only performs the first-time init; after that this just returns
        // SimKit.get().
        clearCache()
        return SimKit.get()
    }

    override fun preload(url: String, sizeInKilobytes: Int) {
        // The request is built by PlayRequestFactory, so its source id is the app id rather than a
        // video id; the size is passed through unchanged.
        getPlayer()
            .simKitApi
            .preloader
            .preloadVideos(listOf(PlayRequestFactory.getPlayRequest(url)), sizeInKilobytes)
    }

    override fun clearCache() {
        // Performs one-time engine initialisation with the lazy config. obvaTia stays
        // non-null afterwards, so later calls do nothing.
        if (obvaTia == null) {
            obvaTia = getObvaTia
            SimKit.get().init(
                ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext(),
                obvaTia
            )
        }
    }

    override fun release() {
        // Only cancels pending preloads; because it goes through getPlayer(), it initialises the
        // engine if nothing did before.
        getPlayer().simKitApi.preloader.cancelPreload()
    }

    /**
     * A new PlayerImpl with fresh dependencies on each call; nothing here keeps or reuses it.
     */
    override fun getCacheManager(): VideoPlayer = PlayerImpl(PlayerDependencies())
}
