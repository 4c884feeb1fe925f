/*
 * Drives the android.hardware.Camera API behind CameraManagerInterface and shows the preview in a
 * TextureView that setup inserts into the scan view. Surface callbacks and public requests queue
 * Runnable tasks on one executor that open, configure, stop, release and focus the camera, while
 * the shared lock guards the camera handle, its parameters and the preview buffer. Configuration
 * picks the preview and picture sizes, builds a scale matrix for the view and fills frameMetadata
 * and cameraSettings, which each preview frame then copies. Availability, preview readiness and
 * open errors reach the CameraCallbackInterface through HandlerHook.viewPost on the texture view,
 * while frames go to it directly.
 */
package com.ixrerex.commons.camera

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Build
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import camerabridge.ClipboardInvoker
import executors.ExecutorFactory
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.core.views.CameraScanView
import com.ixrerex.sdk.enums.IxrerexCameraFacing
import java.util.concurrent.ExecutorService
import codepoint.CodePointInfo as CallContext
import kotlin.math.roundToInt

class Camera1Manager : CameraManagerInterface, Camera.PreviewCallback, View.OnClickListener,
    View.OnTouchListener, TextureView.SurfaceTextureListener {
    /**
     * Open camera handle, or null before opening and after releaseSafely; it is read and replaced
     * under lock, since executor tasks and caller threads both touch it.
     */
    private var camera: Camera? = null
    private var cameraCallback: CameraCallbackInterface? = null
    /**
     * Index passed to Camera.getCameraInfo and used for opening; setCameraFacing and changeCamera
     * change it before a reinit, and it stays 0 when no other camera matches.
     */
    private var cameraId = 0
    var textureView: TextureView? = null

    /**
     * NV21 buffer handed back to the camera after each frame; startPreview sizes it from
     * previewSize.
     */
    private var previewBuffer: ByteArray? = null
    /**
     * Stays 0x0 until computePreviewTransform picks a supported size, and startPreview allocates
     * no buffer while either side is 0.
     */
    private var previewSize = Size(0, 0)
    private var rotationManager: DeviceRotationManager? = null

    override var isPausePreview = false
    private var frontFacing = false
    private var flashOn = false
    /**
     * Set in setup from the current flash state or the config, then applied by openCamera after
     * each open, so the torch comes back after a reinit.
     */
    private var flashOnStart = false
    /**
     * True when applyFocusMode chose AUTO or MACRO, false for the continuous modes; FocusTask uses
     * it to choose between a plain autoFocus cycle and a tap-area focus.
     */
    private var autoFocusMode = false
    /**
     * True while an autoFocus cycle runs; FocusTask sets it and onAutoFocusComplete clears it, so
     * a second tap during a cycle starts no new one.
     */
    override var focusing = false
        private set
    private var requestedSize: Size? = null
    override val cameraSettings = CameraSettings()
    override val frameMetadata = Frame.Metadata()
    private val lock = Any()
    /**
     * Every open, configure, stop, release and focus step is queued here, so the order of the
     * submit calls is the order these steps are handed off.
     */
    private val executor: ExecutorService = ExecutorFactory.newSingleExecutor()
    /**
     * Only clears focusing; both FocusTask paths finish through it.
     */
    private val autoFocusCallback = Camera.AutoFocusCallback { success, camera ->
        onAutoFocusComplete(success, camera)
    }

    override val isFrontFacing: Boolean
        get() = frontFacing

    override fun getPreviewSize(): Size {
        return previewSize
    }

    /**
     * Counts cameras on each call, with no caching.
     */
    override val hasMultipleCameras: Boolean
        get() = Camera.getNumberOfCameras() > 1

    /**
     * Set in computePreviewTransform, so it reads false until the first preview configuration has
     * run.
     */
    override var hasHighResolutionSupport: Boolean = false

    /**
     * Empty shutter callback for takePicture.
     */
    private fun doNothing() {

    }

    /**
     * Tries the parameter keys in list order and returns the integer of the first one present; a
     * missing key in all three, a null params or a value that fails to parse all give 0.
     */
    private fun readIso(params: Camera.Parameters?): Int {
        return try {
            for (key in listOf("iso", "iso-speed", "nv-picture-iso")) {
                if (params != null && params.get(key) != null) {
                    return params.getInt(key)
                }
            }
            0;
        } catch (ignored: Exception) {
            0;
        }
    }

    /**
     * Builds JPEG metadata from the camera's picture size and ISO plus the rotation, orientation
     * and portrait flag of the current preview metadata, stamps it with the wall clock time, sends
     * the frame to onCaptureFrame, then passes the camera to ClipboardInvoker.startPreview.
     */
    private fun handlePictureData(data: ByteArray?, camera: Camera) {
        val pictureSize = Size(
            camera.parameters.pictureSize.width,
            camera.parameters.pictureSize.height
        )
        val iso = readIso(camera.parameters)
        val rotation: Int = frameMetadata.rotation
        val orientation: Int = frameMetadata.orientation
        val isPortrait: Boolean = frameMetadata.isPortrait
        val timestamp = System.currentTimeMillis()
        val pictureMetadata = Frame.Metadata().also { metadata ->
            metadata.size = pictureSize
            metadata.rotation = rotation
            metadata.iso = iso
            metadata.orientation = orientation
            metadata.isPortrait = isPortrait
            metadata.imageFormat = ImageFormat.JPEG
            metadata.timestamp = timestamp
        }
        cameraCallback?.onCaptureFrame(
            Frame(
                data!!, pictureMetadata
            ))
        ClipboardInvoker.startPreview(camera, CallContext("dzBzEggvUsPTG1QuSB+LaFMtrclSp4N+HsAfTkCmiDyeiWjGyhq2", null))
    }

    /**
     * Records the facing of the given id and tries to open it repeatedly for up to 2000 ms,
     * keeping the last thrown error; an error is reported only when no attempt returned a camera.
     */
    private fun openCameraById(id: Int): Camera? {
        val numberOfCameras = Camera.getNumberOfCameras()
        // An id at or past the camera count, or a device with no camera, stores 0; for example id
        // 2 on a device with two cameras stores 0.
        cameraId =
            if (numberOfCameras > 0 && id < numberOfCameras) {
                id
            } else {
                0
            }
        val info = Camera.CameraInfo()
        // If getCameraInfo fails, info keeps its default facing, which is not FACING_FRONT, so
        // frontFacing becomes false.
        try {
            Camera.getCameraInfo(id, info)
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }
        frontFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
        val start = System.currentTimeMillis()
        var camera: Camera? = null
        var error: Throwable? = null
        // Attempts follow each other with no wait between them until one returns a camera or 2000
        // ms have passed since start.
        while (camera == null && System.currentTimeMillis() - start <= 2000) {
            try {
                camera = ClipboardInvoker.open(id, CallContext("dzBzEggvUsPTG1QuSB+LaFMtrclSp4N+HsAfTkCmiDyeiWjGyhq2", null))
            } catch (e: Throwable) {
                error = e
            }
        }
        // A null camera with no recorded error sends no error callback, and without a texture view
        // none is posted either.
        if (camera == null && error != null) {
            textureView?.let {
                HandlerHook.viewPost(it) {
                    notifyCameraError(
                        error
                    )
                }
            }
        }
        return camera
    }

    /**
     * Must run before the surface callbacks, since it registers this manager as the texture view's
     * listener and stores the callback those paths report to.
     */
    override fun setup(
        context: Context,
        scanView: CameraScanView,
        config: CameraManagerConfig,
        cameraCallback: CameraCallbackInterface
    ) {
        // Runs before any camera is open, so it only chooses cameraId and triggers no reinit here.
        setCameraFacing(config.requestedCameraFacing)
        rotationManager = config.rotationManager
        // Keeps the flash on across a new setup if it was already on.
        flashOnStart = isFlashOn || config.enableFlashOnStart
        requestedSize = config.requestedSize
        val textureView = TextureView(context)
        textureView.layoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        textureView.surfaceTextureListener = this
        textureView.isOpaque = false
        textureView.setOnClickListener(this)
        textureView.setOnTouchListener(this)
        this.textureView = textureView
        // Index 0 puts the texture view first among the scan view's children, so it is drawn
        // beneath the others.
        scanView.addView(textureView, 0)
        this.cameraCallback = cameraCallback
        scanView.invalidate()
    }

    /**
     * Runs on the executor from PreviewStartTask; the flash is applied after the handle is stored,
     * because setFlash and isFlashSupported do nothing while camera is null.
     */
    private fun openCamera() {
        synchronized(lock) {
            camera = openCameraById(cameraId)
        }
        val flashSupport = isFlashSupported()
        if (flashSupport && flashOnStart) {
            setFlash(true)
        }
        // The available callback is posted only after a successful open; a failed open reports
        // through openCameraById instead.
        if (camera != null) {
            textureView?.let {
                HandlerHook.viewPost(it) {
                    notifyCameraAvailable(
                        flashSupport
                    )
                }
            }
        }
    }

    /**
     * Posted through the texture view after configurePreview, so cameraSettings is filled before
     * the callback reads it.
     */
    private fun reportPreviewResult(matrix: Matrix) {
        cameraCallback?.onPreviewAvailable(cameraSettings)
        // Modify preview transformation
        textureView?.setTransform(matrix)
    }

    /**
     * Binds the surface, sets the focus mode, picks sizes through computePreviewTransform, sets
     * display orientation and writes the parameters back, then records the frame metadata and
     * cameraSettings; frameMetadata.size has to be read after computePreviewTransform because that
     * call sets previewSize.
     */
    private fun configurePreview(
        surface: SurfaceTexture,
        width: Int,
        height: Int,
        isPortrait: Boolean,
        rotation: Int
    ) {
        synchronized(lock) {
            camera?.let { camera ->
                try {
                    // A failure here is only logged; the parameters are still set on the same
                    // camera.
                    camera.setPreviewTexture(surface)
                } catch (e: Throwable) {
                    Log.e(TAG, "Exception in setPreviewTexture()", e)
                }
                val params = camera.parameters
                // Models in FALLBACK_AUTO_FOCUS_LIST are given AUTO or MACRO instead of the
                // continuous modes.
                applyFocusMode(params, FALLBACK_AUTO_FOCUS_LIST.contains(Build.MODEL))
                // Modify preview transformation
                val matrix =
                    computePreviewTransform(params, width, height, isPortrait)
                // Set proper rotation
                val info = Camera.CameraInfo()
                try {
                    Camera.getCameraInfo(cameraId, info)
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                }
                // Any rotation value outside the four Surface constants leaves 0.
                var rotationAmount = 0
                when (rotation) {
                    Surface.ROTATION_90 -> rotationAmount = 90
                    Surface.ROTATION_180 -> rotationAmount = 180
                    Surface.ROTATION_270 -> rotationAmount = 270
                    Surface.ROTATION_0 -> rotationAmount = 0
                }
                val degrees: Int
                // Front camera with sensor orientation 270 and ROTATION_0: (360 - 270 % 360) % 360
                // = 90; back camera with orientation 90 and ROTATION_90: (90 - 90 + 360) % 360 =
                // 0.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    degrees = (360 - (info.orientation + rotationAmount) % 360) % 360
                } else {
                    degrees = (info.orientation - rotationAmount + 360) % 360
                }
                this.camera?.setDisplayOrientation(degrees)
                this.camera?.parameters = params


                frameMetadata.size = Size(previewSize.width, previewSize.height)
                frameMetadata.orientation = degrees
                // For a front camera, quarter turns 1 and 3 are swapped, so 90 degrees becomes (1
                // + 2) % 4 = 3, stored as 270, while 0 and 180 stay unchanged; a back camera keeps
                // 90.
                var rotation = degrees / 90
                if (isFrontFacing && (rotation == 1 || rotation == 3)) {
                    rotation += 2
                    rotation %= 4
                }
                frameMetadata.rotation = rotation * 90
                frameMetadata.imageFormat = params.previewFormat
                frameMetadata.isPortrait = isPortrait

                cameraSettings.surface = Size(width, height)
                cameraSettings.frontFacing = isFrontFacing
                cameraSettings.sensorRotation = info.orientation
                cameraSettings.hasFlash = isFlashSupported()

                textureView?.let {
                    HandlerHook.viewPost(it) { reportPreviewResult(matrix) }
                }
            }
        }
    }

    /**
     * Chooses the preview and picture sizes, sets them on params without applying them to the
     * camera, and returns a matrix that scales the view about its centre so the preview fills it
     * while keeping the preview's aspect ratio.
     */
    private fun computePreviewTransform(
        params: Camera.Parameters,
        width: Int,
        height: Int,
        isPortrait: Boolean
    ): Matrix {
        // use requested size or fall back to full HD
        val resolutionConstraint = requestedSize ?: CameraManagerInterface.FHD_CAMERA_RESOLUTION
        // A size replaces the selection when it reaches the constraint or is at least as large as
        // the current choice, so the last such size in list order wins; with 1920x1080 as
        // constraint, the list 3840x2160, 1920x1080 ends on 1920x1080, and the list 1280x720,
        // 1920x1080, 640x480 also ends on 1920x1080.
        var selectedSize = params.supportedPreviewSizes[0]
        for (size in params.supportedPreviewSizes) {
            if (size.width >= resolutionConstraint.width && size.height >= resolutionConstraint.height
                || size.width >= selectedSize.width && size.height >= selectedSize.height
            ) {
                selectedSize = size
            }
        }
        previewSize = Size(selectedSize.width, selectedSize.height)
        // check if UHD is supported
        var pictureSize = CameraManagerInterface.UHD_CAMERA_RESOLUTION
        // Needs an exact UHD match; otherwise the first supported picture size is used, whatever
        // its size.
        val uhdSupported = params.supportedPictureSizes.any { size -> size.width == pictureSize.width && size.height == pictureSize.height }
        hasHighResolutionSupport = uhdSupported
        if (!hasHighResolutionSupport) {
            val fallback = params.supportedPictureSizes[0]
            pictureSize = Size(fallback.width, fallback.height)
        }
        // Always the long side over the short one, so it is at least 1 for both orientations.
        val screenRatio =
            if (width > height) width.toFloat() / height else height.toFloat() / width
        // set center as the spot to measure metering
        try {
            params.set("metering", "center")
        } catch (ignored: Exception) {
        }
        // Camera preview sizes are given landscape, so this ratio is width over height of the
        // sensor image, 1920x1080 giving about 1.778.
        val previewRatio = previewSize.width.toFloat() / previewSize.height
        params.setPreviewSize(previewSize.width, previewSize.height)
        params.setPictureSize(pictureSize.width, pictureSize.height)

        var scaledWidth = 0
        var scaledHeight = 0
        var scaleX = 1f
        var scaleY = 1f
        if (previewRatio != 1f) {
            // Portrait, preview 1920x1080 on a 1080x2340 view: the screen ratio 2.167 is larger,
            // so scaledWidth = 2340 / 1.778 = 1316, scaledHeight = 2340, scaleX = 1316 / 1080 =
            // 1.219 and scaleY = 1, cropping the sides.
            if (isPortrait) {
                cameraSettings.preview = Size(previewSize.height, previewSize.width)
                if (previewRatio >= screenRatio) {
                    scaledWidth = width
                    scaledHeight = (previewRatio * width).toInt()
                    scaleX = 1f
                    scaleY = scaledHeight.toFloat() / height
                } else if (previewRatio < screenRatio) {
                    scaledWidth = (height / previewRatio).toInt()
                    scaledHeight = height
                    scaleX = scaledWidth.toFloat() / width
                    scaleY = 1f
                }
            } else {
                // Landscape, 1920x1080 on a 2340x1080 view: previewRatio 1.778 is not above 2.167,
                // so scaledWidth = 2340, scaledHeight = 2340 / 1.778 = 1316 and scaleY = 1316 /
                // 1080 = 1.219, cropping top and bottom.
                cameraSettings.preview = Size(previewSize.width, previewSize.height)
                if (previewRatio <= screenRatio) {
                    scaledWidth = width
                    scaledHeight = (width / previewRatio).toInt()
                    scaleX = 1f
                    scaleY = scaledHeight.toFloat() / height
                } else if (previewRatio > screenRatio) {
                    scaledWidth = (previewRatio * height).toInt()
                    scaledHeight = height
                    scaleX = scaledWidth.toFloat() / width
                    scaleY = 1f
                }
            }
        } else {
            // A square preview scales both axes up to the longer view side, so a 1080x1920 view
            // gives 1920x1920 with scaleX = 1.778 and scaleY = 1.
            cameraSettings.preview = Size(previewSize.width, previewSize.height)
            scaledWidth = if (width > height) width else height
            scaledHeight = if (width > height) width else height
            scaleX = scaledWidth.toFloat() / width
            scaleY = scaledHeight.toFloat() / height
        }
        cameraSettings.scaledPreview = Size(scaledWidth, scaledHeight)
        val result = Matrix()
        result.setScale(scaleX, scaleY, width / 2f, height / 2f)
        return result
    }

    /**
     * Returning false leaves the event to the view's own handling, so the click listener still
     * runs after the touch.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Taps are ignored while the preview is paused.
        if (isPausePreview) {
            return false
        }
        val x = event.x.toInt()
        val y = event.y.toInt()
        if (event.action == MotionEvent.ACTION_DOWN) {
            requestFocus(x, y)
        }
        return false
    }

    override fun onClick(v: View) {
        val width = textureView?.width ?: 0
        val height = textureView?.height ?: 0
        requestFocus(width, height)
    }

    /**
     * Only queues the focus work, so the tap coordinates are used later on the executor thread.
     */
    @Synchronized
    override fun requestFocus(x: Int, y: Int) {
        executor.submit(FocusTask(this, x, y))
    }

    /**
     * With no camera, the callback receives a null frame right away; otherwise the JPEG arrives in
     * handlePictureData.
     */
    override fun captureImage() {
        if (camera != null) {
            camera?.takePicture({ doNothing() }, null) { data, camera ->
                handlePictureData(data, camera)
            }
        } else if (cameraCallback != null) {
            cameraCallback?.onCaptureFrame(null)
        }
    }

    /**
     * Each frame gets a copy of frameMetadata with its own ISO, timestamp and flash state, so
     * later changes to the shared metadata do not touch frames already delivered.
     */
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        if (cameraCallback != null) {
            val metadata = frameMetadata.copy()

            metadata.iso = 0;
            try {
                metadata.iso = readIso(camera.parameters)
            } catch (e: Exception) {
                // Exception occurred during ISO read, will keep the ISO 0 value
            }

            metadata.timestamp = System.currentTimeMillis()
            metadata.isFlashOn = isFlashOn
            cameraCallback?.onPreviewFrame(
                Frame(
                    data,
                    metadata, true
                )
            )
        }

        // The buffer is queued again after the callback, because with setPreviewCallbackWithBuffer
        // the camera has no buffer to fill until one is added.
        synchronized(lock) {
            previewBuffer?.let {
                camera.addCallbackBuffer(it)
            }
        }
    }

    /**
     * Allocates or reuses the NV21 buffer, registers it with the buffer callback and starts the
     * preview; any exception is logged and leads to reinitCamera, which queues a full stop,
     * release and reopen.
     */
    override fun startPreview() {
        synchronized(lock) {
            camera?.let {
                try {
                    val bufferSize = previewSize.width * previewSize.height *
                            ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8
                    if (previewBuffer?.size != bufferSize && previewSize.width != 0 && previewSize.height != 0) {
                        // NV21 uses 12 bits per pixel. For example, 1920x1080 needs 1920 * 1080 *
                        // 12 / 8 = 3,110,400 bytes. The buffer is allocated again whenever its
                        // size does not match the preview size.
                        previewBuffer = ByteArray(bufferSize)
                    }
                    it.addCallbackBuffer(previewBuffer)
                    it.setPreviewCallbackWithBuffer(this)
                    ClipboardInvoker.startPreview(it, CallContext("dzBzEggvUsPTG1QuSB+LaFMtrclSp4N+HsAfTkCmiDyeiWjGyhq2", null))
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                    reinitCamera()
                }
            }
            // Cleared even when camera is null.
            isPausePreview = false
        }
    }

    /**
     * The flag changes at once, while the camera is stopped later on the executor.
     */
    @Synchronized
    override fun stopPreview(pausePreview: Boolean) {
        executor.submit(StopPreviewTask(this))
        isPausePreview = pausePreview
    }

    /**
     * Moves to the next camera index in a loop; with two cameras, id 1 becomes 2, which is not
     * below the count, so it wraps to 0.
     */
    override fun changeCamera() {
        try {
            val cameraCount = Camera.getNumberOfCameras()
            if (cameraCount > 0) {
                if (++cameraId >= cameraCount) {
                    cameraId = 0
                }
                reinitCamera()
            }
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }

    }

    /**
     * Only queues the release; rotationManager is cleared at once, so later surface callbacks fall
     * back to portrait and ROTATION_0.
     */
    @Synchronized
    override fun destroy() {
        executor.submit(ReleaseTask(this))
        rotationManager = null
    }

    /**
     * True only when the open camera offers TORCH or ON; a null camera, a null mode list or an
     * exception gives false.
     */
    override fun isFlashSupported(): Boolean {
        synchronized(lock) {
            camera?.let {
                try {
                    val params = it.parameters
                    val flashModes = params.supportedFlashModes
                    flashModes?.let {
                        if (it.contains(Camera.Parameters.FLASH_MODE_TORCH) || it.contains(
                                Camera.Parameters.FLASH_MODE_ON
                            )
                        ) {
                            return true
                        }
                    }
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                }
            }
            return false
        }
    }

    /**
     * Without an open camera or flash support, neither flashOn nor the parameters change.
     */
    override fun setFlash(on: Boolean) {
        synchronized(lock) {
            camera?.let {
                if (!isFlashSupported()) {
                    return
                }
                flashOn = on
                try {
                    val params = it.parameters
                    applyFlashMode(params, on)
                    it.parameters = params
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                }
            }
        }
    }

    override val isFlashOn: Boolean
        get() = flashOn

    /**
     * Needs both locks to be supported; no camera or an exception gives false.
     */
    override fun isExposureAndWhiteBalanceLockSupported(): Boolean {
        synchronized(lock) {
            camera?.let {
                try {
                    val params = it.parameters
                    return params.isAutoExposureLockSupported && params.isAutoWhiteBalanceLockSupported
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                }
            }
        }
        return false
    }

    /**
     * Sets auto exposure and auto white balance to the same value in one parameter write.
     */
    override fun setExposureAndWhiteBalanceLock(lock: Boolean) {
        synchronized(this.lock) {
            camera?.let {
                try {
                    val params = it.parameters
                    params.autoExposureLock = lock
                    params.autoWhiteBalanceLock = lock
                    it.parameters = params
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                }
            }
        }
    }

    /**
     * True only when both locks are set; no camera or an exception gives false.
     */
    override fun isExposureAndWhiteBalanceLocked(): Boolean {
        synchronized(lock) {
            camera?.let {
                try {
                    val params = it.parameters
                    return params.autoExposureLock && params.autoWhiteBalanceLock
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                }
            }
        }
        return false
    }

    /**
     * Returns at once when the current cameraId already has the requested facing; otherwise picks
     * the first index that matches, and with no match cameraId ends at 0 and frontFacing keeps its
     * old value.
     */
    override fun setCameraFacing(facing: IxrerexCameraFacing) {
        val wantsFront = facing == IxrerexCameraFacing.FRONT
        val info = Camera.CameraInfo()
        val count = Camera.getNumberOfCameras()
        try {
            Camera.getCameraInfo(cameraId, info)
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }
        val isFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
        if (!wantsFront && !isFront || wantsFront && isFront) {
            return
        }
        cameraId = 0
        for (i in 0 until count) {
            try {
                Camera.getCameraInfo(i, info)
            } catch (e: Exception) {
                Log.printStackTrace(e)
                continue
            }
            val currentIsFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
            if (wantsFront && currentIsFront || !wantsFront && !currentIsFront) {
                frontFacing = wantsFront
                cameraId = i
                break
            }
        }
        // The camera is reopened only while it is open and the preview is not paused; otherwise
        // the new id is used at the next surface callback.
        if (!isPausePreview && camera != null) {
            try {
                reinitCamera()
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
        }
    }

    /**
     * Queues stop, release and then open and configure in that order; without a texture view that
     * has a surface, the camera is released and not reopened here.
     */
    @Synchronized
    override fun reinitCamera() {
        stopPreview(false)
        executor.submit(ReleaseTask(this))
        val textureView = textureView
        val surface = textureView?.surfaceTexture
        if (textureView != null && surface != null) {
            onSurfaceTextureAvailable(surface, textureView.width, textureView.height)
        }
    }

    override fun fillImageData(imageData: ImageData) {
        imageData.cameraPosition =
            if (isFrontFacing) ImageData.CameraPosition.FRONT else ImageData.CameraPosition.BACK
        // Stays null when no rotation manager is set.
        imageData.orientationMode = rotationManager?.getScreenOrientation()
    }

    /**
     * With no rotation manager, the preview is set up as portrait with ROTATION_0.
     */
    @Synchronized
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val rotationManager = rotationManager
        executor.submit(
            PreviewStartTask(
                this,
                surface,
                width,
                height,
                rotationManager?.isScreenPortrait ?: true,
                rotationManager?.displayRotation ?: Surface.ROTATION_0
            )
        )
    }

    @Synchronized
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        val rotationManager = rotationManager
        executor.submit(
            PreviewResizeTask(
                this,
                surface,
                width,
                height,
                rotationManager?.isScreenPortrait ?: true,
                rotationManager?.displayRotation ?: Surface.ROTATION_0
            )
        )
    }

    /**
     * Keeps the current pause flag, queues stop and release, and returns true so the TextureView
     * releases the surface itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        stopPreview(isPausePreview)
        executor.submit(ReleaseTask(this))
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    /**
     * Opens the camera and configures the preview in one executor step, so configuration never
     * runs before the open it depends on.
     */
    private class PreviewStartTask(
        val camera1Manager: Camera1Manager,
        val surface: SurfaceTexture,
        val width: Int,
        val height: Int,
        val isPortrait: Boolean,
        val rotation: Int
    ) : Runnable {

        override fun run() {
            camera1Manager.openCamera()
            camera1Manager.configurePreview(surface, width, height, isPortrait, rotation)
        }
    }

    /**
     * Reconfigures the already open camera for a new surface size without reopening it.
     */
    private class PreviewResizeTask(
        val camera1Manager: Camera1Manager,
        val surface: SurfaceTexture,
        val width: Int,
        val height: Int,
        val isPortrait: Boolean,
        val rotation: Int
    ) : Runnable {

        override fun run() {
            camera1Manager.configurePreview(surface, width, height, isPortrait, rotation)
        }
    }

    private class ReleaseTask(private val camera1Manager: Camera1Manager) : Runnable {

        override fun run() {
            camera1Manager.releaseSafely()
        }
    }

    private class StopPreviewTask(private val camera1Manager: Camera1Manager) : Runnable {

        override fun run() {
            camera1Manager.stopPreviewSafely()
        }
    }

    /**
     * Runs on the executor under lock: in AUTO or MACRO mode a tap starts or cancels a plain
     * autoFocus cycle, and in continuous mode it sets a focus and metering area around the tap,
     * switches to AUTO for one cycle and restores the earlier mode afterwards.
     */
    private class FocusTask(
        private val camera1Manager: Camera1Manager,
        private val x: Int,
        private val y: Int
    ) :
        Runnable {
        override fun run() {
            synchronized(camera1Manager.lock) {
                camera1Manager.camera?.let { camera ->
                    val surface = camera1Manager.cameraSettings.surface
                    // A missing or zero-sized surface also starts a plain cycle, because the tap
                    // cannot be mapped without the surface size.
                    if (!camera1Manager.focusing && (camera1Manager.autoFocusMode || surface == null || surface.width == 0 || surface.height == 0)) {
                        camera1Manager.focusing = true
                        camera.autoFocus { success, focusedCamera ->
                            camera1Manager.autoFocusCallback.onAutoFocus(success, focusedCamera)
                        }
                    } else if (camera1Manager.focusing && camera1Manager.autoFocusMode) {
                        // Cancel the running focus process
                        camera.cancelAutoFocus()
                        camera1Manager.focusing = false
                    }

                    // Runs only when no cycle was started above and a continuous mode is active,
                    // so the two focus paths never both start in one task.
                    if (!camera1Manager.focusing && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !camera1Manager.autoFocusMode) {
                        val parameters = camera.parameters
                        if (surface != null && parameters.maxNumFocusAreas > 0) {
                            try {
                                val center = Rect(x, y, x, y)
                                val inverse = Matrix()
                                // Maps the tap from view pixels into the driver's -1000..1000 area
                                // space. The steps are: scale the surface size to 2000, shift by
                                // -1000, then undo the display orientation about the centre and,
                                // on a front camera, the mirroring. For example, with
                                // rotation 0, a tap at (540, 960) on 1080x1920 maps to (0, 0), and
                                // the area becomes (-200, -200, 200, 200).
                                inverse.postScale(
                                    2000f / surface.width,
                                    2000f / surface.height
                                )
                                inverse.postTranslate(-1000f, -1000f)
                                inverse.postRotate(-camera1Manager.frameMetadata.orientation.toFloat())
                                if (camera1Manager.isFrontFacing) inverse.postScale(-1f, 1f)
                                val sensorCenter = RectF()
                                inverse.mapRect(sensorCenter, RectF(center))
                                // Half the side of the area, giving a 400x400 square clamped to
                                // -1000..1000, so a tap at the edge yields a smaller area.
                                val size = 200
                                camera1Manager.focusing = true
                                camera1Manager.addAreas(
                                    parameters,
                                    Rect(
                                        (sensorCenter.left - size).roundToInt().coerceIn(-1000, 1000),
                                        (sensorCenter.top - size).roundToInt().coerceIn(-1000, 1000),
                                        (sensorCenter.right + size).roundToInt().coerceIn(-1000, 1000),
                                        (sensorCenter.bottom + size).roundToInt().coerceIn(-1000, 1000)
                                    )
                                )
                                parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                                // The parameter write also carries the flash mode, so the torch
                                // state is set again along with it.
                                camera1Manager.applyFlashMode(parameters, camera1Manager.flashOn)
                                camera.parameters = parameters
                                camera.autoFocus { success, focusedCamera ->
                                    camera1Manager.restoreFocusMode(focusedCamera)
                                    camera1Manager.autoFocusCallback.onAutoFocus(
                                        success,
                                        focusedCamera
                                    )
                                }
                            } catch (ignored: Exception) {
                                camera1Manager.focusing = false
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * One area with weight 1 is used for focus and for metering, each only when the camera reports
     * at least one area of that kind.
     */
    private fun addAreas(parameters: Camera.Parameters, rect: Rect) {
        val areas = ArrayList<Camera.Area>()
        areas.add(Camera.Area(rect, 1))
        if (parameters.maxNumFocusAreas > 0) {
            parameters.focusAreas = areas
        }
        if (parameters.maxNumMeteringAreas > 0) {
            parameters.meteringAreas = areas
        }
    }

    /**
     * Runs in the autoFocus callback and sets the same focus mode that configurePreview would
     * choose for this model.
     */
    private fun restoreFocusMode(camera: Camera) {
        synchronized(lock) {
            try {
                val params = camera.parameters
                applyFocusMode(params, FALLBACK_AUTO_FOCUS_LIST.contains(Build.MODEL))
                camera.parameters = params
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
        }
    }

    /**
     * Prefers CONTINUOUS_PICTURE, then CONTINUOUS_VIDEO, then AUTO, then MACRO; useAutoFocus skips
     * both continuous modes, and if none is supported the mode and autoFocusMode keep their
     * values.
     */
    private fun applyFocusMode(params: Camera.Parameters, useAutoFocus: Boolean) {
        val focusModes = params.supportedFocusModes
        if (!useAutoFocus && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
            autoFocusMode = false
        } else if (!useAutoFocus && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)
            autoFocusMode = false
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            params.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            autoFocusMode = true
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
            params.focusMode = Camera.Parameters.FOCUS_MODE_MACRO
            autoFocusMode = true
        }
    }

    /**
     * With no supported flash mode list nothing is set; off always means FLASH_MODE_OFF, and on
     * prefers TORCH over ON.
     */
    private fun applyFlashMode(params: Camera.Parameters, on: Boolean) {
        val flashModes = params.supportedFlashModes
        if (flashModes != null && !on) {
            params.flashMode = Camera.Parameters.FLASH_MODE_OFF
        } else if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            params.flashMode = Camera.Parameters.FLASH_MODE_TORCH
        } else if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            params.flashMode = Camera.Parameters.FLASH_MODE_ON
        }
    }

    private fun notifyCameraError(error: Throwable?) {
        cameraCallback?.onCameraError(error)
    }

    /**
     * Clears the frame callback before stopping; failures of stop or orientation reset are
     * ignored.
     */
    private fun stopPreviewSafely() {
        synchronized(lock) {
            camera?.let {
                it.setPreviewCallback(null)
                try {
                    it.stopPreview()
                    it.setDisplayOrientation(0)
                } catch (ignored: Exception) {
                    // We could do nothing if it fails
                }
            }
        }
    }

    /**
     * camera is set to null even when release throws, so later calls treat the camera as closed.
     */
    private fun releaseSafely() {
        synchronized(lock) {
            try {
                camera?.release()
            } catch (ignored: Exception) {
                // We could do nothing if it fails
            }
            camera = null
        }
    }

    private fun notifyCameraAvailable(hasFlash: Boolean) {
        cameraCallback?.onCameraAvailable(hasFlash)
    }

    private fun onAutoFocusComplete(success: Boolean, camera: Camera) {
        focusing = false;
    }

    companion object {
        /**
         * Build.MODEL values for which applyFocusMode skips the continuous modes.
         */
        @JvmField
        val FALLBACK_AUTO_FOCUS_LIST = listOf(
            "GT-I9100",
            "SPH-D710",
            "SGH-T989",
            "SCH-I605",
            "SAMSUNG-SGH-I727",
            "GT-I9100G",
            "SAMSUNG-SGH-I777",
            "SPH-D710BST",
            "GT-I9100P",
            "GT-I9100T",
            "SGH-S959G",
            "SGH-T989D",
            "SGH-I727R",
            "GT-I9100M",
            "SPH-D710VMUB",
            "SAMSUNG-SGH-T989",
            "SGH-I757M",
            "SGH-I777",
            "GT-I9210",
            "GT-I9105P",
            "GT-I9105",
            "GT-I9105I",
            "GT-I9105G",
            "SAMSUNG-SGH-I717",
            "SGH-T879",
            "SGH-I717M",
            "SGH-I717R",
            "GT-N7000",
            "GT-N7005",
            "DROIDX",
        )

        @JvmField
        val FALLBACK_PREVIEW_FORMAT_LIST = arrayOf("Nexus 7")

        const val TAG = "DefaultCameraManager"

        /**
         * Asks the package manager for the front camera feature, without opening any camera.
         */
        fun hasFrontFacingCamera(context: Context): Boolean {
            return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
        }
    }
}
