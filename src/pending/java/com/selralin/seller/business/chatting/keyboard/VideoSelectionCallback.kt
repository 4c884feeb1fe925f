/*
 * Passes only the videos picked in the media selector to a callback. It logs how long the user
 * spent picking, both when a selection is made and when the picker is cancelled.
 */
package com.selralin.seller.business.chatting.keyboard

import com.bytedance.i18n.magellan.business.gallery.service.MediaSelectCallback
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaItem
import analytics.events.EventBuilder

/**
 * startTime must be in the same units as System.currentTimeMillis. For example, a startTime of
 * 10000 with a pick at 13500 logs a cost_time of 3500.
 */
class VideoSelectionCallback(private val startTime: Long, private val callback: (videos: List<MediaItem.Video>) -> Unit) :
    MediaSelectCallback {
    override fun onCancel() {
        EventBuilder("rd_im_video_selection").apply {
            put("event", "cancel")
            put("cost_time", System.currentTimeMillis() - startTime)
        }.send()
    }

    override suspend fun onMediaSelected(list: List<MediaItem>) {
        EventBuilder("rd_im_video_selection").apply {
            put("event", "selected")
            put("cost_time", System.currentTimeMillis() - startTime)
        }.send()
        // The event is sent before the callback runs, so it is logged even if the callback throws.
        callback(list.filterIsInstance<MediaItem.Video>())
    }

}
