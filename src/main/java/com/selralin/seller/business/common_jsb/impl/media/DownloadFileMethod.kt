/*
 * Downloads a URL given by a bridge call into a download folder under the app's cache directory,
 * then hands the result to the caller through an AbstractDownloadMethod callback.
 * runWithSaveOptions puts optional document-save options in a field that download reads.
 * startDownload checks the target path on the calling thread, then runs the request on a
 * host-supplied or fallback executor. saveFile copies a finished file to a location the user picks
 * in the system document picker, and postSavedFile writes it to the album; the permission
 * callbacks in this package call one of them once access is granted. Results and most failures are
 * delivered through the main-thread handler.
 */
package com.selralin.seller.business.common_jsb.impl.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.compat.CompatHelper
import app.print.FileInfo
import com.bytedance.i18n.magellan.infra.utillib.acitivty.startForResultSafely
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostNetworkDepend
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostPermissionDepend
import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.optMap
import q30.AbstractDownloadMethod
import q30.AbstractDownloadMethod.Callback
import ro0.MediaFileHelper
import app.dalnelio.params.UploadParams as DownloadParams
import app.dalnelio.params.UploadParams.MediaType2 as SaveTarget
import s30.DownloadResponse
import executor.SonicExecutors
import app.activity.ActivityTracker
import app.logging.DigestUtils
import com.bytedance.ies.dalnelio.base.runtime.depend.XBaseRuntime as HostDependProvider
import app.logging.MainHandler as MainThreadHandler
import app.dalnelio.host.HostNetworkDepend as DefaultNetworkDepend
import y20.NetworkUtils
import java.io.File
import java.util.concurrent.ExecutorService

class DownloadFileMethod : AbstractDownloadMethod() {

    internal val methodName = "XDownloadFileMethod"

    /**
     * Set only while runWithSaveOptions is running and null outside it, so a download started at
     * any other time carries no save options.
     */
    private var saveOptions: FileInfo? = null

    companion object {
        /**
         * Prefers the external cache directory and falls back to the internal one, so a cache root
         * of /x/cache yields /x/cache/download; returns null if no root path is available.
         */
        fun getDownloadDir(context: Context): String? {
            val cacheRootDir = context.externalCacheDir ?: context.cacheDir
            return cacheRootDir?.absolutePath?.let { "$it/download" }
        }
    }

    /**
     * Looks for a thread pool first on the provider found via findService, then on the global
     * provider instance, and uses the shared IO executor if neither supplies one.
     */
    private fun findThreadExecutor(): ExecutorService {
        val dependProvider = findService(HostDependProvider::class.java)
        val threadDepend = dependProvider?.getThreadPoolExecutorDepend() ?: HostDependProvider.getINSTANCE()?.getThreadPoolExecutorDepend()

        return threadDepend?.normalThreadExecutor ?: SonicExecutors.getIOExecutor()
    }

    /**
     * Compares canonical paths, which resolve .. segments and symlinks, and appends the separator
     * so that a sibling such as /c/download2/f does not pass for /c/download. Any exception while
     * resolving counts as outside.
     */
    private fun isInsideDir(dirPath: String, filePath: String): Boolean {
        return runCatching {
            File(filePath).canonicalPath.startsWith(File(dirPath).canonicalPath + File.separator)
        }.getOrDefault(false)
    }

    // Returns 0 when the file size cannot be read
    internal fun getFileSize(filePath: String): Long {
        return runCatching { PolarisFileWrapper(filePath).length() }.getOrDefault(0L)
    }

    /**
     * Uses the same lookup order as findThreadExecutor but falls back to a new default network
     * depend, so it never returns null.
     */
    private fun findNetworkDepend(): IHostNetworkDepend {
        val dependProvider = findService(HostDependProvider::class.java)
        val networkDepend = dependProvider?.getNetworkDepend() ?: HostDependProvider.getINSTANCE()?.getNetworkDepend()

        return networkDepend ?: DefaultNetworkDepend()
    }

    /**
     * Unlike the other lookups this one has no final fallback, so callers must handle null.
     */
    internal fun findPermissionDepend(): IHostPermissionDepend? {
        val dependProvider = findService(HostDependProvider::class.java)
        return dependProvider?.getPermissionDepend() ?: HostDependProvider.getINSTANCE()?.getPermissionDepend()
    }

    /**
     * When present, the saveOptions map supplies the MIME type and file name for the document
     * picker. download reads the field, so the options only reach a download that starts before
     * the super call returns; clearing the field afterwards keeps them out of the next call.
     */
    override fun runWithSaveOptions(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        params.optMap("saveOptions")?.let { saveOptionsObjParam ->
            val mimeType = saveOptionsObjParam.getString("mimeType")
            val fileName = saveOptionsObjParam.getString("fileName")
            saveOptions = FileInfo(mimeType, fileName)
        }

        super.runWithSaveOptions(params, callback, type)

        saveOptions = null
    }

    /**
     * Fails with code 0 straight away, not through the main handler, when the host provides no
     * Context.
     */
    override fun download(params: DownloadParams, callback: Callback, type: BridgeType) {
        val context = findService(Context::class.java)
        if (context == null) {
            callback.onFailure(0, "Context not provided in host")
            return
        }
        startDownload(context, params, saveOptions, callback, type)
    }

