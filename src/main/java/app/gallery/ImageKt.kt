/*
 * Writes a Bitmap out as JPEG in one of three ways: a white-backed copy, a temp-file path, or a
 * gallery save. saveBitmap branches on API level. Below Q it needs a FragmentActivity and calls
 * saveOnQBelow, which only requests storage permissions and leaves the insert to
 * SaveBitmapPermissionCallback. From Q on it calls saveOnQAbove, which writes into DCIM through
 * MediaStore on the IO dispatcher.
 */
package app.gallery

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import app.diagnostics.Ensure
import chooser.ChooserFiles
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings
import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper
import executor.ExecutorDispatchers
import java.io.File
import java.io.IOException
import kotlinx.coroutines.withContext
import app.activity.ActivityTracker
import logging.Logger2 as Logger
import app.compat.MediaStoreHelper
import permissionrequest.PermissionRequester as PermissionHelper

/**
 * 创建带有白色背景的当前图片的备份
 */
fun Bitmap.copyWithWhiteBackground(): Bitmap {
    // JPEG stores no alpha, so drawing this bitmap over an opaque white ARGB_8888 canvas of the
    // same size decides what transparent pixels become; the receiver itself is left unchanged.
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    canvas.drawColor(Color.WHITE)
    canvas.drawBitmap(this, 0f, 0f, null)
    return output
}

/**
 * 将 bitmap 以 jpg 格式保存到文件并返回文件路径
 */
fun Bitmap.saveBitmapToCache(): String? = runCatching {
    // runCatching is inline, so this return null and the return below exit the function directly.
    // A null temp file is therefore not reported, while any thrown error is reported and the
    // result is null.
    val file = ChooserFiles.createImageTempFile(".jpg") ?: return null
    PolarisFileOutputStreamWrapper(file).use {
        compress(Bitmap.CompressFormat.JPEG, 100, it)
    }
    return file.absolutePath
}.onFailure {
    Ensure.reportThrowable(it)
}.getOrNull()

suspend fun Bitmap.saveBitmap(context: Context): Boolean {
    val filename = "${System.currentTimeMillis()}.jpg"
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        ((context as? FragmentActivity ?: ActivityTracker.currentActivity()) as? FragmentActivity)?.let {
            saveOnQBelow(it, this, filename)
        } ?: false
    } else {
        val uri = saveOnQAbove(context, this, filename)
        uri != null
    }
}

suspend fun saveOnQAbove(context: Context, bitmap: Bitmap, filename: String): String? =
    withContext(ExecutorDispatchers.ioDispatcher()) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return@withContext null
        }
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, filename)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
        }

        var uri: Uri? = null

        // On failure the inserted MediaStore row, if one was created, is deleted so no empty
        // gallery entry remains, and null is returned.
        runCatching {
            uri = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            ) ?: throw IOException("Failed to create new MediaStore record.")

            MediaStoreHelper.openOutputStream(
                context.contentResolver,
                uri!!
            )?.use {
                // Quality comes from remote config here, unlike the fixed 100 used for the cache
                // file.
                if (!bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        IUploadOptABSettings.getConfig4().pictureCompressQuality,
                        it
                    )
                ) {
                    throw IOException("Failed to save bitmap.")
                }
            } ?: throw IOException("Failed to open output stream.")
            // The returned value is a file path built from the public DCIM directory and the
            // filename, not the content URI.
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + filename
        }.onSuccess {
            return@withContext it
        }.onFailure {
            uri?.run { context.contentResolver.delete(this, null, null) }
            Logger.e("saveBitmap", "failed to save", it)
        }
        return@withContext null
    }

suspend fun saveOnQBelow(
    activity: FragmentActivity,
    bitmap: Bitmap,
    filename: String
): Boolean = withContext(ExecutorDispatchers.ioDispatcher()) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        return@withContext false
    }
    PermissionHelper
        .forActivity(activity)
        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        .request(SaveBitmapPermissionCallback(activity, bitmap, filename))
    // True means only that the permission request was issued; the outcome of the save reaches the
    // user through the callback.
    return@withContext true
}
