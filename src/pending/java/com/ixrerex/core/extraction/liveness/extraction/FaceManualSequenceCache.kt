/*
 * Samples camera frames during a liveness session, crops each sample to the extraction area,
 * writes it as a WebP file and keeps metadata for the newest files. addSync limits saving to one
 * frame per 500 ms, and only while active. saveCroppedFrame maps the area into camera coordinates,
 * crops, saves and evicts the oldest file beyond maxFrames. finish stops sampling and returns the
 * newest results; reset empties the in-memory state for a new run.
 */
package com.ixrerex.core.extraction.liveness.extraction

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.ImageData
import com.ixrerex.commons.camera.surfaceToCamera
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.cropRotateScale
import com.ixrerex.commons.utils.nv21ToBitmap
import com.ixrerex.commons.utils.saveBitmap
import com.ixrerex.commons.utils.webpFormat
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.models.AuthorizationModel
import java.io.File
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * resultLimit caps how many frames finish returns, and 0 turns off sampling; maxFrames caps the
 * files kept on disk; quality goes to the WebP encoder.
 */
class FaceManualSequenceCache(context: Context, val sessionKey: AuthorizationModel.SessionKey, val resultLimit: Int, val maxFrames: Int, val quality: Int) {

    /**
     * Gate for sampling: addSync saves nothing until this is true, and finish sets it back to
     * false.
     */
    @JvmField var active = false

    private val dataDirectory     = Environment.getDataDirectory(context)
    /**
     * Kept newest first, since saves use addFirst and eviction uses removeLast, so take(n) in
     * finish yields the n most recent frames.
     */
    private val frames            = LinkedList<ImageData>()
    private val queue             = ConcurrentLinkedQueue<Any?>()
    /**
     * Numbers the file names and only grows until reset.
     */
    private var frameIndex        = 0
    /**
     * Starts at 0, so the first active call always passes the 500 ms check.
     */
    private var lastSaveTime      = 0L

    fun addSync(frame: Frame, cameraSettings: CameraSettings, extractionArea: Rect) {
        try {
            if (resultLimit != 0 && !extractionArea.isEmpty) {
                val millis = System.currentTimeMillis()
                // save at most one cropped frame every 500 ms while active
                if ((millis - lastSaveTime) >= 500 && active) {
                    // If calls arrive 0, 300 and 600 ms after a save, the first two are skipped,
                    // and the third saves and starts a new 500 ms window.
                    lastSaveTime = millis
                    saveCroppedFrame(frame, cameraSettings, extractionArea)
                }
            }
        } catch (e: OutOfMemoryError) {
            Log.printStackTrace(e)
            System.gc()
        }
    }

    fun saveCroppedFrame(frame: Frame, cameraSettings: CameraSettings, extractionArea: Rect) {
        if (!extractionArea.isEmpty) {
            // The area is in surface coordinates; it is mapped into the camera frame and rounded
            // outward to whole pixels, so the crop covers all of it.
            val cameraRect: RectF = cameraSettings.surfaceToCamera(frame.metadata, extractionArea)
            val surfaceToCameraRect = Rect()
            cameraRect.roundOut(surfaceToCameraRect)
            // only crop when the mapped area lies inside the frame
            if (surfaceToCameraRect.left in 0..frame.metadata.size.width
                && surfaceToCameraRect.top in 0..frame.metadata.size.height
                && surfaceToCameraRect.width() in 0..frame.metadata.size.width
                && surfaceToCameraRect.height() in 0..frame.metadata.size.height) {
                try {
                    // The NV21 bytes are decoded to a full bitmap, which is then cropped to the
                    // area with scaleWidth 640.
                    val croppedBitmap = cropRotateScale(frame.byteArray.nv21ToBitmap(frame.metadata.size.width, frame.metadata.size.height), frame.metadata, cameraSettings, extractionArea, false, extractFullFrame = false, scaleWidth = 640, forceAspectRatioScaling = false)
                    // frameIndex 12 gives tmp_0012; from 10000 on, the number grows to five
                    // digits.
                    val file = PolarisFileWrapper(dataDirectory, String.format(Locale.ENGLISH, FRAME_PART_FORMAT, FRAME_PREFIX, frameIndex++))
                    croppedBitmap.saveBitmap(file, webpFormat, quality, sessionKey)
                    val metaData = ImageData()
                    metaData.apply {
                        path = file.absolutePath
                        size.width = croppedBitmap.width
                        size.height = croppedBitmap.height
                        mimeType = "image/webp"
                        fileType = "WEBP"
                    }
                    frames.addFirst(metaData)
                    // With maxFrames 3, the fourth save drops the oldest entry and deletes its
                    // file, found by name in the data directory.
                    if (frames.size > maxFrames) {
                        val last = frames.removeLast()
                        PolarisFileWrapper(dataDirectory, File(last.path).name).delete()
                    }
                    System.gc()
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                } catch (e: OutOfMemoryError) {
                    Log.printStackTrace(e)
                }
            }
        }
    }

    fun finish(): Array<ImageData> {
        active = false
        // With resultLimit 3 and five stored frames, this returns the three newest, still newest
        // first.
        return if(frames.size <= resultLimit) frames.toList().toTypedArray() else frames.take(resultLimit).toTypedArray()
    }

    @Synchronized
    fun isActive(): Boolean {
        return active
    }

    /**
     * Clears only in-memory state; files already written stay on disk, and active and lastSaveTime
     * keep their values.
     */
    fun reset() {
        queue.clear()
        frames.clear()
        System.gc()
        frameIndex = 0
    }

    @Synchronized
    fun setActive(value: Boolean) {
        active = value
    }

    companion object {
        private const val FRAME_PREFIX = "tmp_"
        private const val FRAME_PART_FORMAT = "%s%04d"
    }
}
