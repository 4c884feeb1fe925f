/*
 * Runs a CameraX camera for scanning and reports its geometry to the rest of the SDK. setup stores
 * the context, config and callback, attaches the UI and queues initCamera on executor. initCamera
 * waits for the provider, picks a lens, binds the preview, analysis and capture use cases to
 * lifecycleHandler, and fills cameraSettings and frameMetadata. Lifecycle states set on
 * lifecycleHandler start and stop the bound camera: RESUMED in startPreview, CREATED in
 * stopPreview and DESTROYED in destroy. The bound camera is shared state that many paths guard
 * with cameraAccessLock, while UI work is launched on mainScope; setup must come first, because
 * initCamera returns early without a context.
 */
package com.ixrerex.camerax

import android.content.Context
import android.graphics.ImageFormat
import android.view.Surface
import androidx.annotation.Keep
import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.view.PreviewView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import executors.ExecutorFactory
import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MetaInfo
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.CameraManagerConfig
import com.ixrerex.commons.camera.CameraManagerInterface
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.ImageData
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.core.plugins.Plugin
import com.ixrerex.core.views.CameraScanView
import com.ixrerex.sdk.enums.IxrerexCameraFacing
import ixrerex.camerax.Analyzer
import ixrerex.camerax.CameraLifecycleOwner
import ixrerex.camerax.CameraXProvider
import ixrerex.camerax.CameraXUi
import ixrerex.camerax.CaptureCallback
import ixrerex.camerax.FocusCallback
import ixrerex.camerax.ParamType
import ixrerex.camerax.PlatformType
import ixrerex.camerax.RomaMatcher
import ixrerex.camerax.SendMsgException
import ixrerex.camerax.TooltipBundle
import ixrerex.camerax.DalneLioParams
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.Executor

/**
 * Facilitates the usage of [CameraX] library.
 */
