/*
 * Receives the outcome of a permission request for saving a downloaded file to the album. On grant
 * it passes the stored response values and the requested media type to
 * DownloadFileMethod.postSavedFile; on denial it reports failure code -6 on the main thread.
 */
package com.selralin.seller.business.common_jsb.impl.media

import android.content.Context
import com.bytedance.ies.dalnelio.base.runtime.depend.OnPermissionGrantCallback
import q30.AbstractDownloadMethod.Callback
import app.dalnelio.params.UploadParams as DownloadParams
import app.logging.MainHandler as MainThreadHandler
import java.util.LinkedHashMap

class SaveToAlbumPermissionCallback(
    private val method: DownloadFileMethod,
    private val context: Context,
    private val filePath: String,
    private val downloadParams: DownloadParams,
    private val respCode: String,
    private val clientCode: Int,
    private val respHeader: LinkedHashMap<String, String>,
    private val callback: Callback
) : OnPermissionGrantCallback {
    override fun onAllGranted() {
        // A missing media type throws here and is reported as failure code 0, like errors from the
        // album write, which runs synchronously inside postSavedFile.
        try {
            method.postSavedFile(
                context = context,
                filePath = filePath,
                saveToAlbum = downloadParams.mediaType!!,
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

    override fun onNotGranted() {
        MainThreadHandler.getHandler().post {
            callback.onFailure(-6, "no permission for album")
        }
    }
}
