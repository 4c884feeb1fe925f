package video.player

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.registry.ServiceRegistry
import app.player.api.MediaSourceInfo
import player.config.MediaType2
import player.source.VideoSourceBuilder

/**
 * 创建播放请求
 */
object PlayRequestFactory {
    /**
     * 构建参数
     */
    private fun buildPlayRequest(url: String): VideoSourceBuilder {
        val builder = VideoSourceBuilder()
        // The source id is the app's environment value (its app id), not a per-video id, so every
        // request built here shares it.
        builder.setSourceId(
            ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).appId
        )
            .createStreamItem()
            .setUrl(url)
            .setQuality(0)
            .build()
            .getModelBuilder()
            .setMediaType(MediaType2.VIDEO)
            .build()
        return builder
    }

    /**
     * Each call builds a new request, always starting at time 0.
     */
    fun getPlayRequest(url: String): MediaSourceInfo = buildPlayRequest(url).build().build()
}
