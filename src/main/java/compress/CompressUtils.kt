/*
 * Compresses picked media for upload: images are decoded, rotated and re-encoded into a temp file,
 * and videos are copied locally, re-encoded by a v_2 editor into a temp file and measured. Both
 * public entry points switch to the IO dispatcher and return null on any failure instead of
 * throwing. The video path suspends until an editor listener callback resumes it, then calls z0
 * and b0 on the editor. Video outcomes are logged through sendStatus, and image outcomes through
 * ImageSelectMonitor.
 */
package compress

import android.graphics.Bitmap
import android.os.Environment
import android.os.SystemClock
import android.view.SurfaceView
import analytics.events.EventBuilder
import app.compat.CompatHelper
import app.diagnostics.Ensure
import app.imageselect.ImageSelectMonitor
import chooser.ChooserFiles
import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper
import com.ss.android.vesdk.VEListener
import com.ss.android.vesdk.VEVideoEncodeSettings
import com.ss.android.vesdk.v_2
import executor.ExecutorDispatchers
import image.utils.ImageUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import media.info.MediaInfoUtil

object CompressUtils {

    /**
     * Builds an editor rooted at the external storage directory, attached to the surfaceView when
     * one is given, and passes r0 a single input path. Each per-input array passed to r0 has one
     * entry (0, -1, 1F), matching that one path. The only caller here passes just the path.
     */
    private fun createVideoEditor(inPath: String, surfaceView: SurfaceView? = null, config: ((v_2) -> Unit)? = null): v_2 {
        val videoEditor = when {
            surfaceView != null -> v_2(
        Environment.getExternalStorageDirectory().absolutePath, surfaceView
    )
            else -> v_2(
        Environment.getExternalStorageDirectory().absolutePath
    )
        }

        videoEditor.D0(false)
        videoEditor.c0(true)
        videoEditor.r0(
            arrayOf(inPath),
            intArrayOf(0),
            intArrayOf(-1),
            null,
            null,
            null,
            null,
            floatArrayOf(1F),
            null,
            null,
            v_2.s_2.VIDEO_OUT_RATIO_ORIGINAL
        )
        // config runs last, so it acts on an editor that already has its input set.
        config?.invoke(videoEditor)
        return videoEditor
    }

    /**
     * cost_time is taken from SystemClock.uptimeMillis, so startTime must come from the same
     * clock. For example, a start of 10_000 and a current time of 12_500 report 2500. A startTime
     * of 0 leaves cost_time out.
     */
    private fun sendStatus(
        event: String,
        reason: String = "",
        startTime: Long = 0L
    ) {
        EventBuilder(
            "compress_video_status"
        ).apply {
            put("event", event)
            put("reason", reason)
            if (startTime > 0) {
                put(
                    "cost_time", SystemClock.uptimeMillis() - startTime
                )
            }
            emit()
        }
    }

    /**
     * Each failed step (no bitmap, failed rotation, no temp file, compress returning false) leaves
     * imageResult null, and null is returned. The result holds the temp file path and the rotated
     * bitmap's size.
     */
    suspend fun compressImage(params: UploadSource.Image): UploadResult.Image? =
        withContext(ExecutorDispatchers.io()) {
            // Wall-clock time, used only for the report's cost_time.
            val startTime = System.currentTimeMillis()
            var imageResult: UploadResult.Image? = null
            // Stays at -1 unless rotation succeeded, and that is what gates the report below.
            var originSize = -1L
            var targetFileSize = 0L
            // A caller-supplied bitmap wins. The uri is only decoded, capped at maxCompressPixel,
            // when params.bitmap is null.
            val bitmap: Bitmap? = params.bitmap ?: ImageUtil.loadBitmapWithinMaxPixelSize2(
    params.uri.toString(),
    params.maxCompressPixel
)
            if (bitmap != null) {
                val rotateBitmap = ImageUtil.rotateBitmap(
    bitmap, params.orientation
)
                if (rotateBitmap != null) {
                    originSize = ImageUtil.getFileSize(
    params.uri
)
                    val compressImageTempFile =
                        ChooserFiles.createImageTempFile(
    ".jpg"
)
                    // Without a temp file, the report is still sent, with width and height -1 and
                    // target_size 0.
                    if (compressImageTempFile != null) {
                        // use closes the stream even when compress throws.
                        PolarisFileOutputStreamWrapper(compressImageTempFile).use { dest ->
                            val targetFormat = params.targetFormat ?: Bitmap.CompressFormat.JPEG
                            val compressResult = rotateBitmap.compress(
                                targetFormat, params.targetQuality, dest
                            )
                            if (compressResult) {
                                imageResult = UploadResult.Image(
                                    params,
                                    compressImageTempFile.absolutePath,
                                    rotateBitmap.width,
                                    rotateBitmap.height
                                )
                                // Read only on success, so a failed compress reports target_size
                                // 0.
                                targetFileSize = compressImageTempFile.length()
                            } else {
                                CompatHelper.logDebug(
                                    "CompressUtils", "sample compress fail"
                                )
                            }
                        }
                    }
                }
            }
            val costTime = System.currentTimeMillis() - startTime
            // Reported only once rotation succeeded. Missing dimensions fall back to -1.
            if (originSize != -1L) {
                ImageSelectMonitor.reportEvent("rd_compress_image",
                    mapOf(
                        "cost_time" to costTime,
                        "width" to (imageResult?.width ?: -1),
                        "height" to (imageResult?.height ?: -1),
                        "local_path" to (params.uri?.toString() ?: ""),
                        "origin_size" to originSize,
                        "target_size" to targetFileSize,
                        "target_quality" to params.targetQuality
                    ))
            }

            return@withContext (imageResult)
        }

