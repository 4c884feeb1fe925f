/*
 * Loads video message metadata for a conversation through the cell-info cache. fetchVideoInfo
 * hands the cache a loader that requests the video from the multimedia API, converts the first
 * returned entry to a VideoMessageExtra and starts preloading its URL. getVideoInfo reads whatever
 * the cache holds for an id.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.ComponentDelegate
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.CellInfoCacheComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import com.selralin.seller.business.chatting.pigeon.detail.component.api.VideoInfoComponentApi
import app.registry.ServiceRegistry
import gallery.media.VideoPreloadManager
import com.bytedance.tts.pigeon.model.VideoMessageExtra
import network.await
import solrelia.MGetVideoWithUpdateMessagesData
import solrelia.PigeonMultimediaApiI18NClient
import solrelia.VideoMessage
import pigeon.state.toVideoMessage

@ComponentApi(VideoInfoComponentApi::class)
class VideoInfoComponent(gecPigeon: GECPigeon, container: IConversationDetailContainer) : SellerConversationDetailComponent(gecPigeon, container), VideoInfoComponentApi {
    private val cellInfoCacheComponentApi: CellInfoCacheComponentApi by ComponentDelegate(this.gecPigeon, CellInfoCacheComponentApi::class)
    /**
     * Initialised during construction, so the delegated CellInfoCacheComponentApi must already be
     * resolvable when this component is created.
     */
    private val cacheProcessor = cellInfoCacheComponentApi.getCacheProcessor(VideoMessageExtra::class)

    override fun fetchVideoInfo(msgId: String, conversationId: String, vid: String, onlyClear: Boolean) {
        var ret: VideoMessageExtra? = null
        // The block ends by returning ret, which may be null, as the value handed back to the
        // cache processor.
        cacheProcessor.getInfoAsync(msgId, false, onlyClear) {
            // The request carries the vid twice: in the id list, and inside a VideoMessage paired
            // with the message and conversation ids.
            val request = PigeonMultimediaApiI18NClient.MGetVideoWithUpdateMessagesRequest(
                listOf(vid),
                listOf(
                    VideoMessage(
                        msgId,
                        conversationId,
                        vid
                    )
                )
            )
            // The base URL is rebuilt on every fetch from the registered domain provider, and ends
            // with '/' as a Retrofit base URL requires.
            val url = "https://${ServiceRegistry.first(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").domain()}/"
            val api = ApiClientFactory.RetrofitBuilder.create(url, PigeonMultimediaApiI18NClient::class.java)
            val call = api.mGetVideoWithUpdateMessages(request)
            val response = call.await<BaseResponse<MGetVideoWithUpdateMessagesData>>()
            // Only the first returned video is used; missing data or an empty list leaves item
            // null before conversion.
            val item = response.data?.videoList?.firstOrNull()
            ret = item.toVideoMessage()
            // Preload the video once its info is known
            ret?.let {
                // Preloading starts only when conversion produced a value.
                VideoPreloadManager.preload(it.videoUrl)
            }
            ret
        }
    }

    override fun getVideoInfo(id: String): VideoMessageExtra? {
        // Reads the cache only and never starts a fetch.
        return cacheProcessor.getById(id)
    }
}
