/*
 * Video-only gallery callback that also reports how long the picker stayed open. Both cancel and
 * selection send an rd_im_video_selection event with cost_time in milliseconds since startTime;
 * for example, startTime 1000 and a current time of 4500 give 3500.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard

import com.bytedance.i18n.magellan.business.gallery.service.MediaSelectionListener
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean2
import analytics.events.EventBuilder

internal class VideoSelectionCallback(
    private val startTime: Long,
    private val callback: suspend (List<MediaBean2.GalleryVideo>) -> Unit,
) : MediaSelectionListener {
    override fun onCancel() {
        EventBuilder("rd_im_video_selection").apply {
            param("event", "cancel")
            param("cost_time", System.currentTimeMillis() - startTime)
            send()
        }
    }

    override suspend fun onMediaSelected(items: List<MediaBean2>) {
        EventBuilder("rd_im_video_selection").apply {
            param("event", "selected")
            param("cost_time", System.currentTimeMillis() - startTime)
            send()
        }
        // Only GalleryVideo items are forwarded, after the event is sent.
        val list = items.filterIsInstance<MediaBean2.GalleryVideo>()
        callback(list)
    }
}
