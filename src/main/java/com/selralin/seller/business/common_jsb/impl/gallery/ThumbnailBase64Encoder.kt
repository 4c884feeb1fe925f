/*
 * Decodes an image file at reduced resolution and returns it as a JPEG data URI in Base64 without
 * line breaks, or an empty string on failure. It reads only the bounds first, picks a sample size
 * from the pixel count, then decodes, compresses with the configured quality and reports an
 * rd_base64 event with the cost and the pixel count.
 */
package com.selralin.seller.business.common_jsb.impl.gallery

import analytics.events.EventBuilder
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings
import app.diagnostics.Ensure
import java.io.ByteArrayOutputStream
import kotlin.math.ceil
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope

private const val MAX_PIXEL_SIZE = 40000

internal class ThumbnailBase64Encoder(private val path: String) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String {
        // 算法：先把 size 限制到 MAX_PIXEL_SIZE 以内
        val startTime = System.currentTimeMillis()
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        try {
            BitmapFactory.decodeFile(path, options)
        } catch (e: IllegalArgumentException) {
            Ensure.reportThrowable(e)
            return ""
        }
        val outWidth = options.outWidth
        val outHeight = options.outHeight
        val totalPixelSize = outWidth * outHeight
        if (totalPixelSize <= 0) return ""

        // For 4000x3000, 12,000,000 / 40000 = 300, the square root is about 17.32, so the sample
        // size is 18; images at or below 40000 pixels decode at full size.
        val inSampleSize = if (totalPixelSize > MAX_PIXEL_SIZE) {
            ceil(sqrt(totalPixelSize.toDouble() / MAX_PIXEL_SIZE)).toInt()
        } else 1

        val options2 = BitmapFactory.Options().apply { this.inSampleSize = inSampleSize }
        return try {
            // A null bitmap means the file could not be decoded and yields an empty string.
            val bitmap = BitmapFactory.decodeFile(path, options2) ?: return ""
            ByteArrayOutputStream().use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, IUploadOptABSettings.getConfig4().pictureCompressQuality, it)
                val decoded: String =
                    "data:image/jpeg;base64,${Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP)}"
                // 埋点
                EventBuilder("rd_base64")
                    .put("cost_time", System.currentTimeMillis() - startTime)
                    .put("pixel_size", totalPixelSize)
                    .report()
                decoded
            }
        } catch (e: IllegalArgumentException) {
            Ensure.reportThrowable(e)
            ""
        }
    }
}
