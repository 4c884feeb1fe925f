package image

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import image.utils.ImageUtil
import kotlin.math.ceil
import kotlin.math.max

object BitmapLoader {
    /**
     * Decodes [uri] ([width] by [height] pixels) at the sample size that brings its longer side
     * within 2048 pixels, the crop page's display size (CropBean.cropSampleSize).
     */
    fun loadBitmap(resolver: ContentResolver, uri: Uri, width: Int, height: Int): Bitmap? =
        ImageUtil.decodeSampledBitmap(resolver, uri, max(1, ceil(max(width, height) / 2048.0).toInt()))
}
