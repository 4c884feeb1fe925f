/*
 * Filters a selection to its GalleryMedia entries just as ImageListCallback does, but also
 * overrides onCancel with an empty body, so cancelling reports nothing and the callback runs only
 * on a selection.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard

import com.bytedance.i18n.magellan.business.gallery.service.MediaSelectionListener
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean2

class ImageListCallbackNoOp internal constructor(
    private val callback: (List<MediaBean2.GalleryMedia>) -> Unit
) : MediaSelectionListener {

    override fun onCancel() {
    }

    override suspend fun onMediaSelected(mediaList: List<MediaBean2>) {
        val callbackList = mediaList.filterIsInstance<MediaBean2.GalleryMedia>()
        callback(callbackList)
    }
}