    suspend fun compressVideo(params: UploadSource.Video): UploadResult.Video? =
        compressVideoForcibly(params, false)

    /**
     * Records the start on the uptime clock that sendStatus measures against.
     */
    private suspend fun compressVideoForcibly(params: UploadSource.Video, force: Boolean): UploadResult.Video? =
        withContext(ExecutorDispatchers.io()) {
            compressVideoEncodeCoroutine(params, startTime = SystemClock.uptimeMillis())
        }

    /**
     * Reads the source info, creates the output temp file, copies the uri to a local file, builds
     * the editor and starts encoding. It then stays suspended until exactly one path resumes the
     * continuation. Returns null right away when the source info cannot be read.
     */
    private suspend fun compressVideoEncodeCoroutine(
        params: UploadSource.Video,
        startTime: Long
    ): UploadResult.Video? {
        //1、读取视频信息
        val originInfo = MediaInfoUtil.videoInfoFromUri(params.uri) ?: return null
        CompatHelper.logPlain("CompressUtils", "vidoe compress start, originInfo = " + originInfo)

        //2、创建临时文件
        val compressVideoTempFile =
            ChooserFiles.createVideoTempFile(params.suffix)

        //3、开始压缩
        var videoEditor: v_2? = null
        val videoResult =
            suspendCancellableCoroutine<UploadResult.Video?> { continuation ->

                if (compressVideoTempFile == null || !compressVideoTempFile.exists()) {
                    continuation.resume(null)
                    CompatHelper.logDebug("CompressUtils", "compressVideoForcibly() create temp file Fail")
                    sendStatus("fail", "create temp file error", startTime)
                    return@suspendCancellableCoroutine
                }

                // The editor reads a local copy rather than the uri. A failed copy resumes with
                // null and sends no status event.
                val localPath = ChooserFiles.copyUriToTempFile(
                    params.uri, params.suffix
                )
                if (localPath != null) {
                    videoEditor = createVideoEditor(localPath)
                } else {
                    continuation.resume(null)
                    return@suspendCancellableCoroutine
                }

                // A val snapshot of the var, so the lambdas below capture a stable non-null
                // editor.
                val editor = videoEditor
                if (editor != null) {
                    // On cancellation the coroutine throws, so the cleanup after the suspension
                    // never runs. This handler calls z0 and b0 instead, and runCatching swallows
                    // their errors.
                    continuation.invokeOnCancellation {
                        runCatching {
                            editor.z0()
                            editor.b0()
                        }
                    }
                    try {
                        var targetWidth: Int
                        var targetHeight: Int
                        // A -1 for either limit keeps the original size. Otherwise the size is
                        // fitted inside maxWidth by maxHeight.
                        if (params.maxHeight == -1 || params.maxWidth == -1) {
                            targetWidth = originInfo.width
                            targetHeight = originInfo.height
                        } else {
                            val widthHeightPair = calculateScaledSize(
                                originInfo.width, originInfo.height, params.maxWidth, params.maxHeight
                            )
                            targetWidth = widthHeightPair.first
                            targetHeight = widthHeightPair.second
                        }

                        // 旋转90度或者270度 则宽高需要对调一下
                        if (ImageUtil.isSidewaysOrientation(originInfo.rotation)) {
                            val temp = targetWidth
                            targetWidth = targetHeight
                            targetHeight = temp
                        }

                        // Progress in a is ignored. Only b and c resume the continuation, with
                        // null or a result.
                        val videoEditorListener: VEListener.g_2 = object : VEListener.g_2 {
                            override fun a(progress: Float) {
                            }

                            // Logs errorInfo, sends it as the fail reason and resumes with null.
                            override fun b(
                                resultCode: Int,
                                ratio: Int,
                                extra: Float,
                                errorInfo: String?
                            ) {
                                CompatHelper.logDebug("CompressUtils", errorInfo ?: "")
                                val div = "sdk compress fail msg = $errorInfo"
                                sendStatus("fail", div, startTime)

                                continuation.resume(null)
                            }

                            // Probes the written file. A null probe fails with the path in the
                            // reason. Otherwise the result carries the computed target size and
                            // the output's measured duration. resume is wrapped in runCatching, so
                            // a continuation that has already finished does not throw here, and
                            // success is still reported.
                            override fun c() {
                                var outVideoInfo = MediaInfoUtil.videoInfoFromPath(compressVideoTempFile.absolutePath)
                                if (outVideoInfo == null) {
                                    val fail = "readVideo fail, absolutePath = ${compressVideoTempFile.absolutePath}"
                                    sendStatus("fail", fail, startTime)
                                    runCatching { continuation.resume(null) }
                                    return
                                }

                                runCatching {
                                    val videoResult = UploadResult.Video(params,
                                        compressVideoTempFile.absolutePath,
                                        targetWidth,
                                        targetHeight,
                                        outVideoInfo.duration)
                                    continuation.resume(videoResult)
                                }
                                sendStatus("success", "", startTime)
                            }
                        }

                        // The builder gets the frame rate, then the smaller of the requested and
                        // source bit rates, so the source rate is never exceeded. For example,
                        // 4_000_000 requested against a 2_500_000 source gives 2_500_000. It then
                        // gets the width and height after any swap.
                        val videoEncodeSettings =
                            VEVideoEncodeSettings.c_2(2)
                                .i(params.targetFrameRate)//压缩帧率
                                .h(minOf(params.targetBitRate, originInfo.bitRate).toInt())
                                .l(targetWidth, targetHeight)
                                .j(1)
                                .k(true)
                                .b()

                        // Returns without a result. The coroutine stays suspended until the
                        // listener's b or c resumes it.
                        editor.X(
                            compressVideoTempFile.absolutePath, null, videoEncodeSettings, videoEditorListener
                        )

                    } catch (t: Throwable) {
                        // Any throw during setup or from X sends a fail status and resumes with
                        // null.
                        CompatHelper.logDebugThrowable("CompressUtils", "compress video error", t)
                        val msg = "compress video error = $t"
                        sendStatus("fail", msg, startTime)
                        continuation.resume(null)
                    }
                }
            }
        CompatHelper.logPlain("CompressUtils", "compress finish")

        // Runs only after a normal resume. Exception subclasses are logged and reported but not
        // rethrown, so videoResult is still returned.
        try {
            videoEditor?.z0()
            videoEditor?.b0()
            videoEditor = null
        } catch (t: java.lang.Exception) {
            CompatHelper.logDebugThrowable("CompressUtils", "videoEditor destroy() fail", t)
            Ensure.reportThrowable(t)
        }
        return videoResult
    }

    /**
     * Fits the size inside the box while keeping the aspect ratio. The tighter ratio decides which
     * side pins to its limit, and the other side is scaled and truncated by toInt. For example,
     * 1920x1080 into 1280x1280 gives scaleWidth ≈ 0.667 and scaleHeight ≈ 1.185, so the result is
     * 1280x720.
     */
    fun calculateScaledSize(
        videoWidth: Int, videoHeight: Int, maxWidth: Int, maxHeight: Int
    ): Pair<Int, Int> {
        //如果视频本身较小，无需进行缩放
        if (videoWidth <= maxWidth && videoHeight <= maxHeight) {
            // Never upscales. A source inside both limits is returned unchanged.
            return Pair(videoWidth, videoHeight)
        }
        val scaleWidth = maxWidth.toDouble() / videoWidth
        val scaleHeight = maxHeight.toDouble() / videoHeight
        var width: Int
        var height: Int
        // Equal ratios take the else branch, which pins the height to maxHeight.
        if (scaleWidth < scaleHeight) {
            width = maxWidth
            height = (videoHeight * scaleWidth).toInt()
        } else {
            width = (videoWidth * scaleHeight).toInt()
            height = maxHeight
        }
        return Pair(width, height)
    }
}
