/*
 * Image-only gallery callback: onMediaSelected forwards just the GalleryMedia items, and onCancel
 * is overridden to do nothing, so cancelling a selection never reaches the callback.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard

import com.bytedance.i18n.magellan.business.gallery.service.MediaSelectionListener
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean2

internal class SimpleImageSelectionCallback(
    private val callback: suspend (List<MediaBean2.GalleryMedia>) -> Unit
) : MediaSelectionListener {

    override fun onCancel() {
    }

    override suspend fun onMediaSelected(items: List<MediaBean2>) {
        val list = items.filterIsInstance<MediaBean2.GalleryMedia>()
        callback(list)
    }
}
