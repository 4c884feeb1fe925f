/*
 * Finishes a media-processing run: it reports task completion and hands the active task either the
 * raw media items or the compression results, depending on the legacy-upload flag. It then clears
 * the task and marks the state as succeeded.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.selector

import compress.CompressResult

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

import media.MediaItem

import tracking.TaskTracker
import tracking.TaskTracker.TaskStatus

internal class ProcessingCoroutine(
    private val impl: MediaSelectorImpl,
    private val itemsRef: AtomicReference<List<MediaItem>?>,
    private val compressResults: List<CompressResult>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        TaskTracker.report(TaskStatus.FINISH)
        if (impl.isLegacyUploadEnabled) {
            impl.activeTask?.deliverItems(itemsRef.get())
        } else {
            impl.activeTask?.deliverResults(compressResults)
        }
        TaskTracker.report(TaskStatus.END)
        // The task is cleared only after delivery and the END report, so it receives its results
        // before the reference is dropped.
        impl.activeTask = null
        impl.setStateStatic(com.bytedance.i18n.magellan.business.gallery.service.MediaProcessState.ProcessResult.SUCCEED)
    }
}
