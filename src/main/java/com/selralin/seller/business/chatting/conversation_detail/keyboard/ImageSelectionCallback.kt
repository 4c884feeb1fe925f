/*
 * Adapts the gallery MediaProcessor callback for image picking, with deleteMedias acting as the
 * delivery point.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard

import gallery.media.MediaProcessor
import rr.MediaSource as MediaSource2
import rr.MediaSource.Image as ImageSource

class ImageSelectionCallback internal constructor(private val onSelected: (List<ImageSource>) -> Unit) : MediaProcessor {

    override suspend fun deleteMedias(medias: List<MediaSource2>) {
        // Non-image sources are dropped, so onSelected can receive an empty list.
        val images = medias.mapNotNull { if (it is ImageSource) it else null }
        onSelected(images)
    }
}
