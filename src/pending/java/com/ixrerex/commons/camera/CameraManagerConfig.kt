/*
 * Bundles the rotation manager, the flash-on-start flag, the requested size and the camera facing
 * into one data-class value with read-only properties.
 */
package com.ixrerex.commons.camera

import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.sdk.enums.IxrerexCameraFacing

data class CameraManagerConfig(
    val rotationManager: DeviceRotationManager,
    val enableFlashOnStart: Boolean,
    val requestedSize: Size,
    val requestedCameraFacing: IxrerexCameraFacing
)
