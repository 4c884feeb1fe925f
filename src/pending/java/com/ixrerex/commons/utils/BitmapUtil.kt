/*
 * Bitmap helpers for camera frames: decoding a full-resolution frame and cropping it with a region
 * given at preview scale, cropping, rotating and scaling through gv1 pixel buffers, converting
 * NV21 bytes, and reading or writing bitmaps through cipher streams built from a session key.
 * applyPreviewFrameCropToHighResolutionFrame drives cropRotateScale, which crops and then either
 * rotates or scales and rotates. By default each transform recycles its receiver whenever it
 * returns a different bitmap, so a caller must not touch the input after such a call.
 */
package com.ixrerex.commons.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Build
import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper
import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.camera.frameCropRect
import com.ixrerex.commons.camera.frameRotationMatchesPreviewRotation
import com.ixrerex.commons.log.Log
import com.ixrerex.core.models.AuthorizationModel
import gv1.k_2
import gv1.m_2
import gv1.r_2
import java.io.File
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import kotlin.math.max

private const val TAG = "BitmapUtil"

/**
 * WEBP_LOSSY exists only from API 30 (R); older devices fall back to the plain WEBP constant.
 */
val webpFormat: Bitmap.CompressFormat =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY else Bitmap.CompressFormat.WEBP

fun applyPreviewFrameCropToHighResolutionFrame(
    frame: Frame,
    cameraSettings: CameraSettings,
    overlay: Rect?,
    rotateAndCrop: Boolean = true,
    croppedFrameRoi: Rect? = null
): Bitmap {
    // Ratio of the frame width, taken in the preview's orientation, to the preview width; for
    // example, a 3000-wide frame over a 1000-wide preview gives 3.0.
    val resScalingFactor = (if (frame.metadata.frameRotationMatchesPreviewRotation(cameraSettings)) {
        frame.metadata.size
    } else {
        frame.metadata.size.flip()
    }).width.toFloat() / cameraSettings.preview.width

    // The whole frame is decoded at full resolution before any crop is applied.
    var bitmap = BitmapFactory.decodeByteArray(frame.byteArray, 0, frame.byteArray.size)
    // The region is applied after cropRotateScale, so it is read relative to the already cropped
    // and rotated bitmap.
    croppedFrameRoi?.let {
        // Each edge is multiplied and rounded by adding 0.5 before truncating; at factor 3.0, the
        // rectangle (10, 20, 110, 220) becomes (30, 60, 330, 660).
        val roi = if (resScalingFactor == 1F) { Rect(it.left, it.top, it.right, it.bottom) }
            else Rect(
                (it.left * resScalingFactor + .5F).toInt(),
                (it.top * resScalingFactor + .5F).toInt(),
                (it.right * resScalingFactor + .5F).toInt(),
                (it.bottom * resScalingFactor + .5F).toInt()
            )
        bitmap = bitmap
            .cropRotateScale(frame.metadata, cameraSettings, overlay, true, true, recycle = true)
            .crop(roi, true)
    } ?: run {
        // With no region and rotateAndCrop false, the decoded bitmap is returned unrotated and
        // uncropped.
        if (rotateAndCrop) {
            bitmap = bitmap
                .cropRotateScale(frame.metadata, cameraSettings, overlay, true, true, recycle = true)
        }
    }
    return bitmap
}

/**
 * The origin is clamped to zero, and a width or height that runs past the far edge is cut back to
 * the remaining space; on a 100-wide bitmap, left 20 and right 150 give x = 20 and w = 80.
 */
fun Bitmap.crop(roi: Rect, @Suppress("SameParameterValue") recycle: Boolean = true) : Bitmap {
    val start = System.currentTimeMillis()
    val x = max(0, roi.left)
    val y = max(0, roi.top)
    val w = roi.width().let { if (x + it <= 0 || x + it > width) width - x else it }
    val h = roi.height().let { if (y + it <= 0 || y + it > height) height - y else it }

    val roiBitmap = Bitmap.createBitmap(this, x, y, w, h)
    val durationMillis = System.currentTimeMillis() - start
    Log.v(TAG, "Cropping to ${roiBitmap.width}x${roiBitmap.height} took $durationMillis ms")

    // The identity check keeps the receiver alive when createBitmap hands back the same instance.
    if (recycle && roiBitmap != this@crop) {
        this@crop.recycle()
    }

    return roiBitmap
}