@Keep
class CameraXManager(
    private val mainScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    private val cameraProvider: RomaMatcher = CameraXProvider(),
    private var lifecycleHandler: TooltipBundle = CameraLifecycleOwner(mainScope),
    private val cameraUi: PlatformType = CameraXUi(),
    private var executor: Executor = ExecutorFactory.newSingleExecutor()
) : CameraManagerInterface, Plugin {

    // camera related fields
    private var imageCapture: ImageCapture? = null
    /**
     * Recreated on every bind and cleared in unbindUseCases; each frame goes to the Analyzer set
     * during bindUseCases.
     */
    private var imageAnalysis: ImageAnalysis? = null
    private var preview: Preview? = null

    /**
     * Serializes camera initialization, preview start, flash changes and reads of camera
     * capabilities across the executor and caller threads.
     */
    private val cameraAccessLock = Object()
    /**
     * One observer instance is kept so the exact same object can be removed from the previous
     * camera's state before it is attached to a newly bound one.
     */
    private val stateObserver = Observer<CameraState>(::stateObserverChanged)

    /**
     * Attached to every preview builder as the Camera2 session capture callback.
     */
    val imageAnalysisCaptureCallback = SendMsgException()

    /**
     * Held weakly so the manager does not keep an Activity alive; initCamera does nothing once it
     * is cleared.
     */
    private var context: WeakReference<Context>? = null
    private var rotationManager: DeviceRotationManager? = null
    private var enableFlashOnStart: Boolean = false
    private var camera: ParamType? = null
    private var isFrontFacing: Boolean = false
    private var hasHighResolutionSupport: Boolean = false
    /**
     * When null, preview and analysis fall back to CameraManagerInterface.FHD_CAMERA_RESOLUTION.
     */
    private var requestedSize: Size? = null
    private val version: String = "4.12.0 (1)"
    /**
     * The same instance is returned to callers and updated in place whenever an analysis
     * resolution becomes known, so holders see later values.
     */
    private val previewSize: Size = Size(0, 0)
    private val cameraSettings: CameraSettings = CameraSettings()
    private val frameMetadata = Frame.Metadata()
    private var isPausePreview = false
    /**
     * Returned by getFocusing; nothing in this class assigns it.
     */
    private var focusing: Boolean = false

    var cameraCallback: WeakReference<CameraCallbackInterface>? = null

    /**
     * The camera manager's version.
     */
    override fun getVersion(): String {
        return version
    }

    override fun fillImageData(imageData: ImageData) {
        // Reports the stored facing flag, which can differ from the bound lens until the camera is
        // rebound.
        imageData.setCameraPosition(if (isFrontFacing) ImageData.CameraPosition.FRONT else ImageData.CameraPosition.BACK)
        // Passes null when no rotation manager is set.
        imageData.setOrientationMode(rotationManager?.screenOrientation)
    }

    /**
     * Returns whether the camera offers the UHD capture resolution.
     */
    override fun getHasHighResolutionSupport(): Boolean {
        return hasHighResolutionSupport
    }

    override fun setup(context: Context, scanView: CameraScanView, config: CameraManagerConfig, cameraCallback: CameraCallbackInterface) {
        Log.d(TAG, "Setting up ${CameraXManager::class.simpleName}")

        this.context = WeakReference(context)
        this.rotationManager = config.rotationManager
        // Reading isFlashOn first keeps a torch that is already on through a repeated setup.
        this.enableFlashOnStart = isFlashOn() || config.enableFlashOnStart

        requestedSize = config.requestedSize

        // A front request only sticks when a front camera exists; hasFrontCamera assumes one while
        // no provider is ready yet.
        isFrontFacing = config.requestedCameraFacing == IxrerexCameraFacing.FRONT && hasFrontCamera()

        // make sure we set proper state
        lifecycleHandler.setState(Lifecycle.State.CREATED)

        // Attach the UI and store the callback before queuing initCamera, since bindUseCases only
        // installs the analyzer when the callback is still alive.
        val focusCallback = FocusCallback(this)
        cameraUi.attach(context, scanView, focusCallback)
        this.cameraCallback = WeakReference(cameraCallback)

        executor.execute { initCamera() }
    }

    override fun startPreview() {
        synchronized(cameraAccessLock) {
            Log.i(TAG, "Starting preview")
            setPausePreview(false)
            lifecycleHandler.setState(Lifecycle.State.RESUMED)
        }
    }

    override fun stopPreview(isForTransition: Boolean) {
        Log.i(TAG, "Stopping preview")
        // Cancels UI coroutines still pending from binding or preview setup, so they cannot run
        // after the preview has stopped.
        mainScope.coroutineContext.cancelChildren(CancellationException("Preview stopped"))
        setFlash(false)
        // Dropping the lifecycle below STARTED makes CameraX stop the bound use cases without
        // unbinding them.
        lifecycleHandler.setState(Lifecycle.State.CREATED)
        // A transition leaves the preview marked paused, so a later initCamera binds without
        // calling startPreview.
        setPausePreview(isForTransition)
    }

    override fun setCameraFacing(facing: IxrerexCameraFacing) {
        // The flag is always stored; if the conditions below fail, it is only applied the next
        // time initCamera picks a lens.
        isFrontFacing = facing == IxrerexCameraFacing.FRONT && hasFrontCamera()

        // False when no preview exists or no provider is available.
        val isCameraBound: Boolean = preview?.let { cameraProvider.processCameraProvider?.isBound(it) } ?: false
        if (isCameraBound && !isPausePreview && camera != null && lifecycleHandler.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            try {
                // clear views before the use cases are bound again
                cameraUi.clearViews()

                // reset the flash before switching cameras
                setFlash(false)

                val lensFacing = if (isFrontFacing()) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
                // Rebinding must come first because initPreview reads the camera that bindUseCases
                // assigns.
                bindUseCases(lensFacing)
                initPreview(lensFacing)
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
        }
    }

    override fun reinitCamera() {
        executor.execute { initCamera() }
    }

    override fun captureImage() {
        // Does nothing before the first bind or after destroy; results arrive on executor through
        // CaptureCallback.
        imageCapture?.takePicture(executor, CaptureCallback(this))
    }

    override fun changeCamera() {
        // Toggles the stored flag; on a device without a front camera, setCameraFacing turns a
        // FRONT request back into back-facing.
        setCameraFacing(if (isFrontFacing()) IxrerexCameraFacing.BACK else IxrerexCameraFacing.FRONT)
    }

    override fun requestFocus(x: Int, y: Int) {
        if (isPausePreview()) {
            return
        }
        Log.d(TAG, "Focus requested on $x $y!")

        // if surface dimensions are not available skip
        if (cameraSettings.surface.isEmpty) {
            return
        }

        // Focus needs an DalneLioParams camera. Any other camera value skips the request.
        val cameraXParams = camera as? DalneLioParams ?: return
        // The preview view's factory maps view pixel coordinates, in display orientation, onto the
        // sensor, so x and y must be in the same space as cameraSettings.surface.
        val meteringPoint = cameraUi.viewReference?.get()?.meteringPointFactory?.createPoint(x.toFloat(), y.toFloat()) ?: return
        // With auto-cancel disabled, the focus point stays locked until another metering action
        // replaces it.
        val meteringBuilder = FocusMeteringAction.Builder(meteringPoint, FocusMeteringAction.FLAG_AF).apply {
            disableAutoCancel()
        }
        try {
            cameraXParams.camera?.cameraControl?.startFocusAndMetering(meteringBuilder.build())
        } catch (exception: CameraInfoUnavailableException) {
            Log.w("DefaultCameraX", "Cannot access camera", exception)
        }
    }

    override fun setFlash(flashOn: Boolean) {
        Log.i(TAG, "Flash is turned on: $flashOn")
        synchronized(cameraAccessLock) {
            // Does nothing while no camera is bound.
            camera?.setFlash(flashOn, executor)
        }
    }

    override fun getCameraSettings(): CameraSettings {
        return cameraSettings
    }

    override fun getFrameMetadata(): Frame.Metadata {
        return frameMetadata
    }

    override fun getFocusing(): Boolean {
        return focusing
    }

    override fun setExposureAndWhiteBalanceLock(locked: Boolean) {
        // Unlike the neighbouring camera accessors, this call does not take cameraAccessLock.
        camera?.setExposureLock(locked)
    }

    override fun isExposureAndWhiteBalanceLockSupported(): Boolean {
        synchronized(cameraAccessLock) {
            camera?.let {
                return it.isExposureLockSupported()
            }
            return false
        }
    }

    override fun isExposureAndWhiteBalanceLocked(): Boolean {
        synchronized(cameraAccessLock) {
            camera?.let {
                return it.isExposureLocked()
            }
            return false
        }
    }

    override fun isFrontFacing(): Boolean {
        return isFrontFacing
    }

    override fun isFlashSupported(): Boolean {
        synchronized(cameraAccessLock) {
            // Only a camera of type DalneLioParams exposes the flash unit; any other value,
            // including null, reports no flash.
            if (camera !is DalneLioParams) {
                return false
            }
            val cameraXParams: DalneLioParams? = camera as? DalneLioParams
            val camera = cameraXParams?.camera ?: return false
            return camera.cameraInfo?.hasFlashUnit() ?: return false
        }
    }

    override fun isFlashOn(): Boolean {
        synchronized(cameraAccessLock) {
            camera?.let {
                return it.isFlashOn
            }
            return false
        }
    }

    override fun getPreviewSize(): Size {
        return previewSize
    }

    override fun getHasMultipleCameras(): Boolean {
        // Counts every camera the provider lists; with no provider the count is 0, so the result
        // is false.
        val providerCameraCount = cameraProvider.processCameraProvider?.availableCameraInfos?.size ?: 0
        return providerCameraCount > 1
    }

    override fun isPausePreview(): Boolean {
        return isPausePreview
    }

    override fun setPausePreview(isPausePreview: Boolean) {
        this.isPausePreview = isPausePreview
    }

    override fun destroy() {
        // Moving to DESTROYED first lets CameraX tear down the camera tied to this lifecycle
        // before the use cases are unbound.
        lifecycleHandler.setState(Lifecycle.State.DESTROYED)
        unbindUseCases()
        rotationManager = null
        setPausePreview(false)
        requestedSize = null
        context?.clear()
        context = null

        cameraUi.reset()

        // Detach the listeners before the weak view reference is dropped, since the view can
        // outlive this manager.
        cameraUi.viewReference?.get()?.let { previewView ->
            previewView.setOnClickListener(null)
            previewView.setOnTouchListener(null)
        }

        cameraUi.viewReference?.clear()
        cameraUi.viewReference = null
        cameraUi.overlayReference?.clear()
        cameraUi.overlayReference = null

        // The observer must be removed before camera is cleared, because afterwards the old camera
        // state can no longer be reached.
        camera?.cameraInfo?.cameraState?.removeObserver(stateObserver)
        camera = null
        cameraProvider.processCameraProvider?.unbindAll()
        // With the provider gone, hasFrontCamera assumes true and getHasMultipleCameras reports
        // false until a new provider is set.
        cameraProvider.processCameraProvider = null

        cameraCallback = null
    }

    /**
     * Clears the analyzer and unbinds all use cases.
     */
    private fun unbindUseCases() {
        // The analyzer is cleared before unbinding, so no new frame reaches the old Analyzer.
        imageAnalysis?.clearAnalyzer()
        cameraProvider.processCameraProvider?.unbindAll()
        imageCapture = null
        imageAnalysis = null
        preview = null
    }

    private fun hasFrontCamera(): Boolean {
        // Returns true while no provider is available, so a front request is kept until initCamera
        // can check the real hardware.
        return cameraProvider.processCameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: true
    }

    private fun bindUseCases(lensFacingType: Int) {
        // Every bind starts from scratch: earlier use cases are unbound and rebuilt, so settings
        // such as requestedSize and flash take effect again.
        unbindUseCases()

        // create a new camera selector each time, enforcing lens facing
        val cameraSelector: CameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacingType)
            .build()

        // Preview and analysis share the same selector rules, which aim at the requested size with
        // the requested aspect ratio.
        val previewResolution = getPreviewResolutionSelector()
        val captureListener: SendMsgException? = imageAnalysisCaptureCallback

        val preViewBuilder = Preview.Builder()
            .setResolutionSelector(previewResolution)

        captureListener?.let { Camera2Interop.Extender(preViewBuilder).setSessionCaptureCallback(it) }
        preview = preViewBuilder.build()

        val cameraXPreviewViewProvider: Preview.SurfaceProvider? = cameraUi.viewReference?.get()?.surfaceProvider
        // Without a view the preview has no surface to draw on, but it is still bound.
        cameraXPreviewViewProvider?.let { preview?.setSurfaceProvider(it) }

        val imageAnalysisResolutionSelector = getPreviewResolutionSelector()
        val androidImageFormat = getAndroidImageFormat()

        // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so analysis never
        // works through a backlog of stale frames.
        imageAnalysis = ImageAnalysis.Builder()
            .setResolutionSelector(imageAnalysisResolutionSelector)
            .setOutputImageFormat(androidImageFormat)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()

        val captureResolutionSelector = getCaptureResolutionSelector()
        // The flash mode only applies to still captures taken with imageCapture; the torch is
        // switched separately in initCamera.
        val initialFlashMode = if (enableFlashOnStart) {
            ImageCapture.FLASH_MODE_ON
        } else {
            ImageCapture.FLASH_MODE_OFF
        }

        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setResolutionSelector(captureResolutionSelector)
            .setFlashMode(initialFlashMode)
            .build()

        // make sure we set the analyzer each time we bind use-cases!
        cameraCallback?.get()?.let { callbackReference ->
            imageAnalysis?.setAnalyzer(executor, Analyzer(this, callbackReference))
        }

        try {
            // bindToLifecycle throws when no camera matches the selector or the use case mix is
            // unsupported; the catch below reports this to the UI.
            val boundCamera = cameraProvider.processCameraProvider?.bindToLifecycle(
                lifecycleHandler, cameraSelector, preview, imageCapture, imageAnalysis
            )?.let(::DalneLioParams)
            // move the state observer from the previous camera to the newly bound one
            camera?.cameraInfo?.cameraState?.removeObserver(stateObserver)
            boundCamera?.cameraInfo?.cameraState?.observe(lifecycleHandler, stateObserver)
            camera = boundCamera

            // UI work is posted to the main scope because binding runs on executor.
            mainScope.launch { cameraUi.update(context) }
        } catch (exc: Exception) {
            Log.e(TAG, "Use case binding failed $exc")
            mainScope.launch { cameraUi.onError() }
        }
    }

    private fun getAndroidImageFormat(): Int {
        return ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888
    }

    /**
     * Returns the [ResolutionSelector] for image capture, aiming at the UHD resolution.
     */
    private fun getCaptureResolutionSelector(): ResolutionSelector {
        // Capture aims at UHD; the fallback rule takes the closest smaller size first, then a
        // larger one.
        val desiredWidth = CameraManagerInterface.UHD_CAMERA_RESOLUTION.width
        val desiredHeight = CameraManagerInterface.UHD_CAMERA_RESOLUTION.height

        val resolutionStrategy = ResolutionStrategy(
            android.util.Size(desiredWidth, desiredHeight),
            ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER
        )

        val resolutionSelector = ResolutionSelector.Builder()
            .setResolutionFilter { supportedSizes, _ ->
                // remember whether the exact UHD resolution is offered
                hasHighResolutionSupport = supportedSizes.firstOrNull {
                    CameraManagerInterface.UHD_CAMERA_RESOLUTION.width == it.width &&
                        CameraManagerInterface.UHD_CAMERA_RESOLUTION.height == it.height
                } != null
                // Only sizes whose width divided by height exactly equals the UHD ratio are kept;
                // the strategy then picks among those.
                supportedSizes.filter {
                    it.width.toFloat() / it.height == CameraManagerInterface.UHD_CAMERA_RESOLUTION.ratio
                }
            }
            .setResolutionStrategy(resolutionStrategy)
            .build()

        return resolutionSelector
    }

    /**
     * Returns the [ResolutionSelector] for preview and image analysis, aiming at the requested size.
     */
    private fun getPreviewResolutionSelector(): ResolutionSelector {
        // Without a requested size, the FHD resolution is the target.
        val requestedSize = requestedSize ?: CameraManagerInterface.FHD_CAMERA_RESOLUTION
        val requestedWidth = requestedSize.width
        val requestedHeight = requestedSize.height

        val resolutionStrategy = ResolutionStrategy(
            android.util.Size(requestedWidth, requestedHeight),
            ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER
        )

        val resolutionSelector = ResolutionSelector.Builder()
            .setResolutionFilter { supportedSizes, _ ->
                supportedSizes.filter { it.width.toFloat() / it.height == requestedSize.ratio }
            }
            .setResolutionStrategy(resolutionStrategy)
            .build()

        return resolutionSelector
    }

    /**
     * Waits for the camera provider, picks an available lens, binds the use cases and starts the preview.
     */
    private fun initCamera() {
        synchronized(cameraAccessLock) {
            // Returns without doing anything once the context has been cleared, for example after
            // destroy.
            val contextReference = context?.get() ?: return
            cameraProvider.setOnAvailable(contextReference) { available ->
                if (!available) {
                    return@setOnAvailable
                }
                // prefer the requested facing, fall back to the back and then the front camera
                val lensFacing = when {
                    isFrontFacing() && (cameraProvider.processCameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false) ->
                        CameraSelector.LENS_FACING_FRONT
                    cameraProvider.processCameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false ->
                        CameraSelector.LENS_FACING_BACK
                    cameraProvider.processCameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false ->
                        CameraSelector.LENS_FACING_FRONT
                    else -> throw IllegalStateException("Back and front camera are unavailable")
                }
                // Order matters: binding assigns the camera, initPreview reads it, and the flash
                // can only be switched on a bound camera.
                bindUseCases(lensFacing)
                initPreview(lensFacing)
                // A preview paused for a transition stays bound but is not resumed here.
                if (!isPausePreview()) {
                    startPreview()
                }
                if (isFlashSupported() && enableFlashOnStart) {
                    setFlash(true)
                }
            }
        }
    }

    /**
     * Updates the camera settings and frame metadata for the bound camera.
     */
    private fun initPreview(lensFacingType: Int) {
        synchronized(cameraAccessLock) {
            // No bound camera, for example after a failed bind, leaves settings and metadata
            // unchanged.
            val camera = camera ?: return
            // Defaults to portrait when no rotation manager is set.
            val screenPortrait = rotationManager?.isScreenPortrait ?: true

            updateCameraSettings(screenPortrait, camera.cameraInfo?.sensorRotationDegrees ?: 0)

            val rotation = camera.cameraInfo?.sensorRotationDegrees ?: 0
            // Maps the display rotation constant to degrees; an unknown rotation or a missing
            // manager counts as 0.
            val deviceDegree: Int = when (rotationManager?.displayRotation) {
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> 0
            }

            // combine sensor and display rotation; the front camera rotates the opposite way
            val degrees = if (lensFacingType == CameraSelector.LENS_FACING_FRONT) {
                ((360 - (rotation + deviceDegree) % 360) + 360) % 360
            } else {
                ((rotation - deviceDegree) + 360) % 360
            }

            // Updated in place, so anyone holding the result of getFrameMetadata sees the new
            // orientation.
            val resultMetaData = frameMetadata
            resultMetaData.setOrientation(degrees)
            resultMetaData.setImageFormat(ImageFormat.NV21)
            resultMetaData.setPortrait(screenPortrait)

            mainScope.launch { cameraUi.onCameraState(true) }
        }
    }

    private fun updateCameraSettings(isScreenPortrait: Boolean, rotation: Int) {
        // extracts the view used as readable surface for the camera.
        val surfaceView: PreviewView? = cameraUi.viewReference?.get()
        // A missing view yields a 0x0 size; an empty surface keeps all settings at their previous
        // values.
        val surfaceSize = surfaceView?.let { Size(it.width, it.height) } ?: Size(0, 0)
        if (surfaceSize.isEmpty) {
            return
        }

        // ask the image analysis which resolution was actually chosen
        val resolution = imageAnalysis?.resolutionInfo?.resolution
        // Until the analysis resolution is known, previewSize keeps its previous value, which
        // starts at 0x0.
        resolution?.let {
            previewSize.width = resolution.width
            previewSize.height = resolution.height
        }

        cameraSettings.setSurface(surfaceSize)
        // A square preview is stored as is; otherwise the flipped size is stored in portrait and a
        // copy in landscape.
        cameraSettings.setPreview(
            if (previewSize.ratio == 1.0f) Size(previewSize.width, previewSize.height)
            else if (isScreenPortrait) previewSize.flip() else previewSize.copy()
        )

        // scale the preview so that it covers the surface while keeping its ratio
        val scaledSize = Size(0, 0)
        val previewRatio = previewSize.ratio
        // The surface ratio is always the long side divided by the short side, so it is at least
        // 1.
        val surfaceRatio = if (surfaceSize.width > surfaceSize.height)
            surfaceSize.width.toFloat() / surfaceSize.height.toFloat()
        else
            surfaceSize.height.toFloat() / surfaceSize.width.toFloat()

        // Example: a square preview on a 1080x1920 surface is scaled to 1920x1920, the longer
        // surface side.
        if (previewRatio == 1.0f) {
            scaledSize.width = surfaceSize.let { if (it.width > it.height) it.width else it.height }
            scaledSize.height = surfaceSize.let { if (it.width > it.height) it.width else it.height }
        } else if (isScreenPortrait) {
            // Portrait, example surface 1080x1920 (ratio 1.778): previewRatio 2.0 gives 1080x2160,
            // and previewRatio 1.5 gives 1280x1920 (1920 / 1.5).
            if (previewRatio >= surfaceRatio) {
                scaledSize.width = surfaceSize.width
                scaledSize.height = (previewRatio * surfaceSize.width.toFloat()).toInt()
            } else {
                scaledSize.width = (surfaceSize.height.toFloat() / previewRatio).toInt()
                scaledSize.height = surfaceSize.height
            }
        } else {
            // Landscape, example surface 1920x1080 (ratio 1.778): previewRatio 1.5 gives
            // 1920x1280, and previewRatio 2.0 gives 2160x1080.
            if (previewRatio <= surfaceRatio) {
                scaledSize.width = surfaceSize.width
                scaledSize.height = (surfaceSize.width.toFloat() / previewRatio).toInt()
            } else {
                scaledSize.width = (previewRatio * surfaceSize.height.toFloat()).toInt()
                scaledSize.height = surfaceSize.height
            }
        }
        cameraSettings.setScaledPreview(scaledSize)
        cameraSettings.setFrontFacing(isFrontFacing())
        cameraSettings.setSensorRotation(rotation)
        // isFlashSupported takes cameraAccessLock again; the monitor is reentrant, so a thread
        // that already holds it from initPreview can still enter.
        cameraSettings.setHasFlash(isFlashSupported())
    }

    /**
     * Reacts to camera state changes and reports camera errors.
     */
    private fun stateObserverChanged(state: CameraState) {
        // Each time the camera reaches OPEN, the UI is reset, which clears any error it showed
        // earlier.
        if (state.type == CameraState.Type.OPEN) {
            cameraUi.reset()
        }
        state.error?.let {
            val metaInfo = MetaInfo().apply {
                // Records the state type and the error joined by a pipe, for example
                // "CLOSED|<error>".
                put("additionalData", "${state.type}|${state.error}")
            }
            Analytics.add(MobileEvents.misc("cameraXError", metaInfo))
            mainScope.launch { cameraUi.onError() }
        }
    }

    companion object {
        private const val TAG = "CameraXManager"
    }
}
