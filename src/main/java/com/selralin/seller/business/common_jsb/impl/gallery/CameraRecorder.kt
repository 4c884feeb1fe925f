/*
 * Records a video through the system camera app and reports the outcome to a RecordListener.
 * startVideoRecording first registers an activity-result launcher on the activity. It then builds
 * a video-capture intent with a duration limit and a quality, and suspends in checkPermissions
 * until the permission request answers. A granted request launches the capture, and
 * handleVideoResult turns its result into onRecorded or onError. A refused request goes to
 * showPermissionRationale, which ends in onPermissionDenied either at once or when its dialog
 * button is pressed.
 */
package com.selralin.seller.business.common_jsb.impl.gallery

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import codepoint.CodePointInfo
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import permissionrequest.PermissionCallback as PermissionResultCallback
import permissionrequest.PermissionRequester as PowerPermissions
import permissionstate.PermissionResult
import privacy.PrivacyApiHooks
import galleryres.GalleryStringRes
import app.toast.MuxToast

object CameraRecorder {

    /**
     * Callback target for one recording attempt; exactly which method fires depends on the
     * permission outcome and the capture result code.
     */
    interface RecordListener {
        fun onRecorded(videoPath: String?, videoUri: Uri?)
        fun onPermissionDenied(message: String)
        fun onError(error: String)
    }

    /**
     * From Android 13 (TIRAMISU) on only CAMERA is requested; on older versions
     * WRITE_EXTERNAL_STORAGE is requested as well.
     */
    private val permissions: Array<out String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(Manifest.permission.CAMERA)
    } else {
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    }


    /**
     * If the system would show a rationale for any listed permission, a toast appears and the
     * listener is told at once. Otherwise a dialog is shown, and the listener hears of the denial
     * only when the dialog button is pressed.
     */
    private fun showPermissionRationale(activity: FragmentActivity, listener: RecordListener) {
        for (permission in permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    permission
                )
            ) {
                MuxToast.show(activity, activity.getString(GalleryStringRes.permissionDialogMessage))
                listener.onPermissionDenied("permission denied")
                return
            }
        }
        MuxAlertDialog.create(
            activity.getString(GalleryStringRes.permissionDialogTitle),
            activity.getString(GalleryStringRes.permissionDialogMessage),
            actionButtonModels = listOf(ActionButtonModel.RichActionButtonModel(activity.getString(GalleryStringRes.permissionDialogButton), {
                listener.onPermissionDenied("permission denied")
                return@RichActionButtonModel true
            }, 1))
        ).show(activity.supportFragmentManager, "SysCamera")
    }

    private suspend fun checkPermissions(activity: FragmentActivity): Boolean {
        // Only permissions that are not yet granted go to the requester, and the coroutine resumes
        // from ResumingPermissionCallback with its verdict.
        return suspendCoroutine { continuation ->
            val filter = permissions.filter {
                PrivacyApiHooks.checkSelfPermissionCompat(
                    activity,
                    it,
                    CodePointInfo(
                        "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYqQdOiW9qAKrWSeGUIcDLPaYL0dBKlQUZI3fBKZpLl+EnM/WCUs",
                        null
                    )
                ) != PackageManager.PERMISSION_GRANTED
            }.toTypedArray()

            val callbackPermission =
                ResumingPermissionCallback(
                    continuation,
                )
            PowerPermissions
                .forActivity(activity)
                .permissions(*filter)
                .request(
                    callbackPermission
                )
        }
    }

    /**
     * Bridges the callback-style permission API into the suspended checkPermissions call by
     * resuming its continuation.
     */
    class ResumingPermissionCallback(
        private val continuation: Continuation<Boolean>,
    ) : PermissionResultCallback {
        override fun onResult(vararg permResult: PermissionResult?) {
            // A null entry counts as not granted, so the result is true only when every returned
            // result is granted; an empty result list also gives true.
            val filter = permResult.filter { it?.isGranted() != true }
            continuation.resume(filter.isEmpty())
        }
    }

    /**
     * Only RESULT_OK counts as a recording; the path is the URI's path component, so both
     * arguments are null when the result carries no data.
     */
    private fun handleVideoResult(listener: RecordListener, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {

            val uri = result.data?.data
            val path = uri?.path
            listener.onRecorded(path, uri)
        } else {
            listener.onError("Recording failed")
        }
    }

    suspend fun startVideoRecording(
        context: Context,
        maxDuration: Int,
        resolution: Int,
        listener: RecordListener,
    ) {
        // The capture result comes back through this launcher into handleVideoResult with the same
        // listener.
        val registry = (context as FragmentActivity).registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleVideoResult(listener, result)
        }

        val intent =
            Intent(MediaStore.ACTION_VIDEO_CAPTURE)

        // The capture app reads the duration limit in seconds and commonly treats the quality
        // extra as 0 for low and 1 for high.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxDuration)
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, resolution)


        if (context is FragmentActivity) {
            // Suspends the caller until the permission request has answered.
            if (checkPermissions(context)) {
                registry.launch(intent)
            } else {
                showPermissionRationale(context, listener)
            }
        } else {
            registry.launch(intent)
        }
    }
}
