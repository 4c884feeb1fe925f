/*
 * Adapts a gallery selection to an image-only callback: onMediaSelected keeps only GalleryMedia
 * items, so other picks are dropped and a selection with none of them passes an empty list.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard

import com.bytedance.i18n.magellan.business.gallery.service.MediaSelectionListener
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean2

internal class ImageSelectionCallback(
    private val callback: suspend (List<MediaBean2.GalleryMedia>) -> Unit
) : MediaSelectionListener {
    override suspend fun onMediaSelected(items: List<MediaBean2>) {
        val list = items.filterIsInstance<MediaBean2.GalleryMedia>()
        callback(list)
    }
}