fun Bitmap.cropRotateScale(
    metadata: Frame.Metadata,
    cameraSettings: CameraSettings,
    overlay: Rect? = null,
    applyOverlay: Boolean = false,
    applyScaling: Boolean = false,
    targetSize: Int? = null,
    recycle: Boolean = true
): Bitmap {
    // The crop rectangle comes from the frame metadata, the camera settings and the optional
    // overlay.
    val frameRoi = metadata.frameCropRect(cameraSettings, overlay, applyOverlay, applyScaling)
    val rotationDegrees = metadata.rotation

    Log.v(TAG, "Cropping to $frameRoi (${frameRoi.width()}x${frameRoi.height()}), rotating $rotationDegrees degrees, " +
            "scaling to ${if (targetSize != null) targetSize else "FULL"}")
    // With a target size, the longer side of the cropped region becomes targetSize and the other side
    // keeps the aspect ratio. Example: 2000x1000 with target 500 gives 500x250.
    return targetSize?.let {
        crop(frameRoi, recycle).let { cropped -> cropped
            .scaleRotate(
                rotationDegrees, Size(it, it).also { size ->
                    if (cropped.width > cropped.height) {
                        // The ratio is read from the cropped bitmap, not from the
                        // receiver before cropping.
                        size.height = (it * (cropped.height.toFloat() / cropped.width)).toInt()
                    } else {
                        // When height is at least width, height stays targetSize; for example,
                        // 1000x2000 with target 500 gives 250x500, and a square gives 500x500.
                        size.width = (it * (cropped.width.toFloat() / cropped.height)).toInt()
                    }
                }, recycle
            ) }
    } ?: run {
        // Without a target size, the cropped bitmap is rotated at full resolution.
        crop(frameRoi, recycle).rotate(rotationDegrees, recycle)
    }
}

/**
 * The output buffer swaps width and height unless the angle is 0 or 180, so rotating 640x480 by 90
 * fills a 480x640 buffer; angles other than 90, 180 and 270 map to ROTATE_0.
 */
fun Bitmap.rotate(rotationDegrees: Int, recycle: Boolean = true): Bitmap {
    val start = System.currentTimeMillis()
    val inputFrame = gv1.b_2.h.f(this.width, this.height) as gv1.b_2
    this.copyPixelsToBuffer(inputFrame.a())
    val outputFrame = gv1.b_2.h.f(
        if (rotationDegrees == 0 || rotationDegrees == 180) this.width else this.height,
        if (rotationDegrees == 0 || rotationDegrees == 180) this.height else this.width
    ) as gv1.b_2
    inputFrame.p(
        outputFrame,
        when (rotationDegrees) {
            90 -> r_2.ROTATE_90
            180 -> r_2.ROTATE_180
            270 -> r_2.ROTATE_270
            else -> r_2.ROTATE_0
        }
    )
    val rotatedBitmap =
        outputFrame.e()
    // Both buffers are closed only after the result bitmap has been taken from outputFrame.
    inputFrame.close()
    outputFrame.close()
    val durationMillis = System.currentTimeMillis() - start
    Log.v(TAG, "Rotating by $rotationDegrees took $durationMillis ms")

    if (recycle && rotatedBitmap != this@rotate) {
        this@rotate.recycle()
    }

    return rotatedBitmap
}

/**
 * Converts NV21 bytes of the given size into a bitmap.
 */
fun nv21ToBitmap(nv21Bytes: ByteArray, width: Int, height: Int): Bitmap {
    val start = System.currentTimeMillis()
    val data = ByteBuffer.allocateDirect(nv21Bytes.size)
        .apply { this.order(ByteOrder.nativeOrder()); this.put(nv21Bytes); (this as Buffer).position(0) }
    val nativeFrame = gv1.b_2.h.f(width, height) as gv1.b_2
    val converter = m_2.i_2.g(data, width, height) as m_2
    converter.e(nativeFrame)
    val bitmap = nativeFrame.e()
    // The converter and frame are closed after the bitmap has been taken.
    converter.close()
    nativeFrame.close()

    val durationMillis = System.currentTimeMillis() - start
    Log.v(TAG, "Bitmap creation from byte array took $durationMillis ms")
    return bitmap
}

