/*
 * Builds a thumbnail for the video at the path and returns it as a Base64 JPEG data URI without
 * line breaks, using the configured compress quality; an empty string means no thumbnail.
 */
package com.selralin.seller.business.common_jsb.impl.gallery

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import android.util.Size
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import app.diagnostics.Ensure
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope

private const val MAX_PIXEL_SIZE = 40000

internal class VideoThumbnailEncoder(private val path: String) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String {
        val b = try {
            // From Android Q the file-based API is used with MAX_PIXEL_SIZE as both width and
            // height of the requested size, while older versions ask for a MICRO_KIND thumbnail by
            // path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ThumbnailUtils.createVideoThumbnail(
                PolarisFileWrapper(path), Size(
                    MAX_PIXEL_SIZE,
                    MAX_PIXEL_SIZE
                ), null
            ) else ThumbnailUtils.createVideoThumbnail(
                path, MediaStore.Video.Thumbnails.MICRO_KIND
            )
        } catch (e: Exception) {
            // Any exception is reported and treated as no thumbnail.
            Ensure.reportThrowable(e)
            null
        }
        return b?.let { bitmap ->
            ByteArrayOutputStream().use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, IUploadOptABSettings.getConfig4().pictureCompressQuality, it)
                "data:image/jpeg;base64,${Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP)}"
            }
        } ?: ""
    }
}
