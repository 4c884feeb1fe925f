/*
 * Turns the uploaded entries in a list of image items into UploadedImage records and hands them to
 * a callback on the main dispatcher.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import dispatchers.AppDispatchers
import com.bytedance.i18n.magellan.infra.imagex_wrapper.ImageItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class UploadResultCoroutine(
    private val items: List<ImageItem>,
    private val onResult: (List<EditReasonFragment.UploadedImage>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uploadedImages = mutableListOf<EditReasonFragment.UploadedImage>()
        items.forEach { item ->
            if (item is ImageItem.Uploaded) {
                uploadedImages += EditReasonFragment.UploadedImage(
                    id = item.meta.id,
                    url = item.getUrl() ?: ""
                )
            }
        }
        // When nothing was uploaded, the callback is never called, so callers get no signal for an
        // empty result.
        if (uploadedImages.isNotEmpty()) {
            withContext(AppDispatchers.main()) {
                onResult(uploadedImages)
            }
        }
    }
}
