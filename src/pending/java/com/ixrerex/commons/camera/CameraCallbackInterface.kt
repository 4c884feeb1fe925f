/*
 * Declares callbacks that report camera availability, preview settings, fallback, captured and
 * preview frames, errors, and preview stopping; a captured frame may be null.
 */
package com.ixrerex.commons.camera

internal interface CameraCallbackInterface {
    fun onCameraAvailable(dataCollectionOnly: Boolean)
    fun onPreviewAvailable(cameraSettings: CameraSettings)
    fun onCameraFallback()
    fun onCaptureFrame(frame: Frame?)
    fun onPreviewFrame(frame: Frame)
    fun onCameraError(error: Throwable?)
    fun onStopPreview()
}
