/*
 * Serves an existing PDF file to the Android print framework as a print document. The framework
 * calls onStart, then onLayout to learn the document name and page count, then onWrite to copy the
 * file bytes into its destination descriptor, and finally onFinish. Writes run as coroutines on an
 * IO dispatcher inside a scope that the adapter owns, and onFinish cancels that scope. Optional
 * callbacks let the caller react when printing begins and ends.
 */
package com.selralin.seller.business.common_jsb.impl.media

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper
import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper
import dispatchers.AppDispatchers
import java.io.File
import kotlin.io.copyTo
import kotlin.io.use
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger2

class PrintAdapter(
    private val pdfFile: File,
    private val pageCount: Int,
    private val callbacks: PrintCallbacks?,
) : PrintDocumentAdapter() {

    interface PrintCallbacks {
        fun onStart()
        fun onFinish()
    }

    /**
     * SupervisorJob keeps one failed write from cancelling the scope for later writes; the main
     * dispatcher is only the default, since onWrite launches on IO.
     */
    private val scope = CoroutineScope(SupervisorJob() + AppDispatchers.main())
    /**
     * Holds the latest write so that a repeated onWrite can cancel the one still in flight.
     */
    private var currentJob: Job? = null

    override fun onStart() {
        super.onStart()
        callbacks?.onStart()
        Logger2.info(TAG, "onStart")
    }

    override fun onLayout(oldAttributes: PrintAttributes, newAttributes: PrintAttributes, cancellationSignal: CancellationSignal, callback: LayoutResultCallback, metadata: Bundle) {
        Logger2.info(TAG, "start layout")
        val docName = pdfFile.name
        // A cancelled request or a file with no name ends layout without producing a document.
        if (cancellationSignal.isCanceled || docName.isNullOrEmpty()) {
            callback.onLayoutCancelled()
        } else {
            val info = PrintDocumentInfo.Builder(docName)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(pageCount)
                .build()

            // The page count comes from the constructor and is not read from the file itself.
            callback.onLayoutFinished(info, /* changed = */ true)
            Logger2.info(TAG, "layout finished")
        }
    }

    override fun onWrite(pageRanges: Array<PageRange>, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal, callback: WriteResultCallback) {
        currentJob?.cancel()
        currentJob = scope.launch(AppDispatchers.io()) {
            Logger2.info(TAG, "write file start")
            // Cancellation is checked once, before copying; a cancel after this point does not
            // stop the copy.
            if (!isActive || cancellationSignal.isCanceled) {
                callback.onWriteCancelled()
                return@launch
            }
            val result = runCatching {
                PolarisFileInputStreamWrapper(pdfFile).use { input ->
                    PolarisFileOutputStreamWrapper(destination.fileDescriptor).use { output ->
                        input.copyTo(output)
                    }
                }
            }
            // Any exception from opening or copying becomes onWriteFailed with a fixed message; on
            // success the requested page ranges are passed back unchanged.
            if (result.exceptionOrNull() != null) {
                callback.onWriteFailed("Something wrong")
            } else {
                Logger2.info(TAG, "write file finish")
                callback.onWriteFinished(pageRanges)
            }
        }
    }

    override fun onFinish() {
        super.onFinish()
        // Cancels the scope's job, which also cancels any write still running.
        scope.coroutineContext.cancel()
        callbacks?.onFinish()
        Logger2.info(TAG, "onFinish")
    }

    companion object {
        private const val TAG = "PrintAdapter"
    }

}
