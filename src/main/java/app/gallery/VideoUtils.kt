/*
 * Downloads a video from a URL into a downloads directory, copies it into the device's video
 * collection under DCIM/Camera, and reports the outcome through DownloadCallback.
 * downloadWithPermission is the entry point: below Android 13 it first requests storage read and
 * write permissions. downloadInner runs the work on the activity's lifecycle scope with the IO
 * dispatcher, creates an empty target file and calls the download service with a progress
 * callback. On success, saveToMediaVideo inserts a MediaStore row, streams the bytes into it,
 * deletes the source file and, on legacy storage, starts a media scan.
 */
package app.gallery

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.compat.CompatHelper
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import app.toast.MuxToast
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import codepoint.CodePointInfo
import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import download.DownloadTask
import download.ProgressCallback
import executor.ExecutorDispatchers
import galleryres.GalleryStringRes
import kotlinx.coroutines.launch
import app.compat.MediaStoreHelper
import network.NetworkUtils
import permissionrequest.PermissionCallback
import permissionrequest.PermissionRequester as Permissions
import permissionstate.PermissionResult
import privacy.PrivacyApiHooks
import app.registry.ServiceLocator
import fileutils.FileProviderHelper
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class VideoUtils {
    /**
     * Receives progress values forwarded from the download service and a final outcome: a success
     * flag, a short reason such as "no network" or "download error", and a file path, which only
     * saveToMediaVideo supplies.
     */
    interface DownloadCallback {
        fun onDownloadSuccessCallback(success: Boolean, errorReason: String = "", filePath: String? = null)
        fun onProgress(progress: Int)
    }

    /**
     * A new DownloadTask replaces this on every downloadInner run and is handed to the download
     * service; the field is per instance, so overlapping downloads share it.
     */
    private var downloadTask: DownloadTask? = null
    private val logTag = "VideoUtils"
    /**
     * Combined with a yyyyMMdd_HHmmss timestamp and the caller's suffix, so ".mp4" yields
     * s_video_chooser_<timestamp>.mp4 for both the downloaded file and the gallery copy.
     */
    private val fileNamePrefix = "s_video_chooser_"

    /**
     * Copies the file at oldPath into the shared video collection as video/mp4. success turns true
     * only after the full copy and flush, and only then is the source file deleted. A final
     * callback is sent whether or not the copy worked.
     */
    @SuppressLint("SimpleDateFormat")
    private fun saveToMediaVideo(oldPath: String?, suffix: String, activity: FragmentActivity, downloadCallback: DownloadCallback) {
        if (oldPath == null) return

        val mExtension = suffix
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val fileName = fileNamePrefix + timeStamp + mExtension
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        // This absolute DCIM/Camera path is used for the DATA column on legacy storage and for the
        // path reported to the callback in both branches.
        val oldPathDir = Environment.getExternalStorageDirectory().absolutePath +
            File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera"
        var oldPathName: String? = null
        // With scoped storage (API 29+ and not legacy), placement goes through RELATIVE_PATH.
        // Otherwise the directory is created here and the file is addressed by absolute path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "Camera")
        } else {
            val dir = PolarisFileWrapper(oldPathDir)
            // If the directory is missing and cannot be created, the method ends with "file error"
            // and no row is inserted.
            if (!dir.exists() && !dir.mkdirs()) {
                downloadCallback.onDownloadSuccessCallback(false, "file error")
                return
            }
            values.put(MediaStore.MediaColumns.DATA, dir.absolutePath + File.separator + fileName)
            oldPathName = dir.absolutePath + File.separator + fileName
        }
        var success = false
        try {
            // A null Uri from insert, or a null output stream, skips the copy, so success stays
            // false and "output error" is reported.
            val uri = activity.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            uri?.let {
                val outputStream = MediaStoreHelper.openOutputStream(activity.contentResolver, it)
                outputStream?.use { out ->
                    PolarisFileInputStreamWrapper(oldPath).use { input ->
                        val buffer = ByteArray(1024)
                        // The loop reads 1024-byte chunks until read returns -1 at end of stream.
                        var len = input.read(buffer)
                        while (len != -1) {
                            out.write(buffer, 0, len)
                            len = input.read(buffer)
                        }
                    }
                    out.flush()
                    success = true
                    PolarisFileWrapper(oldPath).delete()
                }
            }
        } catch (e: Throwable) {
            // Any throwable from the insert or copy is logged and reported. Execution then
            // continues to the scan and the final callback with success as it stood.
            CompatHelper.logDebug(logTag, "saveToMediaVideo fail, exception = $e")
            Ensure.reportThrowableWithMessage(e, "copyFile")
        }
        CompatHelper.logPlain(logTag, "media scanner connection, scan file")
        // oldPathName is set only in the legacy branch, so the scan runs only where the file was
        // written by absolute path.
        if (oldPathName != null) {
            PrivacyApiHooks.scanMediaFile(activity,
                arrayOf(oldPathName),
                null,
                { path, uri1 -> notifyMediaScanner(activity, path, uri1)},
                CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oK/hi84v+yDN4Vf3Svumwv+MzrZxqYYt5oi1gYMaJwWF9OuKpEpb", null)
            );
        }
        downloadCallback.onDownloadSuccessCallback(success, if (success) "" else "output error", oldPathDir + File.separator + fileName)
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the Uri handed back by the scan callback, sent
     * through the application context.
     */
    private fun notifyMediaScanner(activity: FragmentActivity, path: String, uri: Uri) {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = uri
        activity.applicationContext.sendBroadcast(intent)
    }

    /**
     * The callbacks run on the IO dispatcher rather than the main thread, and the work belongs to
     * the activity's lifecycleScope, which cancels it when the activity is destroyed.
     */
    @SuppressLint("SimpleDateFormat")
    private fun downloadInner(activity: FragmentActivity, url: String, suffix: String, downloadCallback: DownloadCallback) {
        activity.lifecycleScope.launch(ExecutorDispatchers.io()) {
            if (!NetworkUtils.isNetworkAvailable()) {
                downloadCallback.onDownloadSuccessCallback(false, "no network")
                return@launch
            }
            downloadTask = DownloadTask()
            val mExtension = suffix
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val videoFileName = fileNamePrefix + timeStamp + mExtension
            val storageDir: File?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val appProvider = ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                )
                val ctx = appProvider.context
                storageDir = FileProviderHelper.getExternalFilesDir(ctx, Environment.DIRECTORY_DOWNLOADS)
            } else {
                storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            }
            try {
                // A null directory ends the download with a failure callback.
                if (storageDir != null) {
                    val videoFile = PolarisFileWrapper("$storageDir${File.separator}$videoFileName")
                    // Deleting first and then creating leaves an empty file under the name before
                    // the download, replacing any leftover with the same timestamped name.
                    videoFile.delete()
                    videoFile.createNewFile()
                    val dirString = storageDir.toString()
                    CompatHelper.logPlain(logTag, "dir = $dirString, videoFileName = $videoFileName")
                    val processCallback = ProgressCallback<String> { process, extra ->
                        downloadCallback.onProgress(process)
                        CompatHelper.logPlain(logTag, "process = $process, extra = $extra")
                    }
                    // Each progress value is forwarded to onProgress and logged. The boolean
                    // result decides whether the file moves on to the gallery copy.
                    val downloadStatus = ServiceLocator.download(-1, url, dirString, "", videoFileName, processCallback, "key", downloadTask, null, null, null)
                    // A false status removes the empty file and reports failure.
                    if (downloadStatus) {
                        CompatHelper.logPlain(logTag, "downloadStatus and scan")
                        // The downloaded file's absolute path becomes the copy source, and
                        // saveToMediaVideo deletes that file once the copy succeeds.
                        saveToMediaVideo(videoFile.absolutePath, mExtension, activity, downloadCallback)
                    } else {
                        videoFile.delete()
                        downloadCallback.onDownloadSuccessCallback(false, "download error")
                    }
                } else {
                    downloadCallback.onDownloadSuccessCallback(false, "file error")
                }
            } catch (ioException: IOException) {
                CompatHelper.logPlain(logTag, "exception $ioException")
                downloadCallback.onDownloadSuccessCallback(false, "IOException")
            } catch (throwable: Throwable) {
                CompatHelper.logPlain(logTag, "throwable $throwable")
                downloadCallback.onDownloadSuccessCallback(false, throwable.toString())
            }
        }
    }

    /**
     * From API 33 (TIRAMISU) it downloads without asking for permissions. Below that, it proceeds
     * only if every permission result is non-null and GRANTED; an empty result array also passes,
     * because all on an empty array is true.
     */
    @SuppressLint("SimpleDateFormat")
    fun downloadWithPermission(activity: FragmentActivity, url: String, suffix: String, downloadCallback: DownloadCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            downloadInner(activity, url, suffix, downloadCallback)
        } else {
            Permissions.forActivity(activity)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(object : PermissionCallback {
                    override fun onResult(vararg results: PermissionResult?) {
                        val isAllGranted = results.all {
                            it?.status() == PermissionResult.Status.GRANTED
                        }

                        if (isAllGranted) {
                            downloadInner(activity, url, suffix, downloadCallback)
                        } else {
                            // On denial, the callback gets false with the default empty reason and
                            // path, and a toast shows the no-permission message.
                            downloadCallback.onDownloadSuccessCallback(false)
                            MuxToast.show(activity, activity.getString(GalleryStringRes.noPermission))
                        }
                    }
                })
        }
    }
}
