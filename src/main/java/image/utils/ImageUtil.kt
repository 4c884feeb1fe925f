/*
 * Loads bitmaps and file sizes from content URIs through MediaStoreHelper descriptors, taking a
 * ContentResolver from the app-context service in ServiceRegistry when the caller does not pass
 * one. decodeSampledBitmap opens a read descriptor, decodes at a fixed sample size and hands the
 * result to rotateBitmap, and loadBitmap wraps it with the registry resolver.
 * loadBitmapWithinMaxPixelSize2 instead picks its own sample size from a bounds-only first decode,
 * and loadBitmapWithDefaultLimit feeds it the pixel limit from the upload settings config. Many
 * errors are turned into null, -1 or the unrotated bitmap, with descriptor-open errors reported
 * through Ensure.
 */
package image.utils

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.ParcelFileDescriptor
import app.compat.MediaStoreHelper
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import logging.logDebug
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings
import kotlin.math.ceil
import kotlin.math.sqrt

object ImageUtil {

    /**
     * Returns the byte size reported by the descriptor's statSize, or -1 when uri is null, the
     * descriptor cannot be opened or any step throws.
     */
    fun getFileSize(uri: Uri?): Long {
        if (uri == null) {
            return -1
        }
        return runCatching {
            // The elvis return exits getFileSize itself, because runCatching is inline, so a null
            // descriptor yields -1 without reaching use.
            val fd: ParcelFileDescriptor =
                MediaStoreHelper.openDescriptor(
                    ServiceRegistry.getService(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context.contentResolver,
                    uri,
                    "r"
                )
                    ?: return -1
            // use closes the descriptor after its size is read, including when statSize throws.
            fd.use { it.statSize }
        }.getOrDefault(-1)
    }

    /**
     * Integer-divides by 90 and tests the low bit, so 90 and 270 give true while 0 and 180 give
     * false; values under 90 count as 0, so 45 gives false.
     */
    fun isSidewaysOrientation(orientation: Int): Boolean {
        return (orientation / 90 and 0x01) != 0
    }

    /**
     * Decodes a bitmap from the given media URI, following the provided sample size. If the image
     * rotation is provided, the bitmap will be rotated to compensate for the rotation before being
     * returned.
     * @param contentResolver Content resolver for content uri
     * @param uri The URI of a media
     * @param inSampleSize Unti sample size, which is the number of pixels in either dimension that correspond to a single pixel in the decoded bitmap
     * @param orientation Rotation to apply to the bitmap
     * return Returns the decoded bitmap or null if the decode failed
     */
    fun decodeSampledBitmap(
        contentResolver: ContentResolver,
        uri: Uri,
        inSampleSize: Int,
        orientation: Int = 0,
    ): Bitmap? {
        // Open errors are reported and end the decode with null; a null descriptor also yields
        // null through the safe call below.
        val fd = try {
            MediaStoreHelper.openDescriptor(contentResolver, uri, "r")
        } catch (error: Exception) {
            Ensure.reportThrowable(error)
            return null
        }

        // BitmapFactory treats an inSampleSize of 1 or less as no subsampling; with 4, a 4000x3000
        // image decodes to about 1000x750.
        val options = BitmapFactory.Options().apply { this.inSampleSize = inSampleSize }
        return fd?.use {
            // Decode exceptions become null, and a decoded bitmap is rotated inside use, before
            // the descriptor closes.
            runCatching { BitmapFactory.decodeFileDescriptor(fd.fileDescriptor, null, options) }
                .getOrNull()
                ?.let { bitmap ->
                    rotateBitmap(bitmap, orientation)
                }
        }
    }

    /**
     * The early return for 0 leaves the function directly because runCatching is inline; any
     * failure during rotation also gives back the input bitmap unchanged.
     */
    fun rotateBitmap(bitmap: Bitmap, orientation: Int): Bitmap {
        return runCatching {
            if (orientation == 0) {
                return bitmap
            }
            val width = bitmap.width
            val height = bitmap.height

            val matrix = Matrix()
            // Rotating about the center and letting createBitmap fit the result means a 90-degree
            // turn of a 400x300 bitmap yields a 300x400 one.
            matrix.setRotate(orientation.toFloat(), (width / 2).toFloat(), (height / 2).toFloat())

            // The source bitmap is not recycled here, so the caller still holds it alongside the
            // rotated copy.
            Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
        }.getOrDefault(bitmap)
    }

    fun loadBitmap(
        uri: Uri
    ): Bitmap? {
        val contentResolver = ServiceRegistry.getService(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context.contentResolver
        // BitmapFactory treats sample size 0 like 1, so the image decodes at full resolution, and
        // it is not rotated.
        return decodeSampledBitmap(contentResolver, uri, inSampleSize = 0)
    }

    // uri转换使用Uri.parse(uri)
    fun loadBitmapWithDefaultLimit(uri: String): Bitmap? {
        // The limit is a pixel count, not a side length, and it is read from the upload settings
        // config on each call.
        val maxPixelSize = IUploadOptABSettings.getConfig4().pictureCompressMaxPixel
        return loadBitmapWithinMaxPixelSize2(uri, maxPixelSize)
    }

    // uri使用Uri.parse(uri)打开文件描述符
    fun loadBitmapWithinMaxPixelSize2(uri: String, maxPixelSize: Int): Bitmap? {
        // Parse and open failures are reported and return null before any decoding starts.
        val fd = try {
            MediaStoreHelper.openDescriptor(
                ServiceRegistry.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).context.contentResolver,
                Uri.parse(uri),
                "r"
            )
        } catch (error: Exception) {
            Ensure.reportThrowable(error)
            return null
        }
        if (fd == null) {
            logDebug("ImageUtil", "loadBitmapWithinMaxPixelSize() fd is null")
            return null
        }
        // Both decode passes read through the same descriptor, and use closes it afterwards.
        return fd.use {
            try {
                // First pass: decode only bounds.
                var bitmap: Bitmap? = null
                // inJustDecodeBounds fills outWidth and outHeight without allocating pixel memory.
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFileDescriptor(fd.fileDescriptor, null, options)

                val pixelSize = options.outWidth * options.outHeight
                if (pixelSize > 0) {
                    // Second pass: decode bitmap with inSampleSize set.
                    val sampledOptions = BitmapFactory.Options().apply {
                        // The square root spreads the reduction over both sides: 4000x3000 is
                        // 12,000,000 pixels, and a limit of 2,000,000 gives sqrt(6) ≈ 2.45,
                        // rounded up to 3, which decodes to about 1333x1000.
                        inSampleSize = if (pixelSize <= maxPixelSize) {
                            1
                        } else {
                            ceil(
                                sqrt(pixelSize.toDouble() / maxPixelSize)
                            ).toInt()
                        }
                    }

                    bitmap = BitmapFactory.decodeFileDescriptor(
                        fd.fileDescriptor,
                        null,
                        sampledOptions
                    )
                } else {
                    // A non-positive count means the bounds pass found no usable size, so null is
                    // returned.
                    logDebug("ImageUtil", "loadBitmapWithinMaxPixelSize() pixelSize = $pixelSize")
                }
                bitmap
            } catch (ex: IllegalArgumentException) {
                Ensure.reportThrowable(ex)
                null
            }
        }
    }
}
