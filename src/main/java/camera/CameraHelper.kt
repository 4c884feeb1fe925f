/*
 * Asks for the camera permission and takes a photo into a new image file, both through the
 * activity's result registry, suspending the caller until the system answers. Each launcher is
 * registered under a fixed key, unregisters itself in its callback and resumes the coroutine once.
 */
package camera

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.gallery3.GalleryMediaHelper
import app.toast.MuxToast
import clipboard.ClipboardInvoker
import gallery.media.CaptureFileProvider
import galleryres.GalleryStringRes
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Takes a photo through the system camera's intent, after asking for the camera permission. */
object CameraHelper {
    fun permissions(): Array<String> = arrayOf(Manifest.permission.CAMERA)

    /** Asks for the permissions not yet granted; true once all of them are granted. */
    suspend fun requestCameraPermission(activity: FragmentActivity): Boolean {
        val missing = permissions().filter {
            ClipboardInvoker.checkSelfPermission(activity, it, null) != PackageManager.PERMISSION_GRANTED
        }
        // Nothing to ask, so it returns at once without registering a launcher.
        if (missing.isEmpty()) return true
        return suspendCancellableCoroutine { continuation ->
            lateinit var launcher: ActivityResultLauncher<Array<String>>
            // Registered without a lifecycle owner, so the callback must unregister it; lateinit
            // lets the callback reach the launcher.
            launcher = activity.activityResultRegistry.register(
                "gallery_camera_permission", ActivityResultContracts.RequestMultiplePermissions()
            ) { granted ->
                launcher.unregister()
                // True only when every requested permission came back granted.
                continuation.resume(granted.values.all { it })
            }
            launcher.launch(missing.toTypedArray())
        }
    }

    /** Opens the system camera on a new chooser file: the file once a photo was taken, else null. */
    suspend fun takePhoto(activity: FragmentActivity): File? {
        // No camera is opened when the image file can't be made.
        val file = GalleryMediaHelper.createImageFile() ?: return null
        // The camera app writes through a content uri under the capture provider's authority, not
        // the raw file path.
        val uri: Uri = FileProvider.getUriForFile(activity, CaptureFileProvider.authority, file)
        return suspendCancellableCoroutine { continuation ->
            lateinit var launcher: ActivityResultLauncher<Uri>
            launcher = activity.activityResultRegistry.register(
                "gallery_camera_take_photo", ActivityResultContracts.TakePicture()
            ) { taken ->
                launcher.unregister()
                // A photo counts only when the camera reports success and the file holds bytes.
                continuation.resume(if (taken && file.length() > 0) file else null)
            }
            launcher.launch(uri)
        }
    }

    fun showPermissionDenied(activity: FragmentActivity) {
        MuxToast.show(activity, activity.getString(GalleryStringRes.permissionDialogMessage))
    }
}
