package app.gallery

import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import app.toast.MuxToast
import gallery.R
import grant.PermissionResult
import permission.PermissionCallback

class SaveBitmapPermissionCallback(
    private val activity: FragmentActivity,
    private val bitmap: Bitmap,
    private val filename: String
) : PermissionCallback {
    /**
     * Every requested permission must be granted; one denial shows the failure toast.
     */
    override fun onPermissionResult(vararg results: PermissionResult) {
        if (results.all { it.state == PermissionResult.State.GRANTED }) {
            // A null result from insertImage means the save failed and falls through to the same
            // toast as a denied permission.
            if (MediaStore.Images.Media.insertImage(
                    activity.contentResolver,
                    bitmap,
                    filename,
                    ""
                ) != null
            ) {
                // Success returns quietly with no toast.
                return
            }
        }
        MuxToast.show(
            activity,
            activity.getString(R.string.business_gallery_save_fail)
        )
    }
}