    private fun startDownload(context: Context, downloadParams: DownloadParams, saveOptions: FileInfo?, callback: Callback, type: BridgeType) {
        // 生成文件路径
        val filePathSuffix = System.currentTimeMillis()
        // The name joins the URL's MD5, the current time in milliseconds and the requested
        // extension, for example <md5>1234.pdf, so repeated downloads of one URL get distinct
        // names unless they fall in the same millisecond.
        val fileName = "${DigestUtils.md5(downloadParams.url)}${filePathSuffix}.${downloadParams.extension}"
        val cacheDir = getDownloadDir(context)
        if (cacheDir == null) {
            callback.onFailure(0, "cacheDir is null")
            return
        }
        val dir = PolarisFileWrapper(cacheDir)
        if (!dir.exists()) {
            dir.mkdir()
        }
        val filePath = "$cacheDir/$fileName"
        // Rejects names that resolve outside the download folder, for instance one built from an
        // extension of /../../x.
        if (!isInsideDir(cacheDir, filePath)) {
            CompatHelper.logError(tag = methodName, content = "invalid file path")
            MainThreadHandler.getHandler().post {
                callback.onFailure(0, "invalid file path")
            }
            return
        }
        // An existing file is never overwritten; the call fails instead.
        if (PolarisFileWrapper(filePath).exists()) {
            CompatHelper.logError(tag = methodName, content = "file path already exist")
            MainThreadHandler.getHandler().post {
                callback.onFailure(0, "file path already exist")
            }
            return
        }

        // Everything above runs on the calling thread, while URL building, header conversion and
        // the request itself run on the executor.
        findThreadExecutor().execute {
            val url = NetworkUtils.buildUrl(downloadParams.url, downloadParams.params?.toHashMap(), type)
            val headerMap = NetworkUtils.toHeaderMap(downloadParams.header?.toHashMap())
            // The save options are passed as they were captured at the start, so clearing the
            // field in runWithSaveOptions does not affect this request.
            val onDownloadCallback = DownloadCallback(
                method = this,
                filePath = filePath,
                downloadParams = downloadParams,
                context = context,
                callback = callback,
                saveOptions = saveOptions
            )
            // The call's params name no timeout, so the client's own timeouts apply.
            NetworkUtils.request(urlStr = url, header = headerMap, timeout = null, callback = onDownloadCallback, networkDepend = findNetworkDepend(), null)
        }
    }

    fun saveFile(context: Context, filePath: String, saveOptions: FileInfo, respCode: String, clientCode: Int, respHeader: Map<String, String>, callback: Callback) {
        // The picker is launched through an extension on FragmentActivity, so the given context is
        // used only if it is one; otherwise the tracked top activity is used, and any other case
        // fails.
        val activity = context as? FragmentActivity ?: ActivityTracker.getTopActivity()
        if (activity !is FragmentActivity) {
            MainThreadHandler.getHandler().post {
                callback.onFailure(0, "context is not FragmentActivity")
            }
            return
        }
        // ACTION_CREATE_DOCUMENT with CATEGORY_OPENABLE asks the system picker for a new writable
        // document. The MIME type is normalized to lower case, and the file name is offered as the
        // default title.
        val saveDocumentIntent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        saveDocumentIntent.addCategory(Intent.CATEGORY_OPENABLE)
        saveDocumentIntent.setTypeAndNormalize(saveOptions.mimeType)
        saveDocumentIntent.putExtra(Intent.EXTRA_TITLE, saveOptions.fileName)
        MainThreadHandler.getHandler().post {
            // Request code 10 is checked in the result, so only the result of this request
            // triggers the copy.
            activity.startForResultSafely(saveDocumentIntent, 10, null) { resultCode, status, data ->
                if (resultCode == 10 && status == Activity.RESULT_OK && data != null) {
                    data.data?.let { outFileUri ->
                        try {
                            // Copy errors are logged and reported as a failure. Otherwise success
                            // is reported, with an empty data string when no URI came back. The
                            // cache file is deleted only after a successful copy.
                            val outputStream = activity.contentResolver.openOutputStream(outFileUri)!!
                            MediaFileHelper.copyStream(ins = PolarisFileInputStreamWrapper(filePath), os = outputStream)
                            MediaFileHelper.deleteFile(filePath)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            MainThreadHandler.getHandler().post {
                                callback.onFailure(0, "save file failed")
                            }
                            return@startForResultSafely
                        }
                    }
                }
                // respCode must be a numeric string because it is parsed with toInt; the picked
                // URI, if any, is returned as data.
                MainThreadHandler.getHandler().post {
                    val downloadResponse = DownloadResponse().apply {
                        this.code = respCode.toInt()
                        this.status = clientCode
                        this.headers = respHeader
                        this.data = data?.data?.toString() ?: ""
                    }
                    callback.success(downloadResponse)
                }
            }
        }
    }

    /**
     * The album write runs on the calling thread and only the success response is posted; any
     * target other than image is saved as non-image.
     */
    internal fun postSavedFile(context: Context, filePath: String, saveToAlbum: SaveTarget, respCode: String, clientCode: Int, respHeader: Map<String, String>, callback: Callback) {
        val outUri = MediaFileHelper.saveToAlbum(
            context = context,
            filePath = filePath,
            isImage = saveToAlbum == SaveTarget.image
        )
        MainThreadHandler.getHandler().post {
            val downloadResponse = DownloadResponse().apply {
                this.code = respCode.toInt()
                this.status = clientCode
                this.headers = respHeader
                this.data = outUri.toString()
            }
            callback.success(downloadResponse)
        }
    }
}
