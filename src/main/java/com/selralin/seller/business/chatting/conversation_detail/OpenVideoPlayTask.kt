/*
 * Runs as a coroutine block that opens the registered video viewer from the given activity,
 * showing the videos at the position held in index.
 */
package com.selralin.seller.business.chatting.conversation_detail

import android.app.Activity
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import gallery.media.VideoViewerLauncher as IVideoViewer
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import app.registry.ServiceRegistry
internal class OpenVideoPlayTask(
    private val activity: Activity,
    private val videos: List<MediaBean.Video>,
    private val index: AtomicReference<Int?>

) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The viewer is found by interface class and key string, and the videos are copied into a
        // new ArrayList for launch.
        ServiceRegistry.first(
            IVideoViewer::class.java,
            "com/bytedance/i18n/magellan/business/gallery/service/IVideoViewer"
        ).launch(
            activity,
            ArrayList(videos),
            index.get()!!
        )

    }
}
