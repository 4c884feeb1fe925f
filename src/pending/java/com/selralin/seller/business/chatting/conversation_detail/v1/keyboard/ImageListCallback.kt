/*
 * Adapts a gallery media selection to a plain callback that receives only the GalleryMedia entries
 * of each selection.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard

import com.bytedance.i18n.magellan.business.gallery.service.MediaSelectionListener
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean2

class ImageListCallback internal constructor(
    private val callback: (List<MediaBean2.GalleryMedia>) -> Unit
) : MediaSelectionListener {

    override suspend fun onMediaSelected(mediaList: List<MediaBean2>) {
        // Other MediaBean2 kinds are dropped, and if none remain the callback still runs with an
        // empty list.
        val callbackList = mediaList.filterIsInstance<MediaBean2.GalleryMedia>()
        callback(callbackList)
    }
}
