/*
 * Forwards picked videos to onSelected and logs the picker outcome. Both cancel and deleteMedias
 * send an rd_im_video_selection event whose cost_time is the milliseconds elapsed since startTime.
 * For example, a startTime of 10000 and a clock reading of 12500 give 2500.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard

import gallery.media.MediaProcessor
import rr.MediaSource as MediaSource2
import rr.MediaSource.Video as VideoSource
import analytics.events.EventBuilder

class VideoSelectionCallback internal constructor(private val startTime: Long, private val onSelected: (List<VideoSource>) -> Unit) : MediaProcessor {

    override fun cancel() {
        EventBuilder("rd_im_video_selection").apply {
            put("event", "cancel")
            put("cost_time", System.currentTimeMillis() - startTime)
        }.send()
    }

    override suspend fun deleteMedias(medias: List<MediaSource2>) {
        // The selected event is sent before filtering, so it is logged even when no video sources
        // remain and onSelected receives an empty list.
        EventBuilder("rd_im_video_selection").apply {
            put("event", "selected")
            put("cost_time", System.currentTimeMillis() - startTime)
        }.send()
        val videos = medias.mapNotNull { if (it is VideoSource) it else null }
        onSelected(videos)
    }
}
