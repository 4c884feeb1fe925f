/*
 * Suspending action that shows a list of videos in the video viewer, which it looks up from the
 * service registry by interface and path key. The start index is read from the shared
 * AtomicReference only when the action runs, so a value set after construction is used.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import android.app.Activity
import com.bytedance.i18n.magellan.business.gallery.service.IVideoViewer
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import app.registry.ServiceRegistry as ServiceLocator
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class ConversationDetailViewModelV2AgClosure(
    private val activity: Activity,
    private val allVideo: List<MediaBean.Video>,
    private val position: AtomicReference<Int?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val videoViewer = ServiceLocator.get(
            IVideoViewer::class.java,
            "com/bytedance/i18n/magellan/business/gallery/service/IVideoViewer"
        )
        // A null position starts at index 0, and the videos are passed as a new ArrayList copy.
        videoViewer.showVideo(activity, ArrayList(allVideo), position.get() ?: 0)
    }
}
