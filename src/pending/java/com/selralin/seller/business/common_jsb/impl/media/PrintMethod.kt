/*
 * Bridge method "print" sends a local PDF to the system print dialog. handle checks the path, the
 * file, the top activity and the PrintManager in turn, and it returns an error through the
 * callback at the first failure. It then opens the file to build a PdfRenderer, which it uses only
 * for its page count. It hands a PrintAdapter to PrintManager and closes the renderer in the
 * finally block whatever the outcome.
 */
package com.selralin.seller.business.common_jsb.impl.media

import android.app.Activity
import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.print.PrintAttributes
import android.print.PrintManager
import bridge.DalneLioType
import bridge.XParams
import bridgemethod.BaseBridgeMethod
import com.bytedance.ies.dalnelio.DalneLioMethod
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import java.io.File
import lifecycle.AppLifecycle
import logging.Logger2
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import pdf.PdfRendererUtils
import analytics.events.EventBuilder

class PrintMethod : BaseBridgeMethod() {

    private val methodName = "print"
    override fun getName(): String = methodName

    /**
     * Every error path reports code 0, and the paths differ only by their message.
     */
    override fun handle(params: XParams, callback: DalneLioMethod.b_2, type: DalneLioType) {
        val path = params.getString("path").takeIf { it.isNotEmpty() }
            ?: return onError(callback, 0, "path is required")
        val file: File = PolarisFileWrapper(path).takeIf { it.exists() }
            ?: return onError(callback, 0, "file is not exist: $path")

        val activity: Activity = AppLifecycle.topActivity()
            ?: return onError(callback, 0, "context is not activity")
        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as? PrintManager
            ?: return onError(callback, 0, "can't get printManager")

        // A thrown exception and a null descriptor both end the call with an error, each with its
        // own message.
        val fd = runCatching {
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }
            .onFailure { return onError(callback, 0, "can't open file: ${it.message}") }
            .getOrNull() ?: run {
            return onError(callback, 0, "can't open file: $path")
        }
        val eventLog = EventBuilder("rd_print_method")
        // If reading the file size throws, the failure is logged and reported, and the size is
        // logged as 0.
        eventLog.put("msg", "pdfRenderer start, path = $path, size = ${runCatching { file.length() }.onFailure {
            Logger2.error(eventLog.eventName(), "log start $it")
            ExceptionReporter.report(it)
        }.getOrDefault(0L)}")
        eventLog.send()

        val renderer: PdfRenderer = PdfRendererUtils.create(fd)
            ?: return onError(callback, 0, "can't crete pdf render")
        try {
            // Success reaches the bridge only when the print framework starts the adapter, not
            // when print() returns.
            val callbacks = object : PrintAdapter.PrintCallbacks {
                override fun onStart() {
                    onSuccess(callback, LinkedHashMap())
                }
                override fun onFinish() { }
            }
            val adapter = PrintAdapter(file, renderer.pageCount, callbacks)

            // This check runs after the adapter is built; returning here still runs the finally
            // block, so the renderer is closed.
            if (AppLifecycle.isAppInBackground()) {
                onError(callback, 0, "app is in background")
                return
            }
            runCatching {
                // The print job is named after the file, and A6 is requested as the paper size.
                printManager.print(file.name, adapter, PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A6).build())
            }.onFailure {
                onError(callback, 0, it.message ?: "printManager.print unknown error")
            }
        } catch (e: Throwable) {
            // Throwables that escape the runCatching around print are logged and reported here.
            Logger2.error(getName(), "printAdapter $e")
            ExceptionReporter.report(e)
        } finally {
            Logger2.info(getName(), "close")
            // Closing the renderer does not affect the adapter, which opens the file again on its
            // own when writing.
            runCatching { renderer.close() }.onFailure { ExceptionReporter.report(it) }
        }
    }

    companion object
}
