/*
 * Runs as a suspend block on a CoroutineScope: it keeps only uploaded images and delivers the
 * resulting reason items on the main dispatcher.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import dispatchers.AppDispatchers
import com.bytedance.i18n.magellan.infra.imagex_wrapper.ImageItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

// Turns the uploaded images into reason items and hands them to the callback.
internal class UploadResultCoroutine(
        private val results: List<ImageItem>,
        private val callback: (List<EditReasonFragmentV2.ReasonItem>) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each ImageItem.Uploaded supplies image from its request's localPath and uri from its
        // uri, with null becoming an empty string; other items are dropped.
        val uploadStrList = results.mapNotNull {
            if (it is ImageItem.Uploaded) EditReasonFragmentV2.ReasonItem(
                    image = it.request.localPath,
                    uri = it.uri ?: ""
            ) else null
        }
        // When nothing was uploaded, the callback is never called, so callers get no empty-list
        // notice.
        if (uploadStrList.isNotEmpty()) {
            withContext(AppDispatchers.main()) {
                callback(uploadStrList)
            }
        }
    }
}
