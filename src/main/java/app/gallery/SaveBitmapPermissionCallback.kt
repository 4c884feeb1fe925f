/*
 * Finishes the pre-Q gallery save once storage permissions resolve: when every result is granted
 * it inserts the bitmap through MediaStore, and on success it stays silent.
 */
package app.gallery

import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import app.toast.MuxToast
import gallery.R
import permissionstate.PermissionResult
import permissionrequest.PermissionCallback

class SaveBitmapPermissionCallback(
    private val activity: FragmentActivity,
    private val bitmap: Bitmap,
    private val filename: String
) : PermissionCallback {
    override fun onResult(vararg results: PermissionResult?) {
        // A null result counts as denied; a denial or a null insert both fall through to the
        // failure toast.
        if (results.all { it?.isGranted() == true }) {
            if (MediaStore.Images.Media.insertImage(
                    activity.contentResolver,
                    bitmap,
                    filename,
                    ""
                ) != null
            ) {
                return
            }
        }
        MuxToast.show(
            activity,
            activity.getString(R.string.business_gallery_save_fail)
        )
    }
}
