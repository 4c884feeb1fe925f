/*
 * Adapts a media picker callback to a plain function that receives only the picked images.
 */
package com.selralin.seller.business.chatting.keyboard

import com.bytedance.i18n.magellan.business.gallery.service.MediaSelectCallback
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaItem

class ImageSelectionCallback(private val callback: (images: List<MediaItem.Image>) -> Unit) :
    MediaSelectCallback {

    override suspend fun onMediaSelected(list: List<MediaItem>) {
        // Videos and other items are dropped. If nothing is an image, the callback still runs with
        // an empty list.
        callback(list.filterIsInstance<MediaItem.Image>())
    }
}
