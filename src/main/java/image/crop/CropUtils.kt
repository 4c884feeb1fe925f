/*
 * Crops a square region from an image URI and compresses it for upload. crop turns the
 * StandardMatrix into a source-pixel rectangle and maps it through the orientation using the file
 * size from getImageSize. It then tries three decodes in turn: a region decode via decodeRegion
 * when RegionDecodeSupport allows it, a sampled whole-image decode redrawn through the matrix, and
 * a plain loadBitmap drawn through the matrix. The result is rotated by the orientation,
 * compressed through CompressUtils and reported with its timing.
 */
package image.crop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import app.diagnostics.Ensure
import app.imageselect.ImageSelectMonitor
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.business.gallery.service.StandardMatrix
import compress.CompressUtils
import compress.UploadResult
import compress.UploadSource
import gallery.media.applyScale
import gallery.media.scaledSize
import image.utils.ImageUtil
import media.info.MediaInfoUtil
import text.util.intOrDefault
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.compat.MediaStoreHelper
import kotlin.math.abs
import kotlin.math.max

object CropUtils {
    /**
     * Reads only the image bounds, so no pixels are allocated. Any failure, including a null
     * descriptor, yields -1 to -1, and the fallback path treats a non-positive width as unknown.
     */
    private fun getImageSize(uri: Uri): Pair<Int, Int>{
        return try {
            val option = BitmapFactory.Options()
            option.inJustDecodeBounds = true
            val fd = MediaStoreHelper.openDescriptor(
                ServiceRegistry.first<IAppContextProvider>().context.contentResolver, uri, "r"
            )
            BitmapFactory.decodeFileDescriptor(fd!!.fileDescriptor, null, option)
            option.outWidth to option.outHeight
        } catch (e: Throwable) {
            -1 to -1
        }
    }

    /**
     * Decodes only rect and returns null when media info is missing, a dimension is negative, the
     * type is not PNG, JPEG or WebP, or no stream opens. With throwable true, exceptions reach the
     * caller; otherwise they become null.
     */
    private fun decodeRegion(uri: Uri, rect: Rect, option: BitmapFactory.Options, throwable: Boolean): Bitmap? {
        val result = kotlin.runCatching {
            MediaInfoUtil.imageInfoFromUri(uri)?.let { imageInfo->
                if (imageInfo.width < 0 || imageInfo.height < 0 ||
                    (imageInfo.mineType != "image/png" && imageInfo.mineType != "image/jpeg" && imageInfo.mineType != "image/webp")) {
                    Ensure.ensureNotReachHere("illegal imageInfo = $imageInfo")
                    null
                } else {
                    MediaStoreHelper.openInputStream(
                        ServiceRegistry.first<IAppContextProvider>().context.contentResolver, uri
                    )?.use {
                        BitmapRegionDecoder.newInstance(it, false)?.decodeRegion(rect, option)
                    }
                }
            }
        }
        return if (throwable) result.getOrThrow() else result.getOrNull()
    }

    /**
     * Returns null when targetSize is not positive or every decode fails; otherwise returns the
     * compression result, which may itself be null.
     */
    suspend fun crop(
        uri: Uri,
        standardMatrix: StandardMatrix,
        compressQuality: Int,
        orientation: Int,
        targetFormat: Bitmap.CompressFormat? = Bitmap.CompressFormat.JPEG
    ): UploadResult.Image? {
        val startTime = System.currentTimeMillis()
        val canvas = Canvas()
        val targetMatrix = Matrix()
        // Placeholder that each successful decode branch below replaces before rotation.
        var targetBitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)

        val targetSize = standardMatrix.scaledSize
        // The loaded and rescaled matrix maps source pixels onto the targetSize square, which is
        // how the last-resort branch draws with it directly.
        targetMatrix.setValues(standardMatrix.value)
        targetMatrix.applyScale(targetSize)

