/*
 * Takes a camera photo when permission is granted, or sends a denied user through a settings page
 * before trying again. The file is then converted to an image bean on the IO dispatcher and added
 * to the selector. A loading dialog may be shown before the add, and cropping starts afterwards
 * when needed. Every path that yields no usable image calls reset(). The dialog is shown through a
 * hook that can suppress the show() call.
 */
package app.media.selector

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.ImageCropperActivity
import com.bytedance.i18n.magellan.business.gallery.impl.utils.permission.AlbumAuthOptimiseSettings
import com.bytedance.i18n.magellan.business.gallery.impl.utils.permission.GoPermissionSettingsActivity
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import app.compat.CompatHelper
import app.media.MediaImageFactory
import camera.CameraHelper as CaptureHelper
import executor.ExecutorDispatchers
import galleryres.GalleryStringRes
import kotlinx.coroutines.withContext
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker

internal suspend fun MediaSelectorImpl.startInner(activity: FragmentActivity) {
    val capturedFile = if (CaptureHelper.requestCameraPermission(activity)) {
        CaptureHelper.takePhoto(activity)
    } else {
        val pm = AlbumAuthOptimiseSettings.isAlbumAuthOptimise()
        if (pm) {
            GoPermissionSettingsActivity.start(
                activity,
                GoPermissionSettingsActivity.PermissionPageData(
                    CaptureHelper.permissions().toList(),
                    activity.getString(GalleryStringRes.gallery_permission_camera_intro),
                    GoPermissionSettingsActivity.getDeniedPermissionName(CaptureHelper.permissions().toList()),
                    "no_camera_access_page",
                    "change_settings_for_camera"
                )
            ).takeIf { it }?.let {
                // A photo is taken only when the settings page start returns true; otherwise
                // capturedFile is null.
                CaptureHelper.takePhoto(activity)
            }
        } else {
            // Without the optimisation flag, the user only sees a denial notice and no photo is
            // taken.
            CaptureHelper.showPermissionDenied(activity)
            null
        }
    }
    capturedFile?.let { bean ->
        val imageBean = withContext(ExecutorDispatchers.ioDispatcher) {
            MediaImageFactory.fromFile(bean)
        } ?: let {
            // The return below leaves startInner, so nothing is added when conversion fails.
            CompatHelper.logDebug("MediaSelectorImpl", "startInner() capture imageBean is null")
            reset()
            return
        }
        val imageBeanList = arrayListOf(imageBean)
        // The dialog is created only when no crop follows and mode is 1, and it is kept in
        // loadingDialog.
        if (!mediaNeedCrop && this.mode == 1) {
            loadingDialog = MuxLoadingDialog(activity)
            loadingDialog?.let { dialog ->
                showWithHook(
                    dialog,
                    CodePointInfo(
                        "dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oK/hi84v+yDN4Vf3Svumwv+MzrZxqYYr9428kdkjPE+t/tqXrDusZQbpZV0214NjNQ==",
                        null
                    )
                )
            }
        }
        this.addMedias(imageBeanList)
        // Cropping receives the same single-item list that was just added.
        if (mediaNeedCrop) {
            ImageCropperActivity.startForChoose(activity, imageBeanList, needUpload)
        }
    } ?: run {
        // Reached when no file was captured, including after a denied permission.
        reset()
    }
}

// 经由调用钩子执行 show()，钩子拦截时不显示弹窗
private fun showWithHook(dialog: MuxLoadingDialog, codePoint: CodePointInfo) {
    val invoker = HookInvoker()
    val args = arrayOf<Any?>()
    val callback = HookCallback(false, "()V", codePoint)
    // If the hook intercepts, show() is skipped and postInvoke gets false; otherwise postInvoke
    // gets true after show() runs.
    if (invoker.preInvoke(
            300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
            "void", callback
        ).isIntercepted()
    ) {
        invoker.postInvoke(
            null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
            callback, false
        )
        return
    }
    dialog.show()
    invoker.postInvoke(
        null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
        callback, true
    )
}
