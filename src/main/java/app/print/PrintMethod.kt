/*
 * Bridge method named "print" that sends the file at a given path to the system print service.
 * execute checks, in order, the path, that the file exists, the current activity and the
 * PrintManager, then opens a read-only descriptor. Each failed check sends an error with code 0
 * through the callback and returns. It then logs an analytics event with the file size and builds
 * a PdfRenderer to read the page count. It hands the file and page count to PrintAdapter, whose
 * onStart reports success, and closes the renderer once printing has been requested or has failed.
 */
package app.print

import analytics.events.EventBuilder
import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.print.PrintAttributes
import android.print.PrintManager
import dalnelio.BridgeContext as BridgeMethod
import dalnelio.IxdeNex
import dalnelio.BridgeType
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import app.diagnostics.Ensure
import java.util.LinkedHashMap
import app.activity.ActivityTracker
import logging.Logger2 as Logger
import dalnelio.base.BaseStorageMethod
import pdf.PdfRendererFactory

class PrintMethod : BaseStorageMethod() {
    override val name: String = "print"

    override fun execute(
        params: IxdeNex,
        callback: BridgeMethod.BridgeCallback,
        type: BridgeType
    ) {
        // An empty path is treated like a missing one, so "" also gets the "path is required"
        // error.
        val path = params.getString("path").takeIf { it.isNotEmpty() }
        if (null == path) {
            sendError(callback, 0, "path is required")
            return
        }
        val file = PolarisFileWrapper(path).takeIf { it.exists() }
        if (null == file) {
            sendError(callback, 0, "file is not exist: $path")
            return
        }
        val activity = ActivityTracker.currentActivity()
        if (null == activity) {
            sendError(callback, 0, "context is not activity")
            return
        }
        val printManager =
            activity.getSystemService(Context.PRINT_SERVICE) as? PrintManager ?: run {
                sendError(callback, 0, "can't get printManager")
                return
            }
        // A thrown open failure sends the exception message; a null descriptor sends the path
        // instead.
        val parcelFileDescriptor = runCatching {
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }.getOrElse {
            sendError(callback, 0, "can't open file: ${it.message}")
            return
        } ?: run {
            sendError(callback, 0, "can't open file: $path")
            return
        }

        EventBuilder(KEY_PREFIX).apply {
            // The size is only used in the log message; if reading the length throws, the failure
            // is logged and reported and 0 is logged instead.
            val size = runCatching { file.length() }
                .onFailure {
                    Logger.error(eventName(), "log start $it")
                    Ensure.reportThrowable(it)
                }
                .getOrDefault(0L)
            put("msg", "pdfRenderer start, path = $path, size = $size")
            send()
        }

        // When no renderer can be made, the descriptor is closed here before returning, and any
        // failure to close it is ignored.
        val pdfRenderer = PdfRendererFactory.create(parcelFileDescriptor) ?: run {
            runCatching { parcelFileDescriptor.close() }
            sendError(callback, 0, "can't crete pdf render")
            return
        }
        // Local extension so the finally block can close the renderer without throwing; it logs
        // under this method's name and reports any close failure.
        fun PdfRenderer.closeQuietly() {
            Logger.info(name, "close")
            runCatching { this.close() }
                .onFailure { Ensure.reportThrowable(it) }
        }
        try {
            // The page count comes from the renderer, but the adapter gets the file itself;
            // success is sent only when the adapter calls onStart, and onFinish does nothing.
            val adapter =
                PrintAdapter(file, pdfRenderer.pageCount, object : PrintAdapter.PrintCallback {
                    override fun onStart() {
                        sendSuccess(callback, LinkedHashMap())
                    }

                    override fun onFinish() {

                    }
                })
            // The returns inside this block leave execute, but the enclosing finally still runs
            // and closes the renderer.
            runCatching {
                // Printing is refused while the app is not in the foreground
                if (ActivityTracker.isAppInBackground()) {
                    sendError(callback, 0, "app is in background")
                    return
                }
                // The job is named after the file name, with ISO A6 as the requested media size.
                printManager.print(
                    file.name,
                    adapter,
                    PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A6)
                        .build()
                )
            }.getOrElse {
                // Falls back to a fixed message when the exception has none.
                sendError(callback, 0, "${it.message ?: "printManager.print unknown error"}")
                return
            }
        } catch (e: Throwable) {
            // Anything thrown while building the adapter ends up here, where it is logged and
            // reported.
            Logger.error(name, "printAdapter $e")
            Ensure.reportThrowable(e)
        } finally {
            // Runs on every path after the renderer exists, including the early returns above.
            pdfRenderer.closeQuietly()
        }
    }

    companion object {
        /**
         * Used as the analytics event name for the start log.
         */
        private const val KEY_PREFIX = "rd_print_method"
    }
}
