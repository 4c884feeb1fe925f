/*
 * Relays each recorder outcome to the listener stored on SysCameraActivity's companion and then
 * finishes the activity, so an error, a denial and a success all close the camera screen.
 */
package com.selralin.seller.business.common_jsb.impl.gallery

import android.net.Uri

class RecordResultForwarder(private val activity: SysCameraActivity) : CameraRecorder.RecordListener {
    override fun onError(error: String) {
        SysCameraActivity.recordedListener.onError(error)
        activity.finish()
    }

    override fun onPermissionDenied(message: String) {
        SysCameraActivity.recordedListener.onPermissionDenied(message)
        activity.finish()
    }

    override fun onRecorded(videoPath: String?, videoUri: Uri?) {
        SysCameraActivity.recordedListener.onRecorded(videoPath, videoUri)
        activity.finish()
    }
}
