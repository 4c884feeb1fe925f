package com.selralin.seller.business.common_jsb.impl.media

import android.Manifest
import android.app.Activity
import android.content.Context
import app.activity.ActivityTracker
import app.dalnelio.params.UploadParams as DownloadParams
import app.logging.MainHandler
import app.print.FileInfo
import com.bytedance.bpea.cert.token.TokenCert
import com.bytedance.ies.dalnelio.base.runtime.depend.OnPermissionGrantCallback
import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper
import q30.AbstractDownloadMethod.Callback
import ro0.MediaFileHelper
import s30.DownloadResponse
import y20.NetworkUtils
import java.io.InputStream

/**
 * Writes a download's answer to [filePath], then saves it where the call asked: to a document the
 * user picks (save options), to the album (saveToAlbum), or nowhere, answering with the cached
 * file's path. Every answer reaches [callback] on the main thread.
 */
class DownloadCallback(
    private val method: DownloadFileMethod,
    private val filePath: String,
    private val downloadParams: DownloadParams,
    private val context: Context,
    private val callback: Callback,
    private val saveOptions: FileInfo?
) : NetworkUtils.StreamCallback {

    override fun onResponse(code: Int, headers: LinkedHashMap<String, String>, body: InputStream) {
        val written = runCatching {
            PolarisFileOutputStreamWrapper(filePath).use { MediaFileHelper.copyStream(ins = body, os = it) }
        }
        if (written.isFailure) {
            MediaFileHelper.deleteFile(filePath)
            fail(0, written.exceptionOrNull()?.message ?: "write file failed")
            return
        }
        val respCode = code.toString()
        when {
            saveOptions != null -> withPermission(
                SaveDocumentPermissionCallback(method, context, filePath, saveOptions, respCode, CLIENT_OK, headers, callback)
            )
            downloadParams.mediaType != null -> withPermission(
                SaveToAlbumPermissionCallback(method, context, filePath, downloadParams, respCode, CLIENT_OK, headers, callback)
            )
            else -> MainHandler.getHandler().post {
                callback.success(DownloadResponse().apply {
                    this.code = code
                    this.status = CLIENT_OK
                    this.headers = headers
                    this.data = filePath
                })
            }
        }
    }

    override fun onFailure(code: Int, message: String) {
        MediaFileHelper.deleteFile(filePath)
        fail(code, message)
    }

    /**
     * Saving outside the app's cache needs storage permission, asked through the host's permission
     * depend on the current activity; without a depend or an activity the save runs as it is.
     */
    private fun withPermission(next: OnPermissionGrantCallback) {
        val permissionDepend = method.findPermissionDepend()
        val activity = context as? Activity ?: ActivityTracker.getTopActivity()
        if (permissionDepend == null || activity == null) {
            next.onAllGranted()
            return
        }
        MainHandler.getHandler().post {
            permissionDepend.requestPermission(
                activity, next, Manifest.permission.WRITE_EXTERNAL_STORAGE, TokenCert.with("bpea-xbridge_download_file")
            )
        }
    }

    private fun fail(code: Int, message: String) {
        MainHandler.getHandler().post { callback.onFailure(code, message) }
    }

    private companion object {
        /** The client code of a download that reached the server and was written. */
        const val CLIENT_OK = 1
    }
}
