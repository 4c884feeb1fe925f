/*
 * Listens to the gallery picker for the video flow: cancel and selection each send an
 * rd_im_video_selection event naming the outcome with the milliseconds since startTime, and a
 * selection then forwards only its GalleryVideo entries.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard

import com.bytedance.i18n.magellan.business.gallery.service.MediaSelectionListener
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean2
import analytics.events.EventBuilder

/**
 * Media selection callback for the keyboard's video flow; reports the selection time.
 */
class VideoSelectionCallback internal constructor(
    private val startTime: Long,
    private val callback: (List<MediaBean2.GalleryVideo>) -> Unit
) : MediaSelectionListener {

    override fun onCancel() {
        val eventBuilder = EventBuilder("rd_im_video_selection")
        eventBuilder.addParam("event", "cancel")
        // With a startTime of 1000 and a cancel at 3500, cost_time is 2500.
        eventBuilder.addParam("cost_time", System.currentTimeMillis() - startTime)
        eventBuilder.send()
    }

    override suspend fun onMediaSelected(mediaList: List<MediaBean2>) {
        val eventBuilder = EventBuilder("rd_im_video_selection")
        eventBuilder.addParam("event", "selected")
        eventBuilder.addParam("cost_time", System.currentTimeMillis() - startTime)
        eventBuilder.send()

        // The event is sent before filtering, so it goes out even when no videos remain and the
        // callback gets an empty list.
        val callbackList = mediaList.filterIsInstance<MediaBean2.GalleryVideo>()
        callback(callbackList)
    }
}
