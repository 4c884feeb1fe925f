/*
 * Delivers picked images to onSelected through deleteMedias and drops non-image sources. It
 * differs from ImageSelectionCallback only by its explicit empty cancel override.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard

import gallery.media.MediaProcessor
import rr.MediaSource as MediaSource2
import rr.MediaSource.Image as ImageSource

/** Like [ImageSelectionCallback], but does nothing on cancel. */
class SilentImageSelectionCallback internal constructor(private val onSelected: (List<ImageSource>) -> Unit) : MediaProcessor {

    override fun cancel() {}

    override suspend fun deleteMedias(medias: List<MediaSource2>) {
        // As in ImageSelectionCallback, a selection with no images still calls onSelected, with an
        // empty list.
        val images = medias.mapNotNull { if (it is ImageSource) it else null }
        onSelected(images)
    }
}