        val matrixValues = FloatArray(9)
        targetMatrix.getValues(matrixValues)
        // Checked before the divisions below, which use targetSize as the crop size and as the
        // sample divisor.
        if (targetSize <= 0) {
            Ensure.reportThrowableWithMessage(
                Exception("targetSize <= 0"),
                "targetSize: $targetSize, matrixValues: ${matrixValues.toList()}, imageInfo: " +
                        "${MediaInfoUtil.imageInfoFromUri(uri)}"
            )
            return null
        }
        // Inverts the matrix translation and scale to find the source square that lands in the
        // output. With scale 2, translation -100 and targetSize 400, left is 100 / 2 = 50 and
        // right is 50 + 200 = 250.
        val cropRect = RectF(
            abs(matrixValues[2]) / matrixValues[0] - 0,
            abs(matrixValues[5]) / matrixValues[4] - 0,
            abs(matrixValues[2]) / matrixValues[0] + targetSize / matrixValues[0],
            abs(matrixValues[5]) / matrixValues[4] + targetSize / matrixValues[4]
        )
        // Only infinities, such as those from a zero scale, exceed Float.MAX_VALUE in magnitude.
        // They make cropFileRect null, so region decoding is skipped.
        var hasInvalidFloat = false
        listOf(cropRect.left, cropRect.right, cropRect.top, cropRect.bottom).forEach {
            if (abs(it) > Float.MAX_VALUE) {
                hasInvalidFloat = true
            }
        }
        // Rotated images map the square back into the stored pixel grid using the file's width and
        // height. At 90 with height 1000, (50,60,250,260) becomes (60,750,260,950). Unrotated
        // rectangles are rounded outward, so fractional edges stay covered.
        val cropFileRect = if (hasInvalidFloat) null else if (orientation in listOf(90, 180, 270)) {
            val (width, height) = getImageSize(uri)
            when (orientation) {
                90 -> {
                    Rect(
                        cropRect.top.toInt(),
                        (height - cropRect.right).toInt(),
                        cropRect.bottom.toInt(),
                        (height - cropRect.left).toInt()
                    )
                }
                180 -> {
                    Rect(
                        (width - cropRect.right).toInt(),
                        (height - cropRect.bottom).toInt(),
                        (width - cropRect.left).toInt(),
                        (height - cropRect.top).toInt()
                    )
                }
                else -> {
                    Rect(
                        (width - cropRect.bottom).toInt(),
                        (cropRect.left).toInt(),
                        (width - cropRect.top).toInt(),
                        (cropRect.right).toInt()
                    )
                }
            }
        } else Rect().apply { cropRect.roundOut(this) }

