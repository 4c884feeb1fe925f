/*
 * Hands an already rendered PDF file to the Android print framework. onLayout reports the file's
 * name and the page count given to the constructor. onWrite copies the file byte for byte into the
 * framework's destination on the IO dispatcher, so nothing is re-rendered per page. A coroutine
 * scope lives from construction until onFinish cancels it, and the optional PrintCallback is told
 * about onStart and onFinish.
 */
package app.print

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import app.compat.CompatHelper
import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper
import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File

class PrintAdapter(
    private val pdfFile: File,
    private val pageCount: Int,
    private val callback: PrintCallback?,
) :
    PrintDocumentAdapter() {
    /**
     * The SupervisorJob keeps one failed write from cancelling the scope, so a later onWrite can
     * still launch; coroutines launched after onFinish cancels this scope are cancelled at once.
     */
    private val scope = CoroutineScope(SupervisorJob() + ExecutorDispatchers.mainDispatcher)
    private var writeJob: Job? = null


    override fun onStart() {
        super.onStart()
        callback?.onStart()
        CompatHelper.logPlain("PrintAdapter", "onStart")
    }

    override fun onFinish() {
        super.onFinish()
        scope.coroutineContext.cancel()
        callback?.onFinish()
        CompatHelper.logPlain("PrintAdapter", "onFinish")
    }

    override fun onLayout(
        oldAttributes: PrintAttributes,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal,
        callback: LayoutResultCallback,
        metadata: Bundle
    ) {
        CompatHelper.logPlain("PrintAdapter", "start layout")
        val fileName = pdfFile.name
        // PrintDocumentInfo.Builder needs a non-empty name, so an empty file name ends the layout
        // as cancelled rather than building the info.
        if (cancellationSignal.isCanceled || fileName.isNullOrEmpty()) {
            callback.onLayoutCancelled()
            return
        }

        val builder = PrintDocumentInfo.Builder(fileName)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .setPageCount(pageCount)
            .build()
        // Passing true reports the layout as changed, which leads the framework to ask for the
        // content again through onWrite.
        callback.onLayoutFinished(builder, true)
        CompatHelper.logPlain("PrintAdapter", "layout finished")
    }

    override fun onWrite(
        pageRanges: Array<out PageRange>,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal,
        callback: WriteResultCallback
    ) {
        // A new write request cancels the job of the previous one before launching its own copy.
        writeJob?.cancel()
        writeJob = scope.launch(ExecutorDispatchers.ioDispatcher) {
            CompatHelper.logPlain("PrintAdapter", "write file start")
            if (!isActive || cancellationSignal.isCanceled) {
                callback.onWriteCancelled()
                return@launch
            }
            try {
                // The whole file is copied whatever pageRanges asked for, and use closes both
                // streams whether or not the copy succeeds.
                PolarisFileInputStreamWrapper(pdfFile).use { input ->
                    PolarisFileOutputStreamWrapper(destination.fileDescriptor).use { input.copyTo(it) }
                }
            } catch (e: Throwable) {
                // Any Throwable from opening, copying or closing becomes a write failure, and the
                // finish callback below is skipped.
                callback.onWriteFailed("Something wrong")
                return@launch
            }
            CompatHelper.logPlain("PrintAdapter", "write file finish")
            // The requested ranges are echoed back as written, which matches the full-file copy
            // above.
            callback.onWriteFinished(pageRanges)
        }
    }

    interface PrintCallback {
        fun onStart()
        fun onFinish()
    }
}
