/*
 * Converts finished uploads into ReportUploadBean items and delivers them to the callback on the
 * main dispatcher.
 */
package com.selralin.seller.business.chatting.conversation_detail.report

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.mediaupload.UploadResult
import executor.ExecutorDispatchers

class UploadResultCoroutine(
    private val uploads: List<UploadResult>,
    private val callback: (List<EditReasonFragment.ReportUploadBean>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val beans = mutableListOf<EditReasonFragment.ReportUploadBean>()
        // Only ImageResult entries become beans, in the input order; other result types are
        // skipped. A null url becomes "", so a bean still records the local path.
        uploads.forEach {
            it.also { result ->
                if (result is UploadResult.ImageResult) {
                    val url = result.url ?: ""
                    beans.add(EditReasonFragment.ReportUploadBean(result.source.localPath, url))
                }
            }
        }
        // With no image results, such as an empty list, the callback is never called, so the
        // receiver gets no empty-list update.
        if (beans.isNotEmpty()) {
            withContext(ExecutorDispatchers.mainDispatcher) {
                callback.invoke(beans)
            }
        }
    }
}