        // When the device model is on the block list, region decoding is skipped entirely.
        val canDecodeRegion = RegionDecodeSupport.canDecodeRegion()
        val cropedBitmap = if (cropFileRect != null && canDecodeRegion) {
            val options = BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.RGB_565
                // Subsamples by the crop width over the output size, so an 800-pixel crop for a
                // 400 target decodes at half size. Crops smaller than the target use 1.
                inSampleSize = max(cropFileRect.width() / targetSize, 1)
            }
            runCatching {
                decodeRegion(uri, cropFileRect, options, true)
            }.onFailure {
                // Region failures are reported and become null, letting the fallback decode run.
                Ensure.reportThrowableWithMessage(
                    it,
                    "rectF: $cropFileRect targetSize: $targetSize sampleSize: ${options.inSampleSize} matrixValues: " +
                            "${matrixValues.toList()} imageInfo: ${MediaInfoUtil.imageInfoFromUri(uri)}"
                )
            }.getOrNull()?.also {
                // The crop is square, so sides that differ by more than 10 pixels are reported,
                // though the bitmap is still used.
                if (abs(it.width - it.height) > 10) {
                    Ensure.ensureNotReachHere(
                        "crop result wrong!" +
                                "rectF: $cropFileRect targetSize: $targetSize sampleSize: ${options.inSampleSize} " +
                                "matrixValues: ${matrixValues.toList()} imageInfo: ${MediaInfoUtil.imageInfoFromUri(uri)} " +
                                "uri: $uri " +
                                "width: ${it.width}" + "height: ${it.height}"
                    )
                }
            }
        } else null
        if (cropedBitmap != null) {
            // Within 5 pixels of targetSize, the region bitmap is used as is. Otherwise it is
            // scaled uniformly by width onto a targetSize square; for example, 300 wide with
            // target 400 gives a ratio of 1.33.
            if (abs(cropedBitmap.width - targetSize) < 5 || cropedBitmap.width <= 0) {
                targetBitmap = cropedBitmap
            } else {
                targetBitmap = Bitmap.createBitmap(
                    targetSize,
                    targetSize,
                    Bitmap.Config.RGB_565
                )
                canvas.setBitmap(targetBitmap)
                val ratio = targetSize.toFloat() / cropedBitmap.width
                Matrix().run {
                    setScale(
                        ratio,
                        ratio
                    )
                    canvas.drawBitmap(cropedBitmap, this, null)
                }
            }
        }
        // Runs only when no region bitmap exists. It decodes the whole image subsampled and draws
        // it through the target matrix.
        val cropList = if (cropedBitmap != null) cropedBitmap else {
            val bitmap = ImageUtil.decodeSampledBitmap(
                ServiceRegistry.first<IAppContextProvider>().context.contentResolver, uri,
                max(cropFileRect?.width().intOrDefault() / targetSize, 1)
            )
            // A null or empty bitmap is passed through, and a null one leads to the loadBitmap
            // branch below.
            if (bitmap == null || bitmap.width <= 0) {
                bitmap
            } else {
                val finalMatrix = Matrix(targetMatrix)
                // Holds the original file width. When it is not positive the size is unknown, so
                // null is returned and the last-resort decode runs.
                val sampleRatio = getImageSize(uri).first
                if (sampleRatio <= 0) {
                    null
                } else {
                    // The matrix is built for full-resolution pixels, so it is pre-scaled by
                    // original width over decoded width (4000 / 1000 = 4) before drawing the
                    // sampled bitmap.
                    val ratio = sampleRatio.toFloat() / bitmap.width
                    finalMatrix.preScale(ratio, ratio)
                    targetBitmap = Bitmap.createBitmap(
                        targetSize,
                        targetSize,
                        Bitmap.Config.RGB_565
                    )
                    canvas.setBitmap(targetBitmap)
                    canvas.drawBitmap(bitmap, finalMatrix, null)
                    bitmap
                }
            }
        }
        // Last resort: decodes the full image and draws it straight through targetMatrix. If that
        // load fails, crop returns null.
        if (cropList == null) {
            val decodedBitmap = ImageUtil.loadBitmap(uri) ?: return null
            targetBitmap = Bitmap.createBitmap(
                targetSize,
                targetSize,
                Bitmap.Config.RGB_565
            )
            canvas.setBitmap(targetBitmap)
            canvas.drawBitmap(decodedBitmap, targetMatrix, null)
        }
        val matrixAngle = orientation
        // The orientation is applied here, after cropping in the stored pixel grid.
        val reuse = ImageUtil.rotateBitmap(targetBitmap, matrixAngle)
        val source = UploadSource.Image(
            targetQuality = compressQuality,
            bitmap = reuse,
            targetFormat = targetFormat
        )
        val result = CompressUtils.compressImage(source)
        // Reports the elapsed time and result size, using -1 for both dimensions when compression
        // returned null.
        ImageSelectMonitor.reportEvent(
            "rd_crop_image",
            mapOf(
                "cost_time" to System.currentTimeMillis() - startTime,
                "target_width" to (result?.width ?: -1),
                "target_height" to (result?.height ?: -1),
                "local_path" to uri.toString()
            )
        )
        return result
    }
}
