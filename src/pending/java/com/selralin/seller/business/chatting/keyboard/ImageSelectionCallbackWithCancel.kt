/*
 * Works like ImageSelectionCallback: the picked media is filtered to images and passed on. It also
 * overrides onCancel, so cancelling the picker does nothing.
 */
package com.selralin.seller.business.chatting.keyboard

import com.bytedance.i18n.magellan.business.gallery.service.MediaSelectCallback
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaItem

class ImageSelectionCallbackWithCancel(
    private val callback: (images: List<MediaItem.Image>) -> Unit
) : MediaSelectCallback {

    override suspend fun onMediaSelected(list: List<MediaItem>) {
        // filterIsInstance keeps the order in which the items were picked.
        callback(list.filterIsInstance<MediaItem.Image>())
    }

    override fun onCancel() {
        // Cancelling the picker needs no handling here.
    }
}