/**
 * Decrypts the file with the session key's decrypt cipher while decoding it; any exception is
 * logged, and null is returned then, or when the data cannot be decoded.
 */
@Suppress("LocalVariableName")
fun readBitmap(
    imagePath: String,
    sessionKey: AuthorizationModel.SessionKey,
    options: BitmapFactory.Options? = null
): Bitmap? {
    var IS: CipherInputStream? = null
    var bitmap: Bitmap? = null
    try {
        IS = CipherInputStream(
            PolarisFileInputStreamWrapper(
                imagePath
            ), sessionKey.decryptCipher
        )
        bitmap = BitmapFactory.decodeStream(IS, null, options)
    } catch (e: Exception) {
        Log.printStackTrace(e)
    } finally {
        try {
            IS?.close()
        } catch (e: IOException) {
            Log.printStackTrace(e)
        }
    }
    return bitmap
}

/**
 * Any failure is logged and not rethrown, so the caller cannot tell whether the file was written.
 */
@Suppress("LocalVariableName")
fun saveBitmap(
    bitmap: Bitmap,
    file: File,
    compressFormat: Bitmap.CompressFormat,
    quality: Int,
    sessionKey: AuthorizationModel.SessionKey
) {
    var OS: CipherOutputStream? = null
    try {
        OS = CipherOutputStream(PolarisFileOutputStreamWrapper(file), sessionKey.encryptCipher)
        bitmap.compress(compressFormat, quality, OS)
        OS.flush()
    } catch (e: Exception) {
        Log.e(TAG, e)
    } finally {
        try {
            // Closing the cipher stream runs the cipher's final step and writes the last block, so
            // the file is complete only after close.
            OS?.close()
        } catch (e: IOException) {
            Log.e(TAG, e)
        }
    }
}

/**
 * Scales bilinearly to exactly dstSize, without keeping the aspect ratio.
 */
fun Bitmap.scale(
    dstSize: Size,
    recycle: Boolean = true
): Bitmap {
    val start = System.currentTimeMillis()
    val src = gv1.b_2.h.f(this.width, this.height) as gv1.b_2
    this.copyPixelsToBuffer(src.a())
    val dst = gv1.b_2.h.f(dstSize.width, dstSize.height) as gv1.b_2
    src.v(dst, k_2.BILINEAR)
    val scaledBitmap = dst.e()
    src.close()
    dst.close()

    val durationMillis = System.currentTimeMillis() - start
    Log.v(TAG, "Scaling to $dstSize took $durationMillis ms")

    if (recycle && scaledBitmap != this@scale) {
        this@scale.recycle()
    }

    return scaledBitmap
}

/**
 * Scales first, then rotates, so dstSize is the size before rotation; a 2000x1000 crop with target
 * 500 and a 90-degree rotation becomes 500x250, then 250x500.
 */
fun Bitmap.scaleRotate(
    rotationDegrees: Int,
    dstSize: Size,
    recycle: Boolean = true
): Bitmap {
    val start = System.currentTimeMillis()
    val src = gv1.b_2.h.f(this.width, this.height) as gv1.b_2
    this.copyPixelsToBuffer(src.a())
    val scale = gv1.b_2.h.f(dstSize.width, dstSize.height) as gv1.b_2
    // As in rotate, width and height swap unless the angle is 0 or 180.
    val rotate = gv1.b_2.h.f(if (rotationDegrees == 0 || rotationDegrees == 180) dstSize.width else dstSize.height, if (rotationDegrees == 0 || rotationDegrees == 180) dstSize.height else dstSize.width) as gv1.b_2
    src.v(scale, k_2.BILINEAR) // scaling
    scale.p(
        rotate, // rotation
        when (rotationDegrees) {
            90 -> r_2.ROTATE_90
            180 -> r_2.ROTATE_180
            270 -> r_2.ROTATE_270
            else -> r_2.ROTATE_0
        }
    )
    val scaledRotatedBitmap = rotate.e()
    // All three buffers are closed only after the result has been taken from the rotated buffer.
    src.close()
    scale.close()
    rotate.close()

    val durationMillis = System.currentTimeMillis() - start
    Log.v(TAG, "Scaling to $dstSize / Rotating by $rotationDegrees took $durationMillis ms")

    if (recycle && scaledRotatedBitmap != this@scaleRotate) {
        this@scaleRotate.recycle()
    }

    return scaledRotatedBitmap
}
