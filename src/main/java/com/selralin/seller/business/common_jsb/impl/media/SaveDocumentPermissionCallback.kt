/*
 * Receives the outcome of a permission request for saving a downloaded file as a document and
 * holds every value that DownloadFileMethod.saveFile needs. On grant it forwards them to saveFile;
 * on denial it reports failure code -6 on the main thread.
 */
package com.selralin.seller.business.common_jsb.impl.media

import android.content.Context
import app.print.FileInfo
import com.bytedance.ies.dalnelio.base.runtime.depend.OnPermissionGrantCallback
import q30.AbstractDownloadMethod.Callback
import app.logging.MainHandler as MainThreadHandler
import java.util.LinkedHashMap

class SaveDocumentPermissionCallback(
    private val method: DownloadFileMethod,
    private val context: Context,
    private val filePath: String,
    private val saveOptions: FileInfo,
    private val respCode: String,
    private val clientCode: Int,
    private val respHeader: LinkedHashMap<String, String>,
    private val callback: Callback
) : OnPermissionGrantCallback {
    override fun onAllGranted() {
        // Only exceptions thrown before saveFile posts its work are caught here, and they are
        // reported with their message or a fixed fallback.
        try {
            method.saveFile(
                context = context,
                filePath = filePath,
                saveOptions = saveOptions,
                respCode = respCode,
                clientCode = clientCode,
                respHeader = respHeader,
                callback = callback
            )
        } catch (ex: Exception) {
            MainThreadHandler.getHandler().post {
                callback.onFailure(0, ex.message ?: "store file exception")
            }
        }
    }

    /**
     * Code -6 marks a permission denial, apart from the 0 used for other failures.
     */
    override fun onNotGranted() {
        MainThreadHandler.getHandler().post {
            callback.onFailure(-6, "no permission for album")
        }
    }
}
